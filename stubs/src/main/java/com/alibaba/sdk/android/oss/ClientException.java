/**
 * Stand-in for Alibaba OSS's error of a failed upload on the device's side (see README,
 * "Stand-ins"); uploads go to the app's own backend here.
 */

package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }
}
