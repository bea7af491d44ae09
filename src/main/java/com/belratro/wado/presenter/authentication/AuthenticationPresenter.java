package com.belratro.wado.presenter.authentication;

import android.app.Activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * Links a third-party account to the user once the platform has signed them in.
 */
public interface AuthenticationPresenter {

    /**
     * The platform signed the user in; info is the profile it reports, platformName the app's name
     * for it ("qq", "sinaWeibo" or "wechat").
     */
    void onComplete(Platform platform, HashMap<String, Object> info, String platformName);

    void onError(Platform platform, Throwable throwable);

    /**
     * The sign-in was left unfinished; the platform is made ready for a new attempt.
     */
    void authorize(Platform platform);

    void bind(long userId, HashMap<String, String> map, Activity activity);

    void release();
}
