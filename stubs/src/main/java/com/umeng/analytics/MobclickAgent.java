/**
 * Stand-in for the Umeng analytics SDK's agent: the real one reports page visits to Umeng's
 * server, so every call here does nothing (see README, "Stand-ins").
 */

package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * Would turn automatic timing of activities on or off.
     */
    public static void openActivityDurationTrack(boolean enable) {
    }

    /**
     * Would mark the start of a visit to the named page.
     */
    public static void onPageStart(String pageName) {
    }

    /**
     * Would mark the end of a visit to the named page.
     */
    public static void onPageEnd(String pageName) {
    }

    /**
     * Would count one event with its attributes.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
