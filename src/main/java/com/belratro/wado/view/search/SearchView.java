package com.belratro.wado.view.search;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.models.UserBean;

import java.util.List;

/**
 * The search page: recommendations for an empty keyword, else up to three result sections.
 */
public interface SearchView {

    /**
     * A load of recommendations begins.
     */
    void onPrepare();

    /**
     * All requests of a load or search have answered.
     */
    void onRetry();

    boolean isActive();

    void showRecommend(List<CategoryBean> list);

    void showCategories(List<CategoryBean> list);

    void showUsers(List<UserBean> list);

    void showBius(List<BiuBean> list);

    /**
     * No category matched: the category section hides.
     */
    void initWindowParams();

    /**
     * No user matched: the user section hides.
     */
    void hideWaitingView();

    /**
     * No work matched: the work section hides.
     */
    void showWaitingView();

    /**
     * Nothing at all matched the keyword.
     */
    void showNoData();

    /**
     * There are no recommendations.
     */
    void onEmpty();

    /**
     * A recommendation request failed.
     */
    void showToast(String msg);

    /**
     * A search request failed.
     */
    void showToast2(String msg);
}
