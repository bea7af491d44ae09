/*
 * Loads recommended users a page at a time and hands them to a MasterListView with every user
 * preselected. loadMasters remembers the page, size and time it was asked for, so changeList can
 * ask for the following page with the same size and time. An empty page past the first wraps back
 * to page 0. destroy drops the view, and each callback checks that the view is still there and
 * active before touching it.
 */
package com.belratro.wado.presenter.login;

import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetRecommendedUsersService;
import com.belratro.wado.view.login.MasterListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MasterListPresenterImpl implements MasterListPresenter {

    private MasterListView view;

    private int page;

    private int size;

    private String time;

    public MasterListPresenterImpl(MasterListView view) {
        this.view = view;
    }

    @Override
    public void loadMasters(final int page, int size, String time) {
        // Stored before the request returns, so a changeList during loading advances from this
        // page, not from the page last shown.
        this.page = page;
        this.size = size;
        this.time = time;
        view.showLoading();
        RestClient.create(GetRecommendedUsersService.class).get(page, size, time, new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> users, Response response) {
                if (view == null || !view.isViewActive()) {
                    return;
                }
                view.hideLoading();
                // Wraps around: if page 3 comes back empty, page 0 is loaded and the stored page
                // becomes 0. An empty page 0 is shown as it is, so this never loops.
                if (users.isEmpty() && page > 0) {
                    loadMasters(0, MasterListPresenterImpl.this.size, MasterListPresenterImpl.this.time);
                    return;
                }
                // Every recommended user starts ticked; the user unticks the ones not wanted.
                List<Long> ids = new ArrayList<>();
                for (UserBean user : users) {
                    ids.add(user.getUserInfoId());
                }
                view.showMasters(users, ids);
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null && view.isViewActive()) {
                    view.hideLoading();
                    view.showError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void changeList() {
        loadMasters(page + 1, size, time);
    }

    @Override
    public void destroy() {
        view = null;
    }
}
