/**
 * Stand-in for ShareSDK's SinaWeibo platform: its name (see README, "Stand-ins").
 */

package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
