/*
 * Reports when the soft keyboard shows or hides to one listener by watching global layout passes.
 * setKeyboardStateChangedListener drops any earlier layout callback, then registers one that
 * compares the window's visible frame with the root view's height. When the judged state differs
 * from the stored one, the callback stores it and calls the listener. The stored state starts as
 * hidden and is kept when the listener is set again, so only changes are reported.
 */
package com.belratro.wado.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard opens or closes, judged by how much of the
 * activity's window stays visible.
 */
public class SoftKeyboardListenerRelativeLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_HIDE = 0;

    public static final int KEYBOARD_STATE_SHOW = 1;

    private OnSoftKeyboardStateChangedListener listener;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private int state = KEYBOARD_STATE_HIDE;

    public SoftKeyboardListenerRelativeLayout(Context context) {
        super(context);
    }

    public SoftKeyboardListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts telling listener of the keyboard of activity's window; null stops it.
     */
    public void setKeyboardStateChangedListener(OnSoftKeyboardStateChangedListener listener, final Activity activity) {
        // Removing the old callback first keeps at most one registered, so a second call does not
        // report each change twice.
        if (layoutListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            layoutListener = null;
        }
        this.listener = listener;
        if (listener == null || activity == null) {
            return;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
                int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                // The keyboard counts as shown when more than a quarter of the root height lies
                // below the visible frame. With a root of 2000 px and a visible bottom of 1200,
                // 800 is more than 500, so the state is SHOW.
                int newState = screenHeight - visible.bottom > screenHeight / 4 ? KEYBOARD_STATE_SHOW
                        : KEYBOARD_STATE_HIDE;
                if (newState != state) {
                    state = newState;
                    if (SoftKeyboardListenerRelativeLayout.this.listener != null) {
                        SoftKeyboardListenerRelativeLayout.this.listener.onKeyBoardStateChanged(newState);
                    }
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Told of KEYBOARD_STATE_SHOW and KEYBOARD_STATE_HIDE.
     */
    public interface OnSoftKeyboardStateChangedListener {

        void onKeyBoardStateChanged(int state);
    }
}
