/*
 * Handler that changes the chat's microphone image to the frame whose index arrives as the
 * message's what, reading both the image and the frames from the fragment it holds.
 */
package com.belratro.wado.ui.chat;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the recording loudness: message what (0-13) picks the microphone frame.
 */
class RecorderHandler extends Handler {
    private final ChatFragment fragment;

    RecorderHandler(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Indexes out of range are ignored, as are a null image or null frames; with 14 frames,
        // what 14 does nothing and does not throw.
        if (fragment.micImage != null && fragment.recordAnimFrames != null
                && msg.what >= 0 && msg.what < fragment.recordAnimFrames.length) {
            fragment.micImage.setImageDrawable(fragment.recordAnimFrames[msg.what]);
        }
    }
}
