/*
 * Fetches pages of likes on the signed-in user's topics from the notice service and shows them on
 * a NoticeListView, or opens a tapped topic. Once destroy has nulled the view, answers are
 * dropped, and so are answers that come while the fragment is not active.
 */
package com.belratro.wado.presenter.topic;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.models.CollectorBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.NoticeService;
import com.belratro.wado.view.chat.NoticeListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads who liked the signed-in user's topics, newest first, and opens a liked topic.
 */
public class ApprovedTopicListPresenter {

    private NoticeListView<CollectorBean> view;

    public ApprovedTopicListPresenter(NoticeListView<CollectorBean> view) {
        this.view = view;
    }

    public void loadLikes(final int page) {
        // The user id is read when each page is requested. The page number goes back with its
        // items to showItems, and the list is passed on as received, without a null check.
        RestClient.create(NoticeService.class).getLikes(AccountManager.getInstance().getUserInfoId(), page,
                new Callback<List<CollectorBean>>() {
                    @Override
                    public void success(List<CollectorBean> likes, Response response) {
                        if (view != null && view.isFragmentActive()) {
                            view.showItems(likes, page);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (view != null && view.isFragmentActive()) {
                            view.showMessage(error.getMessage());
                        }
                    }
                });
    }

    public void showBiuDetail(long biuId) {
        if (view != null) {
            view.openTopicDetail(biuId);
        }
    }

    public void destroy() {
        view = null;
    }
}
