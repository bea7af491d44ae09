/**
 * Stand-in for ShareSDK's WeChat platform: only its name, which the app uses to tell platforms
 * apart (see README, "Stand-ins").
 */

package cn.sharesdk.wechat.friends;

public class Wechat {

    /**
     * The platform's name.
     */
    public static final String NAME = "Wechat";
}
