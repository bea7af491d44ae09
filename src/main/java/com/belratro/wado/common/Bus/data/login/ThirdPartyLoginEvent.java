package com.belratro.wado.common.Bus.data.login;

import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

/**
 * The steps of a WeChat or QQ login: the platform authorised an identity, the login with it
 * succeeded, or a step failed (error, authFailed, or a message to show).
 */
public class ThirdPartyLoginEvent {

    public Throwable error;

    public String platformName;

    public boolean authorized;

    public boolean authFailed;

    public PlatformDb platformDb;

    public HashMap<String, Object> userInfo;

    public String userId;

    public String qqOpenId;

    public String wechatOpenId;

    public String wechatUnionId;

    public String nickname;

    public String avatar;

    public String gender;

    public int messageRes;

    public boolean loginSuccess;

    public String chatId;

    public String encodedPassword;

    public boolean requestUserInfo;
}
