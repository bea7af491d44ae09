package com.belratro.wado.presenter.login;

import android.graphics.Bitmap;

/**
 * Finishing a registration with the user's profile.
 */
public interface LoginContract2 {

    void register(String phone, String password, String code, String nickName, int sex, String avatarPath,
                  Bitmap bitmap);

    void destroy();
}
