package com.belratro.wado.common.utils;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Used while a new version downloads in the background: the download listener prompts at its end,
 * so the check's answer needs nothing more.
 */
final class SilentUpdateListener implements UmengUpdateListener {

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
    }
}
