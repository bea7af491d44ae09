package com.belratro.wado.ui.widget;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

/**
 * The app's short messages: a toast, or a snackbar over a given view.
 */
public class MessageToast {

    private final Toast toast;

    private MessageToast(Toast toast) {
        this.toast = toast;
    }

    public static MessageToast makeText(Context context, CharSequence text, int duration) {
        return new MessageToast(Toast.makeText(context, text, duration));
    }

    public static MessageToast makeText(Context context, int resId, int duration) {
        return new MessageToast(Toast.makeText(context, resId, duration));
    }

    public void show() {
        toast.show();
    }

    /**
     * Shows text in a snackbar at the bottom of view's coordinator layout.
     */
    public static void show(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
