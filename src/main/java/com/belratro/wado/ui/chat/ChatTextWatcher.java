/*
 * Switches the chat's send and more buttons as the input changes. Only onTextChanged acts; the
 * other two callbacks are empty.
 */
package com.belratro.wado.ui.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the send button while the input holds text and the more button while it is empty.
 */
class ChatTextWatcher implements TextWatcher {
    private final ChatFragment fragment;

    ChatTextWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so deleting the last character brings the more button back. Null or
        // zero-length text counts as empty.
        if (!TextUtils.isEmpty(s)) {
            fragment.btnMoreRipple.setVisibility(View.GONE);
            fragment.buttonSendRipple.setVisibility(View.VISIBLE);
        } else {
            fragment.btnMoreRipple.setVisibility(View.VISIBLE);
            fragment.buttonSendRipple.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
