package com.belratro.wado.view.category;

import com.belratro.wado.model.models.CategorySearchBean;

import java.util.List;

/**
 * The category chooser as its presenter sees it.
 */
public interface CategoryView {

    void showLoading();

    void hideLoading();

    boolean isActive();

    void onError(String error);

    void onRetry();

    void showToast(String msg);

    /**
     * A page of categories (null after a failure); loadMore tells a further page from a first one.
     */
    void onCategoriesLoaded(List<CategorySearchBean> categories, boolean loadMore);
}
