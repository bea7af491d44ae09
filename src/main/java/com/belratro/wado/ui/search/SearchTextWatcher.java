/*
 * Copies the edited text, trimmed at both ends, into SearchFragment's keyword field after every
 * change; the other two callbacks do nothing.
 */
package com.belratro.wado.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps SearchFragment's keyword equal to the input's trimmed text.
 */
class SearchTextWatcher implements TextWatcher {

    private final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on each edit, so whitespace-only input sets keyword to an empty string.
        fragment.keyword = s.toString().trim();
    }
}
