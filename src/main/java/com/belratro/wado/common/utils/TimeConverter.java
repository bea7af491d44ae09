package com.belratro.wado.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the backend writes them: "yyyy-MM-dd HH:mm:ss".
 */
public final class TimeConverter {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * How long a new topic stays open.
     */
    private static final long TOPIC_LIFETIME = 24L * 60 * 60 * 1000;

    private TimeConverter() {
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /**
     * When a topic posted now closes.
     */
    public static String getEndTime() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date(System.currentTimeMillis() + TOPIC_LIFETIME));
    }

    public static Date convertToDate(long millis) {
        return new Date(millis);
    }

    /**
     * The date of a backend time; now when it cannot be read.
     */
    public static Date convertToDate(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(time);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }
}
