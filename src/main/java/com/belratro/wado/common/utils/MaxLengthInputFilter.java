package com.belratro.wado.common.utils;

import android.text.InputFilter;

/**
 * Keeps a text at most max characters long; input past the limit is cut, and the listener (if
 * any) is told.
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    private final OnTextOverflowListener listener;

    public MaxLengthInputFilter(int max) {
        this(max, null);
    }

    public MaxLengthInputFilter(int max, OnTextOverflowListener listener) {
        super(max);
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart,
                               int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null && listener != null) {
            listener.onOverflow();
        }
        return result;
    }
}
