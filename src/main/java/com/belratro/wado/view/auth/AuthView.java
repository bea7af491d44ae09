package com.belratro.wado.view.auth;

import com.belratro.wado.model.models.ThirdPartyInfoBean;

import java.util.HashMap;

/**
 * The page that shows a linked third-party account and unlinks it, as AuthPresenter sees it.
 */
public interface AuthView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void showError(String message);

    boolean isViewActive();

    void onRequestDone();

    void showUserInfo(ThirdPartyInfoBean bean);

    /**
     * The account is unlinked; map holds the arguments of the page that links it again.
     */
    void onAuthCancelled(HashMap<String, String> map);
}
