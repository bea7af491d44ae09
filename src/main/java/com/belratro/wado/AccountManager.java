package com.belratro.wado;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.login.LoginActivity;
import com.belratro.wado.ui.widget.MessageToast;

/**
 * The signed-in user and the device's state that screens share: location, a pending event link
 * and update flags.
 */
public final class AccountManager {

    private static UserBean user;

    public static double latitude;

    public static double longitude;

    /**
     * The city of the last location fix.
     */
    public static String city;

    /**
     * The city last handed to ClickUtils.updateCity.
     */
    public static String locationCity;

    public static boolean hasLocation;

    /**
     * The event a wado://event/{id} link asked for, opened once the user is in.
     */
    public static long eventId;

    public static boolean hasPendingEvent;

    public static boolean debugEnabled;

    public static boolean updateInProgress;

    public static boolean thirdPartyNotBound;

    /**
     * How the user last signed in: "phone", "wechat" or "qq".
     */
    public static String loginType = "";

    /**
     * The screen that dialogs started outside an activity show on.
     */
    public static Context currentContext;

    public static Activity mainActivity;

    private AccountManager() {
    }

    /**
     * The current user, read from the cache when none is held; never null.
     */
    public static UserBean getInstance() {
        if (user == null) {
            user = CacheStore.get("bean_personal_info", UserBean.class);
        }
        if (user == null) {
            user = new UserBean();
        }
        return user;
    }

    public static void setUser(UserBean bean) {
        user = bean;
    }

    /**
     * The backend refused the session's token: the session ends and the login screen opens,
     * with message shown.
     */
    public static void handleTokenError(String message) {
        CacheStore.remove("token");
        user = null;
        MessageToast.makeText(WadoApplication.appContext, message, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(WadoApplication.appContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        WadoApplication.appContext.startActivity(intent);
    }
}
