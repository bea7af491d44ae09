package com.belratro.wado.common.utils;

/**
 * Told when typed text was cut at a MaxLengthInputFilter's limit.
 */
public interface OnTextOverflowListener {

    void onOverflow();
}
