package com.belratro.wado.ui.data;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratro.wado.Host;

/**
 * The way into the me tab for the tests of its pages: log in, take the launch guide away, tap
 * "me", take the profile guide away.
 */
public final class MeTab {

    private MeTab() {
    }

    public static void open(Host host) {
        host.logIn("13800138000", "secret1", "Annabel");
        host.until(() -> guideShown(host.top()));
        host.tap("fragment_person_data");
        host.until(() -> !guideShown(host.top()));
        host.tap("fragment_person_data");
        host.until(() -> guideShown(host.top()));
        pause();
        host.tap("personal_data_name");
        host.until(() -> !guideShown(host.top()));
        pause();
    }

    /**
     * ClickUtils takes taps on one view (or on two guides) within 500 ms of real time as one.
     */
    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Whether a first-run guide lies over the screen.
     */
    public static boolean guideShown(Activity activity) {
        return ((ViewGroup) activity.getWindow().getDecorView()).getChildCount() > 1;
    }

    /**
     * Scrolls the view with this id name or text into sight, as a person would before tapping it.
     */
    public static void reveal(Host host, String key) {
        View view = Host.find(key);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        host.settle();
    }

    /**
     * Taps the right-hand button of the top bar with this id name.
     */
    public static void tapTopBarRight(Host host, String topBar) {
        ((ViewGroup) ((ViewGroup) Host.find(topBar)).getChildAt(1)).getChildAt(0).performClick();
        host.waitFor(400);
    }

    public static String text(String key) {
        TextView view = (TextView) Host.find(key);
        return view == null ? null : view.getText().toString();
    }
}
