package com.belratro.wado.presenter.auth;

/**
 * Shows and unlinks the user's linked third-party account.
 */
public interface AuthPresenter {

    void loadUserInfo(String platformName, long userId);

    void cancelAuthorization(String platformName, String thirdPartyId, long userId);

    void detach();
}
