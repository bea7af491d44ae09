/**
 * Stand-in for the Umeng analytics SDK's configuration: the real one sets how reports are sent to
 * Umeng's server, so this one does nothing (see README, "Stand-ins").
 */

package com.umeng.analytics;

public final class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    /**
     * Would turn encryption of the sent reports on or off. Nothing is sent here.
     */
    public static void enableEncrypt(boolean enable) {
    }
}
