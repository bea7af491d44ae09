package com.belratro.wado.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root frame of screens that follow their own size as the keyboard opens and closes (they
 * watch its layout).
 */
public class ResizeListenFrameLayout extends FrameLayout {

    public ResizeListenFrameLayout(Context context) {
        super(context);
    }

    public ResizeListenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeListenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
