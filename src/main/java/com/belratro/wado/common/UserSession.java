package com.belratro.wado.common;

import android.util.SparseIntArray;

import com.wadoufdg.rthtjhc.R;

/**
 * What the app knows of the kinds of linked accounts.
 */
public final class UserSession {

    /**
     * The font name of tag chips; null for the system's.
     */
    public static String defaultFont;

    /**
     * The display name (a string resource) of each linked account's bit in the user's third-party
     * state: 2 Sina Weibo, 4 WeChat, 8 QQ.
     */
    public static final SparseIntArray authTypeNames = new SparseIntArray();

    static {
        authTypeNames.put(2, R.string.authentication_plat_weibo);
        authTypeNames.put(4, R.string.authentication_plat_wechat);
        authTypeNames.put(8, R.string.authentication_plat_qq);
    }

    private UserSession() {
    }
}
