package com.belratro.wado.presenter.user;

import java.util.HashMap;

/**
 * What the profile editing page asks of its presenter.
 */
public interface UserInfoContract {

    /**
     * Makes the uploaded picture at avatarUrl the user's avatar.
     */
    void updateAvatar(String avatarUrl);

    /**
     * Saves the edited fields in params (userName, job, city, signature, birthday).
     */
    void updateUserInfo(HashMap<String, String> params, long userInfoId);

    void detach();
}
