package com.belratro.wado;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.chat.easemob.applib.controller.HXSDKHelper;
import com.belratro.wado.ui.login.LoginActivity;
import com.belratro.wado.ui.widget.MessageToast;
import com.easemob.chat.EMChatManager;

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

    /**
     * The address of the last location fix.
     */
    public static String locationAddress;

    /**
     * The name of the place of the last location fix.
     */
    public static String locationName;

    /**
     * Where the main screen last refreshed for; 0, 0 before the first fix.
     */
    public static double lastLatitude;

    public static double lastLongitude;

    /**
     * The text of a post the user left unsent, offered again on the next post.
     */
    public static String publishText;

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

    /**
     * The userInfoId of the customer service account, whose chat is row 4 of the message centre.
     */
    public static final long CUSTOMER_SERVICE_CHAT_ID = 163L;

    /**
     * Titles of the message centre's notice rows and of a notice with no sender.
     */
    public static final String SYSTEM_TITLE = "系统通知";
    public static final String FANS_TITLE = "新粉丝";
    public static final String APPROVE_TITLE = "赞";
    public static final String REPLY_TITLE = "评论";
    public static final String defaultName = "挖豆";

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

    /**
     * The city of the last location fix, or fallback when there is none.
     */
    public static String formatCity(String fallback) {
        return city == null || city.equals("") ? fallback : city;
    }

    /**
     * The signed-in user's chat account.
     */
    public static String getCurrentChatId() {
        return CacheStore.getChatId();
    }

    /**
     * The signed-in user's phone number; "" when none is known.
     */
    public static String getPhoneNo() {
        String phone = getInstance().getPhoneNum();
        return phone == null ? "" : phone;
    }

    /**
     * When the signed-in user registered; "" when not known.
     */
    public static String getRegisterTime() {
        String time = getInstance().getRegisterTime();
        return time == null ? "" : time;
    }

    /**
     * Where the device was last located: the address, or the city when no address is known.
     */
    public static String getAddress() {
        return locationAddress != null && !locationAddress.equals("") ? locationAddress : city;
    }

    public static void setUser(UserBean bean) {
        user = bean;
    }

    /**
     * The backend refused the session's token: the session ends and the login screen opens,
     * with message shown.
     */
    public static void handleTokenError(final String message) {
        CacheStore.remove("token");
        user = null;
        EMChatManager.getInstance().unregisterEventListener(BaseActivity.MainActivity.messageListener);
        HXSDKHelper.getInstance().logout(null);
        // The error is handled on the network thread; the screen changes on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MessageToast.makeText(WadoApplication.appContext, message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(WadoApplication.appContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                WadoApplication.appContext.startActivity(intent);
            }
        });
    }
}
