/**
 * Stand-in for ShareSDK's QQ platform: only its name, which the app uses to tell platforms apart
 * (see README, "Stand-ins").
 */

package cn.sharesdk.tencent.qq;

public class QQ {

    /**
     * The platform's name.
     */
    public static final String NAME = "QQ";
}
