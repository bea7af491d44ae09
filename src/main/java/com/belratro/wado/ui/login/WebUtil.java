package com.belratro.wado.ui.login;

import com.belratro.wado.WadoApplication;

/**
 * Whether the device can reach the network.
 */
final class WebUtil {

    private WebUtil() {
    }

    static boolean isNetworkAvailable() {
        return WadoApplication.getNetworkType() != 0;
    }
}
