/*
 * Requests one page of replies for a user and routes the answer by page. Page 0 replaces the list
 * and later pages are appended. A null or empty answer on any page calls onDataEmpty. No loading
 * state is shown here. Both callbacks end the load and do nothing after detach.
 */
package com.belratro.wado.presenter.member;

import com.belratro.wado.model.models.ReplyBiuBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.view.member.MyReplyTopicView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyReplyTopicPresenterImpl implements MyReplyTopicPresenter {

    private MyReplyTopicView view;

    public MyReplyTopicPresenterImpl(MyReplyTopicView view) {
        this.view = view;
    }

    @Override
    public void loadReplies(long userInfoId, final int page) {
        RestClient.create(MemberService.class).getReplies(userInfoId, page, new Callback<List<ReplyBiuBean>>() {
            @Override
            public void success(List<ReplyBiuBean> replies, Response response) {
                if (view == null || !view.isViewActive()) {
                    return;
                }
                view.onLoadEnd();
                // Checked before the page number, so an empty page 0 is reported as empty rather
                // than as a fresh list.
                if (replies == null || replies.isEmpty()) {
                    view.onDataEmpty();
                } else if (page == 0) {
                    view.onDataLoaded(replies);
                } else {
                    view.onMoreDataLoaded(replies);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null && view.isViewActive()) {
                    view.onLoadEnd();
                    view.onLoadFailed(error.getMessage());
                }
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
