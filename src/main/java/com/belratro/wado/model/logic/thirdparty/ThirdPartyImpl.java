/*
 * Links third-party accounts to the signed-in user and looks up third-party records through REST
 * services. uploadThirdPartyUser maps the caller's profile fields to platform-prefixed keys and
 * records an authType in the caller's map. It then sends both to the upload service with
 * ThirdPartyUploadCallback. fetchThirdParty hands the caller's map to ThirdPartyFetchCallback,
 * which returns it in the posted event.
 */
package com.belratro.wado.model.logic.thirdparty;

import android.content.Context;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetThirdPartyService;
import com.belratro.wado.model.rest.service.UploadThirdPartyService;
import com.belratro.wado.ui.text.CityPinyin;
import com.belratro.wado.ui.text.TextHolder;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyImpl implements ThirdPartyApi{
	
	private static final String TAG = ThirdPartyImpl.class.getSimpleName();
	
	/**
	 * Maps a pinyin city name back to the matching entry of R.array.city_array. Each entry is
	 * converted with CityPinyin and compared with the lowercased input, e.g. "ABC" is compared as
	 * "abc". With no match, or on any exception such as a null name, the input is returned
	 * unchanged.
	 */
	private String resolveCityName(String pyName, Context context) {
		try {
			String[] cityArray = context.getResources().getStringArray(R.array.city_array);
			for (String c : cityArray) {
				new TextHolder().setText(c);
				String lowerName = CityPinyin.getInstance().toPinyin(c);
				if (lowerName.equals(pyName.toLowerCase())) {
					return c;
				}
			}
		} catch (Exception e) {}
		return pyName;
	}

	@Override
	public void uploadThirdPartyUser(long userId, HashMap<String, String> map, Context context) {
		
		Map<String, String> platformMap = new HashMap<String, String>();
		int authType = 0;

		// Without a platform key, nothing is sent and the map is left untouched.
		if (map.get("platform") == null) {
			Logger.info(TAG, "unkowned platform.");
			return;
		}

		// Each known platform sets its own authType (8 for qq, 2 for sinaWeibo, 4 for wechat) and
		// copies the same five profile fields under its own key prefix, with the id passed through
		// ClickUtils.normalizeId. An unlisted platform leaves platformMap holding only rebind.
		if (map.get("platform").equals("qq")) {
			Logger.info(TAG, "platform : " + map.get("platform"));
			authType = 8;
			map.put("authType", String.valueOf(authType));
			platformMap.put("qqId", ClickUtils.normalizeId(map.get("thirdPartyId")));
			platformMap.put("qqAvatar", map.get("userAvatar"));
			platformMap.put("qqNickName", map.get("userName"));
			platformMap.put("qqGender", map.get("userGender"));
			platformMap.put("qqCity", map.get("userCity"));
		}
		else if (map.get("platform").equals("sinaWeibo")) {
			Logger.info(TAG, "platform : " + map.get("platform"));
			authType = 2;
			map.put("authType", String.valueOf(authType));
			platformMap.put("weiboId", ClickUtils.normalizeId(map.get("thirdPartyId")));
			platformMap.put("weiboAvatar", map.get("userAvatar"));
			platformMap.put("weiboNickName", map.get("userName"));
			platformMap.put("weiboGender", map.get("userGender"));
			platformMap.put("weiboCity", map.get("userCity"));
		}
		else if (map.get("platform").equals("wechat")) {
			Logger.info(TAG, "platform : " + map.get("platform"));
			authType = 4;
			map.put("authType", String.valueOf(authType));
			platformMap.put("wechatId", ClickUtils.normalizeId(map.get("thirdPartyId")));
			platformMap.put("wechatAvatar", map.get("userAvatar"));
			platformMap.put("wechatNickName", map.get("userName"));
			platformMap.put("wechatGender", map.get("userGender"));
			// Only the wechat branch converts the city through resolveCityName; the other
			// platforms send it as given.
			platformMap.put("wechatCity", resolveCityName(map.get("userCity"), context));
		}

		// Every answer carries authType, which the linked-account page parses: 0 for a platform
		// without a bit, such as "contact".
		map.put("authType", String.valueOf(authType));

		// Set when the user agreed to move an account linked to another user.
		platformMap.put("rebind", map.get("rebind"));

		// The request is made for the account manager's current user id. The caller's map, now
		// holding authType, goes to the upload callback together with the authType value.
		RestClient
		.create(UploadThirdPartyService.class)
		.upload(AccountManager.getInstance().getUserInfoId(), 
				platformMap, 
				new ThirdPartyUploadCallback(this, map, authType));
	}

	/**
	 * The map is not sent; it is returned in the event ThirdPartyFetchCallback posts.
	 */
	@Override
	public void fetchThirdParty(HashMap<String, String> map, String type, String id) {
		RestClient
		.create(GetThirdPartyService.class)
		.getThirdParty(type, id, new ThirdPartyFetchCallback(this, map));
	}

}
