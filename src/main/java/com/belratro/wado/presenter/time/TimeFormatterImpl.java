/*
 * Turns a backend time into the whole seconds left until it. It also writes a count of seconds as
 * an optional day part, from a string resource, followed by HH:mm:ss.
 */
package com.belratro.wado.presenter.time;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.view.loading.LoadingView;
import com.wadoufdg.rthtjhc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times for a screen that shows a ban's time left; the screen is kept for its messages.
 */
public class TimeFormatterImpl implements TimeFormatter {

    private final LoadingView view;

    public TimeFormatterImpl(LoadingView view) {
        this.view = view;
    }

    @Override
    public long getLeftSeconds(String until) {
        if (until == null || until.trim().isEmpty()) {
            return 0;
        }
        long untilMillis;
        try {
            // A plain number is read as milliseconds first; only text that is not a number is
            // parsed as a date, in the device's default time zone.
            untilMillis = Long.parseLong(until.trim());
        } catch (NumberFormatException e) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(until.trim());
                untilMillis = date.getTime();
            } catch (ParseException e2) {
                return 0;
            }
        }
        // Division truncates, so a time 90500 ms ahead gives 90, and a past time gives 0, never a
        // negative count.
        return Math.max(0, (untilMillis - System.currentTimeMillis()) / 1000);
    }

    @Override
    public String formatLeftTime(long seconds) {
        // Expects a count that is not negative, as getLeftSeconds gives. Example: 93784 is 1 day
        // and 7384 seconds, written 02:03:04 after the day text; below 86400 only the time is
        // written.
        long days = seconds / 86400;
        long rest = seconds % 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", rest / 3600, rest % 3600 / 60, rest % 60);
        return days > 0 ? WadoApplication.appContext.getString(R.string.forbiddent_left_days, days) + time : time;
    }
}
