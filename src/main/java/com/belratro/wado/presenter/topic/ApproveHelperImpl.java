/*
 * Sends an approve or cancel-approve for a biu and reports back to the CollectListener. A waiting
 * view goes up before the call, and when the answer comes it is dismissed and the result is
 * reported. On success the backend's new like state is then passed on; on failure the error
 * becomes a deleted-topic notice where it applies, plus a message. Each callback returns early
 * once detach has nulled the view, so refreshState and onFailure only run with a view present.
 */
package com.belratro.wado.presenter.topic;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.client.RetrofitErrorHandler;
import com.belratro.wado.model.rest.service.TopicService;
import com.belratro.wado.view.topic.CollectListener;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Approves a biu, or takes the approval back, on the backend for a CollectListener page.
 */
public class ApproveHelperImpl implements ApproveCallback {

    /**
     * Backend code for a biu that no longer exists.
     */
    private static final int TOPIC_GONE = 1043;

    /**
     * Null after detach.
     */
    private CollectListener view;

    /**
     * The page's name, for the log.
     */
    private final String tag;

    public ApproveHelperImpl(CollectListener view, String tag) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void approve(final long biuId) {
        if (view != null) {
            view.onWaitShow();
        }
        RestClient.create(TopicService.class).approve(biuId, new Callback<Map<String, Long>>() {
            @Override
            public void success(Map<String, Long> state, Response response) {
                if (view == null) {
                    return;
                }
                view.onWaitDismiss();
                view.onCollectResult(biuId, true);
                refreshState(biuId, state);
            }

            @Override
            public void failure(RetrofitError error) {
                // Logged before the view check, so failures are still logged after detach.
                Logger.warn(tag, "approve " + biuId + " failed: " + error.getUrl());
                if (view == null) {
                    return;
                }
                view.onWaitDismiss();
                view.onCollectResult(biuId, false);
                onFailure(biuId, error);
            }
        });
    }

    @Override
    public void cancelApprove(long userInfoId, final long biuId) {
        if (view != null) {
            view.onWaitShow();
        }
        RestClient.create(TopicService.class).cancelApprove(biuId, userInfoId, new Callback<Map<String, Long>>() {
            @Override
            public void success(Map<String, Long> state, Response response) {
                if (view == null) {
                    return;
                }
                view.onWaitDismiss();
                view.onCancelCollectResult(biuId, true);
                refreshState(biuId, state);
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.warn(tag, "cancel approve " + biuId + " failed: " + error.getUrl());
                if (view == null) {
                    return;
                }
                view.onWaitDismiss();
                view.onCancelCollectResult(biuId, false);
                onFailure(biuId, error);
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Hands the backend's "collected" and "collections" to the page.
     */
    private void refreshState(long biuId, Map<String, Long> state) {
        // Both keys must be present, or only onDataChanged runs. Example: {collected=1,
        // collections=5} gives onApproveStateRefreshed(biuId, true, 5), and collected=0 gives
        // false.
        if (state != null && state.get("collected") != null && state.get("collections") != null) {
            view.onApproveStateRefreshed(biuId, state.get("collected") == 1, state.get("collections"));
        }
        // Runs on every success, with or without a usable state map.
        view.onDataChanged();
    }

    private void onFailure(long biuId, RetrofitError error) {
        // A gone biu gets onTopicDeleted and then still the general error, which carries the
        // cause's message or null.
        if (RetrofitErrorHandler.codeOf(error) == TOPIC_GONE) {
            view.onTopicDeleted(biuId);
        }
        view.onError(error.getCause() == null ? null : error.getCause().getMessage());
    }
}
