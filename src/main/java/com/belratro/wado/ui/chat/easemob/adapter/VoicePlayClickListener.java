/*
 * Click listener that plays a voice message's local file with MediaPlayer. The two static fields
 * record whether anything is playing and which listener owns that playback, so all listeners share
 * one playback slot. A tap first stops the current owner, and starts this message only if the
 * owner was a different listener.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.easemob.chat.VoiceMessageBody;

import java.io.IOException;

/**
 * Plays a voice message when its row is tapped; a second tap, or a tap on another voice message,
 * stops it. One message plays at a time.
 */
public class VoicePlayClickListener implements View.OnClickListener {

    public static boolean isPlaying = false;

    public static VoicePlayClickListener currentPlayListener = null;

    private final VoiceMessageBody body;

    private MediaPlayer mediaPlayer;

    public VoicePlayClickListener(VoiceMessageBody body) {
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Read before stopping, because stopPlayVoice clears currentPlayListener.
            boolean same = currentPlayListener == this;
            currentPlayListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        playVoice(body.getLocalUrl());
    }

    private void playVoice(String path) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            // The slot is claimed only after prepare succeeds, so a file that cannot be opened
            // leaves the slot free.
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            // On failure the player is released and nothing plays; the tap has no visible effect.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        currentPlayListener = null;
    }
}
