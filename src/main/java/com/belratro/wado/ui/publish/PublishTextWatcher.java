package com.belratro.wado.ui.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.belratro.wado.AccountManager;

import java.lang.ref.WeakReference;

/**
 * Keeps the draft (AccountManager.publishText) in step with the text as it is typed, so that it
 * survives the form being closed in any way. Holds the form weakly.
 */
class PublishTextWatcher implements TextWatcher {

    private final WeakReference<PhotoPublishFragment> fragmentRef;

    PublishTextWatcher(PhotoPublishFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragmentRef.get() != null && fragmentRef.get().isActive()) {
            AccountManager.publishText = s.toString().trim();
        }
    }
}
