package com.belratro.wado.model.logic.thirdparty;

import android.content.Context;

import java.util.HashMap;

/**
 * Links third-party accounts to the user; results are posted as ThirdPartyEvent.
 */
public interface ThirdPartyApi {

    /**
     * Links the account in map ("platform", "thirdPartyId", "userName", "userAvatar",
     * "userGender", "userCity").
     */
    void uploadThirdPartyUser(long userId, HashMap<String, String> map, Context context);

    /**
     * Looks up whether the account of type with this id is linked; map comes back as the
     * event's extras.
     */
    void fetchThirdParty(HashMap<String, String> map, String type, String id);
}
