/*
 * Drives the chat's voice recorder from touches on the hold-to-talk button. Down starts recording
 * under a wake lock and shows the recording panel, and move updates the hint. Up stops the
 * recording and then sends it or throws it away, and any other action throws it away. Each path
 * that ends a recording goes through stop, which unpresses the button, hides the panel and
 * releases the wake lock if it is held.
 */
package com.belratro.wado.ui.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

/**
 * Press and hold to record a voice message; release to send it, or slide up and release to
 * cancel.
 */
class PressToSpeakListener implements View.OnTouchListener {
    private final ChatFragment fragment;

    PressToSpeakListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without audio permission the touch is not claimed, so this gesture sends no
                // further events here and nothing is started.
                if (!fragment.checkAudioPermission()) {
                    return false;
                }
                v.setPressed(true);
                fragment.wakeLock.acquire();
                fragment.recordingContainer.setVisibility(View.VISIBLE);
                fragment.recordingHint.setText(R.string.chat_move_up_to_cancel);
                // A null result means no recording started, so the panel and the wake lock are
                // undone at once.
                if (fragment.voiceRecorder.startRecording(null, fragment.chatId, fragment.getActivity()) == null) {
                    stop(v);
                    MessageToast.makeText(fragment.getActivity(), R.string.chat_recording_fail, Toast.LENGTH_SHORT).show();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A y below 0 means the finger is above the button's top edge. The same test
                // decides cancel on release.
                int hint = event.getY() < 0 ? R.string.chat_release_to_cancel : R.string.chat_move_up_to_cancel;
                fragment.recordingHint.setText(hint);
                return true;
            case MotionEvent.ACTION_UP:
                // Covers a recording that failed to start; only the button, the panel and the wake
                // lock are reset.
                if (!fragment.voiceRecorder.isRecording()) {
                    stop(v);
                    return true;
                }
                if (event.getY() < 0) {
                    fragment.voiceRecorder.discardRecording();
                    stop(v);
                    return true;
                }
                int length = fragment.voiceRecorder.stopRecoding();
                stop(v);
                // A length of 0 or less counts as too short and nothing is sent. The length is
                // passed on as a string.
                if (length > 0) {
                    fragment.sendVoiceMessage(fragment.voiceRecorder.getVoiceFilePath(),
                            fragment.voiceRecorder.getVoiceFileName(fragment.chatId), Integer.toString(length), false);
                } else {
                    MessageToast.makeText(fragment.getActivity(), R.string.chat_recording_too_short, Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                // Any other action, such as ACTION_CANCEL when a parent view takes the gesture,
                // discards the recording and does not claim the event.
                fragment.voiceRecorder.discardRecording();
                stop(v);
                return false;
        }
    }

    private void stop(View v) {
        v.setPressed(false);
        fragment.recordingContainer.setVisibility(View.INVISIBLE);
        // stop runs twice when recording fails to start, first on down and again on up. Releasing
        // a wake lock that is not held throws, hence the check.
        if (fragment.wakeLock.isHeld()) {
            fragment.wakeLock.release();
        }
    }
}
