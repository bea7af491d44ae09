/**
 * Stand-in for the Easemob chat SDK's callback (com.easemob.EMCallBack): told how an operation of
 * the local chat store ended (see README, "Stand-ins").
 */

package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
