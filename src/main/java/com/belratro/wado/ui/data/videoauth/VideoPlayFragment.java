/*
 * Plays a video from the "videoUrl" argument with standard media controls and leaves the page on
 * its own. A missing, empty or "null" URL shows a toast and pops at once, while a finished
 * playback pops half a second later.
 */
package com.belratro.wado.ui.data.videoauth;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

/**
 * 视频回放页面
 */
public class VideoPlayFragment extends BaseFragment {

    @BindView(R.id.video_view) VideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.play_authentication_video;
    }

    @Override
    protected void initViews() {
        initWindowParams();
    }

    private void initWindowParams() {
        // Starts empty so that a missing arguments bundle falls into the error branch below.
        String videoPath = "";
        if (getArguments() != null) {
            videoPath = getArguments().getString("videoUrl");
        }

        if (videoPath != null && !videoPath.equals("") && !videoPath.equals("null")) {
            Uri uri = Uri.parse(videoPath);
            MediaController mc = new MediaController(getActivity());
            mVideoView.setMediaController(mc);
            mVideoView.setVideoURI(uri);
            mVideoView.start();
            mVideoView.requestFocus();
        } else {
            MessageToast.makeText(getActivity(), R.string.authentication_video_paly_fail,
                    Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        }
        mVideoView.setOnCompletionListener(new ExitOnCompletionListener(this));
    }

    static class ExitOnCompletionListener implements MediaPlayer.OnCompletionListener {
        final VideoPlayFragment fragment;

        ExitOnCompletionListener(VideoPlayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // ExitTask runs 500 ms after playback completes.
            new Handler().postDelayed(new ExitTask(this), 500L); // 播放结束后延时退出
        }
    }

    static class ExitTask implements Runnable {
        final ExitOnCompletionListener listener;

        ExitTask(ExitOnCompletionListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // isAdded skips the pop if the page has already left during the 500 ms wait.
            if (listener.fragment.isAdded()) {
                listener.fragment.getFragmentManager().popBackStack();
            }
        }
    }
}
