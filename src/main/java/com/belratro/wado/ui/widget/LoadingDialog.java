package com.belratro.wado.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialog window, styled by the theme it is given.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
