/*
 * Static wrappers over android.util.Log, one pair per level, with and without a Throwable. There
 * is also report, which logs at error level under the fixed tag "report".
 */
package com.belratro.wado.common.logger;

import android.content.Context;
import android.util.Log;

/**
 * The app's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into "null", so callers may pass null text.
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable error) {
        Log.d(tag, String.valueOf(message), error);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message, Throwable error) {
        Log.i(tag, String.valueOf(message), error);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, String.valueOf(message), error);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }

    /**
     * Reports a fault seen in the field; here it goes to the log.
     */
    public static void report(Context context, String message) {
        // The context is not used; only the message is logged.
        Log.e("report", String.valueOf(message));
    }
}
