package com.belratro.wado.ui.widget;

/**
 * Told when the wheels of a NumberPickerPopupBuilder change, are confirmed or are dismissed; it
 * gets all three wheels (those not in use are hidden).
 */
public interface OnPickerChangeListener {

    void onValueChange(NumberPicker first, NumberPicker second, NumberPicker third, int oldVal, int newVal);
}
