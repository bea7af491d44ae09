package com.belratro.wado.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A wheel of numbers (or of the texts shown for them) that tells its listener when the value
 * changes.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {

        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(NumberPicker.this, oldVal, newVal));
    }
}
