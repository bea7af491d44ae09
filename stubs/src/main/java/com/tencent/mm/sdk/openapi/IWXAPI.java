/**
 * Stand-in for the WeChat SDK's link to the WeChat app (see README, "Stand-ins").
 */

package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /**
     * Hands what the WeChat app sent in intent to handler; false when it sent nothing.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
