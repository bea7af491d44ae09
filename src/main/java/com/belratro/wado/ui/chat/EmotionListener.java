package com.belratro.wado.ui.chat;

import android.text.Spannable;

import com.belratro.wado.ui.chat.fragment.EmotionInputListener;

/**
 * Hands the emotion panel's picks to the chat: emoji go into the input, big and GIF emotions are
 * sent at once.
 */
class EmotionListener implements EmotionInputListener {
    private final ChatFragment fragment;

    EmotionListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteClicked() {
        fragment.deleteLastCharacter();
    }

    /**
     * A GIF emotion was picked.
     */
    @Override
    public void onEmotionInserted(String code) {
        fragment.sendGifEmotion(code);
    }

    @Override
    public void onSpannableInserted(Spannable spanStr) {
        fragment.insertEmoticon(spanStr);
    }

    /**
     * A big static emotion was picked.
     */
    @Override
    public void onEmotionSelected(String code) {
        fragment.sendBigEmotion(code);
    }
}
