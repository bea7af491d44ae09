/**
 * Stand-in for a ShareSDK platform (WeChat, QQ, ...), a sign-in service that cannot be reached
 * here: it answers with the identity that ShareSDK.signIn gave it, as if the user had signed in
 * at the platform's app (see README, "Stand-ins").
 */

package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;

    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * What the platform told of the signed-in user, or null before a sign-in.
     */
    public PlatformDb getDb() {
        return ShareSDK.identities.get(name);
    }

    /**
     * Whether to sign in through the platform's app (false) or a web page; both are the same here.
     */
    public void SSOSetting(boolean webOnly) {
    }

    /**
     * Forgets this app's authorisation, so the next sign-in asks the platform's app again. The
     * stand-in keeps none of its own (every showUser asks), and the user stays signed in at the
     * platform's app.
     */
    public void removeAccount() {
        removeAccount(true);
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the platform for the signed-in user's profile; the listener is told at once.
     */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        PlatformDb db = getDb();
        if (db == null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        } else {
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>(ShareSDK.profiles.get(name)));
        }
    }
}
