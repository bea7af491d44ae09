/*
 * Delivers delayed category searches on the looper of the thread that builds it, holding the
 * fragment only weakly so a pending message does not keep the fragment from being collected.
 */
package com.belratro.wado.ui.launch;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly. Message 1, posted by SearchTextWatcher, calls requestCategories(0,
 * false).
 */
class CategorySelectHandler extends Handler {

    private final WeakReference<CategorySelectFragment> fragmentRef;

    public CategorySelectHandler(CategorySelectFragment sampleFragment) {
        fragmentRef = new WeakReference<>(sampleFragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1://search category.
                try {
                    // If the fragment has been collected, get() returns null; the
                    // NullPointerException is swallowed and that search is skipped.
                    fragmentRef.get().requestCategories(0,false);
                }catch (NullPointerException error){
                    //nothing to do
                }
                break;
            default:
                break;
        }
    }
}
