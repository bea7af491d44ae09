package com.belratro.wado.presenter.login;

import android.support.v4.app.FragmentActivity;

/**
 * The guide screen's sign-in: automatic with a stored token, or through WeChat or QQ.
 */
public interface ThirdPartyLoginContract {

    /**
     * Opens the main screen when a token is stored; true when it does.
     */
    boolean autoLogin(FragmentActivity activity);

    /**
     * Signs in through a platform (its NAME) of the given type ("wechat" or "qq").
     */
    void thirdPartyLogin(String platform, String type);

    void destroy();
}
