package com.belratro.wado.ui.data;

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
        host.tap("fragment_person_data");
        host.tap("fragment_person_data");
        host.tap("personal_data_name");
    }

    public static String text(String key) {
        return ((TextView) Host.find(key)).getText().toString();
    }
}
