/*
 * Sits between a HotCategoryView and DiscoverService. loadCategories asks the backend for one
 * page, and the callback sends the answer to one of the view's handlers, chosen by whether the
 * list is empty and which page it is. release() clears the shared view field, after which late
 * answers and row taps are dropped.
 */
package com.belratro.wado.navigation;

import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.DiscoverService;
import com.belratro.wado.view.category.HotCategoryView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads pages of categories for a HotCategoryView. Page 0 replaces the list, later pages are
 * appended, and an empty page ends it.
 */
public class CategoryPresenterImpl implements CategoryClickListener {
    private HotCategoryView view;
    private final DiscoverService service;

    public CategoryPresenterImpl(HotCategoryView view) {
        this.view = view;
        // One service proxy is made per presenter and reused for every page request.
        service = RestClient.create(DiscoverService.class);
    }

    @Override
    public void loadCategories(final int type, final int page, String city) {
        service.getCategories(type, page, city, new Callback<List<CategoryBean>>() {
            @Override
            public void success(List<CategoryBean> categories, Response response) {
                // A success that arrives after release(), or once the view is no longer alive, is
                // dropped before the view is touched.
                if (view == null || !view.isAlive()) {
                    return;
                }
                view.hideLoading();
                // A null or empty list ends paging whatever the page, so an empty page 0 also
                // reports no more data.
                if (categories == null || categories.isEmpty()) {
                    view.onNoMoreData();
                } else if (page == 0) {
                    view.onCategoriesLoaded(categories, page, type);
                } else {
                    view.onMoreCategoriesLoaded(categories, page, type);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.onRefreshError(error.getMessage());
            }
        });
    }

    @Override
    public void onCategoryClicked(int position) {
        if (view != null) {
            view.onItemClick(position);
        }
    }

    @Override
    public void release() {
        view = null;
    }
}
