/*
 * loadTags fetches one page of the user's tags and routes it by page number, and onTagClick
 * forwards taps from the adapter. detach clears the view. The callbacks and onTagClick check for
 * the view, so nothing reaches one that is gone.
 */
package com.belratro.wado.presenter.member;

import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.view.member.MyTagView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pages through the tags the signed-in user created and passes tag taps to the view.
 */
public class MyTagPresenter implements TagClickListener {

    private MyTagView view;

    public MyTagPresenter(MyTagView view) {
        this.view = view;
    }

    @Override
    public void loadTags(final int page) {
        RestClient.create(MemberService.class).getMyTags(page, new Callback<List<CategoryBean>>() {
            @Override
            public void success(List<CategoryBean> tags, Response response) {
                if (view == null || !view.isViewActive()) {
                    return;
                }
                view.onLoadEnd();
                // An empty first page only hides the waiting view, while an empty later page tells
                // the view there is no more data. A non-empty page 0 replaces the list and later
                // pages append to it.
                if (tags == null || tags.isEmpty()) {
                    if (page == 0) {
                        view.hideWaitingView();
                    } else {
                        view.onDataEmpty();
                    }
                } else if (page == 0) {
                    view.onDataLoaded(tags);
                } else {
                    view.onMoreDataLoaded(tags);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null && view.isViewActive()) {
                    view.onLoadEnd();
                    view.showShortToast(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onTagClick(int position) {
        // A tap can still arrive after detach, and this check keeps it from reaching a cleared
        // view.
        if (view != null) {
            view.onTagClick(position);
        }
    }

    @Override
    public void detach() {
        view = null;
    }
}
