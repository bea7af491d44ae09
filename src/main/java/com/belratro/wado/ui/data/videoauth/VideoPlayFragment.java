package com.belratro.wado.ui.data.videoauth;

import android.net.Uri;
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
        // Stays empty when no arguments are set, which leads to the failure toast.
        String videoPath = "";
        if (getArguments() != null) {
            videoPath = getArguments().getString("videoUrl");
        }

        // Empty and the literal "null" are rejected, the same check the result page makes.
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
        // Set on both branches. It only fires after playback ends.
        mVideoView.setOnCompletionListener(new VideoPlayFragment$1(this));
    }
}
