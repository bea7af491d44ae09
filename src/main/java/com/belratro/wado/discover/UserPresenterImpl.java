/*
 * Fetches pages of users for a named list ("vip" by default) from DiscoverService and passes them
 * to a UserView. Page 0 replaces the list, later pages append, and a null or empty page signals
 * the end. destroy() nulls the view so that late network answers are dropped.
 */
package com.belratro.wado.discover;

import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.DiscoverService;
import com.belratro.wado.view.discover.UserView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads pages of VIP (or hot) users, each with a few of their works. Page 0 replaces the list.
 */
public class UserPresenterImpl implements UserPresenter {
    private UserView view;
    private final DiscoverService service;
    private final String list;

    public UserPresenterImpl(UserView view) {
        this(view, "vip");
    }

    /**
     * list names the users, as DiscoverService.getUsers takes it.
     */
    public UserPresenterImpl(UserView view, String list) {
        this.view = view;
        this.list = list;
        service = RestClient.create(DiscoverService.class);
    }

    @Override
    public void loadUsers(final int page, int size) {
        if (page == 0) {
            view.showProgress();
        }
        service.getUsers(list, page, size, new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> users, Response response) {
                // The view may be detached or inactive by the time the answer arrives.
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideProgress();
                if (users == null || users.isEmpty()) {
                    view.onNoMoreData();
                } else if (page == 0) {
                    view.showUsers(users);
                } else {
                    view.appendUsers(users, page);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                // Only the failure path hides the waiting view; success leaves it as it is.
                view.hideWaitingView();
                view.showError(error.getMessage());
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
