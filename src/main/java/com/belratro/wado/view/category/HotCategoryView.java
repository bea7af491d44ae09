/*
 * Callbacks that give the list its first and later pages of categories, with loading, refresh
 * errors, toasts and the end of data.
 */
package com.belratro.wado.view.category;

import com.belratro.wado.model.models.CategoryBean;

import java.util.List;

/**
 * A paged list of categories (HotCategoryFragment), fed by navigation.CategoryPresenterImpl.
 */
public interface HotCategoryView {

    void showLoading();

    void hideLoading();

    boolean isAlive();

    void onNoMoreData();

    /**
     * Both page callbacks get the same loadIndex and listType, so the page can tell which load a
     * page belongs to.
     */
    void onCategoriesLoaded(List<CategoryBean> categories, int loadIndex, int listType);

    void onMoreCategoriesLoaded(List<CategoryBean> categories, int loadIndex, int listType);

    void onItemClick(int position);

    void onRefreshError(String message);

    void showToast(String message);
}
