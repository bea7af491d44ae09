package com.belratro.wado.view.member;

import com.belratro.wado.model.models.CategoryBean;

import java.util.List;

/**
 * The tags-I-created list, as MyTagPresenter drives it.
 */
public interface MyTagView {

    boolean isViewActive();

    void onLoadStart();

    void onLoadEnd();

    void onDataLoaded(List<CategoryBean> list);

    void onMoreDataLoaded(List<CategoryBean> list);

    /**
     * A later page came back empty.
     */
    void onDataEmpty();

    /**
     * Page 0 came back empty: stops refreshing and shows the no-data prompt.
     */
    void hideWaitingView();

    void showShortToast(String message);

    void showErrorToast(String message);

    void onTagClick(int position);
}
