/**
 * Stand-in for ShareSDK's error when the QQ app is not installed (see README, "Stand-ins").
 */

package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Exception {
}
