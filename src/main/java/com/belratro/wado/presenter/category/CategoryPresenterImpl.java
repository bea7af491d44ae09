/*
 * Presenter for the category chooser. It sends requests through CategoryLoader and gets the
 * results back as bus events, not as callbacks.
 */
package com.belratro.wado.presenter.category;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.launch.CategorySelect;
import com.belratro.wado.model.logic.category.CategoryLoader;
import com.belratro.wado.view.category.CategoryView;
import com.squareup.otto.Subscribe;

/**
 * Asks the CategoryLoader and hands its CategorySelect answers to the view. It registers with the
 * event bus when built, so destroy() must be called to unregister it.
 */
public class CategoryPresenterImpl implements CategoryPresenter {

    private CategoryView view;

    private final CategoryLoader loader = new CategoryLoader();

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
        EventBus.getInstance().register(this);
    }

    @Override
    public void searchCategories(String keyword) {
        // A keyword search always asks for page 0 as a fresh list.
        loader.searchCategories(keyword, 0, false);
    }

    @Override
    public void loadCategories(int page, boolean loadMore) {
        // Listing the hottest categories is a search with an empty keyword; page and loadMore are
        // passed through unchanged.
        loader.searchCategories("", page, loadMore);
    }

    @Override
    public void destroy() {
        EventBus.getInstance().unregister(this);
        view = null;
    }

    @Subscribe
    public void onCategories(CategorySelect event) {
        if (view == null || !view.isActive()) {
            return;
        }
        // An error resource of 0 means there is no error. After any toast, the categories are
        // still handed on together with the select mode.
        if (event.errorRes != 0) {
            view.showToast(WadoApplication.appContext.getString(event.errorRes));
        }
        view.onCategoriesLoaded(event.categories, event.selectMode);
    }
}
