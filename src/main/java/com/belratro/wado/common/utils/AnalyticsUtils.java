/*
 * Wraps MobclickAgent.onEvent so callers can report an event id with one attribute, sent under the
 * application context.
 */
package com.belratro.wado.common.utils;

import com.belratro.wado.WadoApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts what users tap, through the analytics service.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static void onEvent(String eventId, String key, String value) {
        Map<String, String> attributes = new HashMap<>();
        // Each call builds a new map that holds only this one pair.
        attributes.put(key, value);
        MobclickAgent.onEvent(WadoApplication.appContext, eventId, attributes);
    }
}
