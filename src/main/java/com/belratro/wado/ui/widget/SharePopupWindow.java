/*
 * A PopupWindow whose constructor passes the content view, width, height and focusability straight
 * to the platform class, plus a class-name tag.
 */
package com.belratro.wado.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The share sheet's window.
 */
public class SharePopupWindow extends PopupWindow {

    static final String TAG = SharePopupWindow.class.getSimpleName();

    public SharePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
