package com.belratro.wado.presenter.personal;

/**
 * Loads what the "me" page shows from the backend.
 */
public interface PersonalDataPresenter {

    void fetchUserInfo(long userInfoId);

    void fetchUserListInfo(long userInfoId);

    void fetchIntegral(long userInfoId);

    void release();
}
