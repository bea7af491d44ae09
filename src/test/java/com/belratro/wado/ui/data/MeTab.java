package com.belratro.wado.ui.data;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * The way into the me tab for the tests of its pages: a returning user logs in and taps "me".
 */
public final class MeTab {

    private MeTab() {
    }

    public static void open(Host host) {
        // A returning user: both first-run guides were seen before.
        WadoSharePreferencesHelper preferences = WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        preferences.setFirstLaunchTopicFinish(true);
        preferences.setPersonalDataModified(true);
        host.logIn("13800138000", "secret1", "Annabel");
        host.tap("fragment_person_data");
        host.until(() -> Host.find("personal_data_name") != null);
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
