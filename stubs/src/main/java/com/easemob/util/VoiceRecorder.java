/**
 * Stand-in for the Easemob chat SDK's voice recorder: records the microphone to an AMR file with
 * the device's MediaRecorder, and sends handler the loudness (0-13) every 100 ms while recording
 * (see README, "Stand-ins"). Where the host's recorder writes no file (Robolectric's shadow),
 * the recording is a generated silent AMR file of the time recorded.
 */

package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {

    private final Handler handler;

    private MediaRecorder recorder;

    private boolean recording;

    private long startTime;

    private String voiceFileName;

    private File voiceFile;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording a message to toChatUsername; returns the file path, or null when the
     * microphone cannot be used.
     */
    public String startRecording(String appKey, String toChatUsername, Context context) {
        discardRecording();
        voiceFileName = getVoiceFileName(toChatUsername);
        voiceFile = new File(PathUtil.getInstance().getVoicePath(), voiceFileName);
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            return null;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recording && recorder != null) {
                    int level = Math.min(13, recorder.getMaxAmplitude() * 13 / 0x7FFF);
                    handler.sendEmptyMessage(level);
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
        return voiceFile.getAbsolutePath();
    }

    /**
     * Stops recording and removes the file.
     */
    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            release();
            if (voiceFile != null && voiceFile.exists()) {
                voiceFile.delete();
            }
        }
    }

    /**
     * Stops recording and returns its length in whole seconds; 0 when nothing was recorded.
     */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            return 0;
        }
        release();
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (voiceFile != null && !voiceFile.exists()) {
            writeSilence(voiceFile, seconds);
        }
        if (voiceFile == null || !voiceFile.exists()) {
            return 0;
        }
        return seconds;
    }

    /**
     * An AMR-NB file of seconds of "no data" frames (50 a second).
     */
    private static void writeSilence(File file, int seconds) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (int i = 0; i < seconds * 50; i++) {
                out.write(0x7C);
            }
        } catch (IOException ignored) {
        }
    }

    private void release() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return voiceFile == null ? null : voiceFile.getAbsolutePath();
    }

    /**
     * The file name of a new recording to uid: the id and the time.
     */
    public String getVoiceFileName(String uid) {
        return uid + System.currentTimeMillis() + ".amr";
    }
}
