/**
 * Stand-in for the WeChat SDK's request from the WeChat app, a sign-in service that cannot be
 * reached here (see README, "Stand-ins").
 */

package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
