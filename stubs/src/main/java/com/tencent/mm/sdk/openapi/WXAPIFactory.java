/**
 * Stand-in for the WeChat SDK's factory (see README, "Stand-ins"). No WeChat app answers here:
 * the link hands on an answer whose code is the intent's "errCode" extra (0, agreed, when
 * absent), as the WeChat app would when it returns to the app.
 */

package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra("errCode", 0)));
                return true;
            }
        };
    }
}
