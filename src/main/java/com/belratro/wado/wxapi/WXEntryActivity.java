/*
 * Activity that the WeChat SDK opens to deliver results. onCreate builds an IWXAPI with the static
 * appId and passes the launching intent to it, with this activity as the event handler. Incoming
 * requests are ignored. A response is passed to the static callback together with the static
 * enabled flag, and then the activity finishes. All three values are static, so they are shared by
 * every instance and must be set before WeChat starts the activity.
 */
package com.belratro.wado.wxapi;

import android.os.Bundle;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * This flag is passed unchanged to the callback with each response. What it means is up to the
     * WxResultCallback implementation.
     */
    public static boolean enabled = true;
    private static WxResultCallback callback;

    /**
     * The app's WeChat id, a setting of the start command (empty when none is given).
     */
    public static String appId = System.getProperty("wado.wechat.appid", "");

    /**
     * Sets who receives the responses; null stops delivery.
     */
    public static void setCallback(WxResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appId is read once, when the class is loaded, from the system property. So changing the
        // property later has no effect.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The catch also covers the case where no callback is set, so finish() runs for every
        // response.
        try {
            callback.onResult(resp, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
