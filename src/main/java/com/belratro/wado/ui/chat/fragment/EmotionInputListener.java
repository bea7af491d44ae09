/*
 * Callback contract through which the emotion panel reports delete clicks, inserted codes or
 * spannables, and selected codes.
 */
package com.belratro.wado.ui.chat.fragment;

import android.text.Spannable;

public interface EmotionInputListener {
    void onDeleteClicked();
    void onEmotionInserted(String code);
    void onSpannableInserted(Spannable spanStr);
    void onEmotionSelected(String code);
}
