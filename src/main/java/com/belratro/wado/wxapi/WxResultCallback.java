/*
 * Receives each WeChat SDK response along with WXEntryActivity's enabled flag.
 */
package com.belratro.wado.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface WxResultCallback {
    void onResult(BaseResp resp, boolean enabled);
}
