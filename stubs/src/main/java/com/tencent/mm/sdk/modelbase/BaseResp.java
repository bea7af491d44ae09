/**
 * Stand-in for the WeChat SDK's answer from the WeChat app, a sign-in service that cannot be
 * reached here (see README, "Stand-ins"): only the outcome's code.
 */

package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /**
     * 0 when the user agreed.
     */
    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
