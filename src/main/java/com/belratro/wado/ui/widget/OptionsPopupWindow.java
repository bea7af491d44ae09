package com.belratro.wado.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The window of a list of options built by ListPopupBuilder.
 */
public class OptionsPopupWindow extends PopupWindow {

    public OptionsPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
