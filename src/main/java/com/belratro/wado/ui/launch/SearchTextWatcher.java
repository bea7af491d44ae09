/*
 * Passes the search box text to the category fragment: after each edit it stores the keyword,
 * gives it to the adapter, and restarts a one-second delay on message 1 of the fragment's handler.
 * It holds the fragment weakly, as the handler does.
 */
package com.belratro.wado.ui.launch;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.ref.WeakReference;

class SearchTextWatcher implements TextWatcher {

    private WeakReference<CategorySelectFragment> fragmentRef;

    public SearchTextWatcher(CategorySelectFragment fragment) {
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
        // Null once the fragment has been collected; the edit is then ignored.
        CategorySelectFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.keyword = s.toString();
            fragment.adapter.setKeyword(s.toString());
            //search categories one second after the last change.
            if (fragment.handler.hasMessages(1)) {
                fragment.handler.removeMessages(1);
            }
            fragment.handler.sendEmptyMessageDelayed(1,1000l);
        }
    }
}
