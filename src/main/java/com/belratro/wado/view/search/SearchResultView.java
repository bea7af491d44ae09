/*
 * Callbacks for one result list, which is told of loading, errors, toasts and the end of data.
 */
package com.belratro.wado.view.search;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.models.UserBean;

import java.util.List;

/**
 * The full, paged result list of one kind for one keyword.
 */
public interface SearchResultView {

    void showLoading();

    void hideLoading();

    boolean isActive();

    void showError(String error);

    void showToast(String message);

    void onNoMoreData();

    /**
     * Each kind of result has its own callback; hasMore says whether further pages may follow for
     * that kind.
     */
    void onCategoriesLoaded(List<CategoryBean> list, boolean hasMore);

    void onUsersLoaded(List<UserBean> list, boolean hasMore);

    void onBiusLoaded(List<BiuBean> list, boolean hasMore);
}
