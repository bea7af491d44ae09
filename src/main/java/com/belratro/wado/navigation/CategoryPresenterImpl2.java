/*
 * Fetches a user profile through ProfileService for a CategoryView2 and brackets the request with
 * onLoadStart and onLoadEnd. detach() clears the view, so a late answer is dropped.
 */
package com.belratro.wado.navigation;

import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.ProfileService;
import com.belratro.wado.view.category.CategoryView2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the creator of a category for its home page.
 */
public class CategoryPresenterImpl2 implements CategoryPresenter {
    private CategoryView2 view;

    public CategoryPresenterImpl2(CategoryView2 view) {
        this.view = view;
    }

    @Override
    public void loadCreatorInfo(long creatorId) {
        // view is used here without a check, so loadCreatorInfo must not be called after detach().
        view.onLoadStart();
        RestClient.create(ProfileService.class).getUser(creatorId, new Callback<UserBean>() {
            @Override
            public void success(UserBean user, Response response) {
                if (view == null || !view.isViewActive()) {
                    return;
                }
                view.onLoadEnd();
                // A successful call with no body counts as empty data, not as an error.
                if (user == null) {
                    view.onDataEmpty();
                } else {
                    view.showCreatorInfo(user);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // As with success, a detached or inactive view gets neither onLoadEnd nor the
                // error message.
                if (view == null || !view.isViewActive()) {
                    return;
                }
                view.onLoadEnd();
                view.showErrorToast(error.getMessage());
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
