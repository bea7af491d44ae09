/**
 * Stand-in for ShareSDK's entry point: it hands out the platforms, and signIn sets the identity a
 * platform will authorise, in place of a person signing in at that platform's app (see README,
 * "Stand-ins").
 */

package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {

    static final Map<String, PlatformDb> identities = new HashMap<>();

    static final Map<String, Map<String, Object>> profiles = new HashMap<>();

    private ShareSDK() {
    }

    /**
     * Would set the SDK up with its app key; nothing to set up here.
     */
    public static void initSDK(android.content.Context context, boolean useStatistics) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(android.content.Context context, String name) {
        return getPlatform(name);
    }

    /**
     * Signs a user in at the named platform, with the profile the platform reports (such as
     * WeChat's "unionid"); a null identity signs out.
     */
    public static void signIn(String platformName, PlatformDb identity, Map<String, Object> profile) {
        if (identity == null) {
            identities.remove(platformName);
            profiles.remove(platformName);
        } else {
            identities.put(platformName, identity);
            profiles.put(platformName, new HashMap<>(profile));
        }
    }
}
