package com.belratro.wado.presenter.time;

/**
 * Reads the backend's times and writes spans of time for people.
 */
public interface TimeFormatter {

    /**
     * The seconds from now until the backend time until ("yyyy-MM-dd HH:mm:ss" or milliseconds
     * since 1970); 0 when it has passed or cannot be read.
     */
    long getLeftSeconds(String until);

    /**
     * The span as days, hours, minutes and seconds, e.g. "2天03:04:05".
     */
    String formatLeftTime(long seconds);
}
