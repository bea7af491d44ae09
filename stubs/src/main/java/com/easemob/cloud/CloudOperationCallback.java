/**
 * Stand-in for the Easemob chat SDK's file transfer callback (see README, "Stand-ins").
 */

package com.easemob.cloud;

public interface CloudOperationCallback {

    void onSuccess(String result);

    void onError(String message);

    void onProgress(int progress);
}
