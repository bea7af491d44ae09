/*
 * Callbacks that report loading, the creator's profile, empty data and toasts to a category's home
 * page.
 */
package com.belratro.wado.view.category;

import com.belratro.wado.model.models.UserBean;

/**
 * A category's home page, fed by navigation.CategoryPresenterImpl2.
 */
public interface CategoryView2 {

    void onLoadStart();

    void onLoadEnd();

    void showCreatorInfo(UserBean creatorInfo);

    void showShortToast(String msg);

    void showErrorToast(String msg);

    void onDataEmpty();

    /**
     * Tells the caller whether the page can still take updates.
     */
    boolean isViewActive();
}
