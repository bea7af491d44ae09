/*
 * Reloads the biu from the backend before sharing. Only a biu that is still published and has a
 * topic reaches the page's onShareTopic; anything else becomes an out-of-date message. After the
 * page shares, reportShare tells the backend, and on success the page is told to refresh. After
 * detach nulls the view, callbacks return early, and a failed report is only logged.
 */
package com.belratro.wado.presenter.topic;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetBiuDetailService;
import com.belratro.wado.model.rest.service.TopicService;
import com.belratro.wado.view.topic.ShareListener;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shares a biu for a ShareListener page: it checks the biu is still published, hands it to the
 * page's share dialog, and tells the backend about each share made.
 */
public class ShareHelperImpl implements ApproveListener2 {

    private static final String TAG = ShareHelperImpl.class.getSimpleName();

    private ShareListener view;

    public ShareHelperImpl(ShareListener view) {
        this.view = view;
    }

    @Override
    public void share(final BiuBean bean, final String imagePath, boolean showWaiting) {
        // With no view or no biu, nothing is sent and no waiting view appears.
        if (view == null || bean == null) {
            return;
        }
        if (showWaiting) {
            view.onWaitShow();
        }
        Map<String, String> query = new HashMap<>();
        query.put("attrs", "all");
        // The page shares the copy fetched here, not the bean passed in.
        RestClient.create(GetBiuDetailService.class).get(Long.toString(bean.getBiuId()), query,
                new Callback<BiuBean>() {
                    @Override
                    public void success(BiuBean latest, Response response) {
                        if (view == null) {
                            return;
                        }
                        // Dismissed on every answer, even when showWaiting was false, so the view
                        // must accept a dismiss with nothing shown.
                        view.onWaitDismiss();
                        // Only a published biu (state 1) is shared.
                        if (latest == null || latest.getState() != 1 || latest.getTopic() == null) {
                            view.onError(WadoApplication.getInstance().getString(R.string.topic_out_of_date));
                            return;
                        }
                        // A null imagePath is passed on as an empty string.
                        view.onShareTopic(latest, imagePath == null ? "" : imagePath);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (view == null) {
                            return;
                        }
                        view.onWaitDismiss();
                        view.onError(error.getCause() == null ? null : error.getCause().getMessage());
                    }
                });
    }

    @Override
    public void reportShare(final ShareResultBean result) {
        // result must not be null, since the success callback reads it.
        RestClient.create(TopicService.class).reportShare(result, new Callback<Response>() {
            @Override
            public void success(Response o, Response response) {
                if (view == null) {
                    return;
                }
                // Only this target type also gets onShareSuccess; its targetId must then be a
                // decimal number, or parseLong throws inside the callback.
                if (result.getTargetType() == 3) {
                    view.onShareSuccess(Long.parseLong(result.getTargetId()));
                }
                // Every counted share tells the page its data changed, whatever the target type.
                view.onDataChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // The count is only a statistic; the share itself went through.
                Logger.warn(TAG, "share not counted: " + error.getUrl());
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
