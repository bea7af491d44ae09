/**
 * Stand-in for ShareSDK's error when the WeChat app is not installed (see README, "Stand-ins").
 */

package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
