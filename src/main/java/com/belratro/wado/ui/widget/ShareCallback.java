package com.belratro.wado.ui.widget;

/**
 * Told how a share through ShareDialog went, by platform name.
 */
public interface ShareCallback {

    default void onShareStart(String platform) {
    }

    void onShareComplete(String platform);

    default void onShareCancel(String platform) {
    }

    void onShareError(String platform, String error);
}
