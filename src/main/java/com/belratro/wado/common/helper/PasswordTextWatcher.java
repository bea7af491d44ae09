/*
 * Rebuilds the field's text after every edit, from its first character. Each character is kept
 * until one would push the counted length past maxLength; that character and all after it are
 * dropped.
 */
package com.belratro.wado.common.helper;

import android.text.Editable;
import android.text.TextWatcher;

import com.belratro.wado.common.utils.ResourceUtils;

/**
 * Keeps what is typed into a field within a length, counted as ResourceUtils.getTextLength does.
 * In password mode only visible ASCII characters are kept, at most 16.
 */
public class PasswordTextWatcher implements TextWatcher {

    private final int maxLength;

    private final boolean password;

    public PasswordTextWatcher(boolean password) {
        this(16, password);
    }

    public PasswordTextWatcher(int maxLength, boolean password) {
        this.maxLength = maxLength;
        this.password = password;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (password && (c < 0x21 || c > 0x7E)) {
                continue;
            }
            // The whole kept prefix plus c is measured by getTextLength, not a per-character sum.
            // After the first overflow nothing more is kept, even characters that would fit.
            if (ResourceUtils.getTextLength(kept.toString() + c) > maxLength) {
                break;
            }
            kept.append(c);
        }
        // Editable.replace runs the watchers again. The second pass finds nothing to drop and
        // makes no further change.
        if (!kept.toString().equals(text)) {
            s.replace(0, s.length(), kept);
        }
    }
}
