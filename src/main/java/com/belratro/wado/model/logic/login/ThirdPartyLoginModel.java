package com.belratro.wado.model.logic.login;

/**
 * Logging in through WeChat or QQ; each step comes back as ThirdPartyLoginEvent.
 */
public interface ThirdPartyLoginModel {

    /**
     * Asks the platform (its NAME) for the signed-in user.
     */
    void authorize(String platform, String type);

    /**
     * Logs in the account bound to the platform identity.
     */
    void loginByThirdParty(String type, String openId, String unionId, String nickname, String avatar,
                           String gender, boolean autoLogin);

    /**
     * Asks the last platform again for the profile of userId.
     */
    void fetchUserInfo(String userId);
}
