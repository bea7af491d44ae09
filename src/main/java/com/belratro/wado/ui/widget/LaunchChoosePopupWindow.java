package com.belratro.wado.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The window of the chooser between album, camera and GIF for a new topic.
 */
public class LaunchChoosePopupWindow extends PopupWindow {

    public LaunchChoosePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
