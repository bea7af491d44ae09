/**
 * Stand-in for ShareSDK's base of the activity that WeChat answers (see README, "Stand-ins"):
 * a plain activity.
 */

package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
