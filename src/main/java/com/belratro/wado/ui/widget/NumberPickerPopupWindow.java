package com.belratro.wado.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The window of the number wheels built by NumberPickerPopupBuilder.
 */
public class NumberPickerPopupWindow extends PopupWindow {

    public NumberPickerPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
