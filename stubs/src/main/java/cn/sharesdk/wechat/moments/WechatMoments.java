/**
 * Stand-in for ShareSDK's WechatMoments platform: its name (see README, "Stand-ins").
 */

package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
