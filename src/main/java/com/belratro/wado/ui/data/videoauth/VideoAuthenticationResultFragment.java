/*
 * Shows the outcome of a video authentication and offers the next steps. initViews reads the
 * result code from the arguments, adjusts the buttons and text for it, loads the authentication
 * photo, creates the delete presenter, and then wires the click handlers. A click can enlarge the
 * photo, play the uploaded video, go back, replace this page with the starting page, or open a
 * confirm dialog. That dialog's positive button asks the presenter to delete the video, and
 * onVideoDeleted then pops this page. A shared animationFlag on the application object carries a
 * one-time request for a slide-out animation.
 */
package com.belratro.wado.ui.data.videoauth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.authentication.AuthResultPresenter;
import com.belratro.wado.authentication.VideoDeletePresenter;
import com.belratro.wado.view.thirdparty.authentication.VideoDeleteView;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.photo.PhotoShowFragment;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;

/**
 * 视频认证结果页面。
 */
public class VideoAuthenticationResultFragment extends BaseFragment implements View.OnClickListener,
        VideoDeleteView {

    @BindView(R.id.fragment_video_auth_result_container) RelativeLayout videoAuthBg;
    @BindView(R.id.video_auth_photo) SimpleDraweeView authPhoto;
    @BindView(R.id.authentication_video_result) TextView authResult;
    @BindView(R.id.video_auth_play) Button playVideo;
    @BindView(R.id.video_auth_upload_again) Button uploadVideoAgain;
    @BindView(R.id.video_auth_cancel) Button cancelAuth;
    @BindView(R.id.video_auth_back) Button back;
    @BindView(R.id.topBar) TopBar mTopBar;

    /**
     * initViews overwrites this from the "authResult" argument; showResult compares it as decimal
     * text.
     */
    private String resultCode = "";
    /**
     * Package-private so DeleteVideoClickListener can reach it; it is created in showResult and
     * released in onDestroy.
     */
    AuthResultPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_auth_result;
    }

    @Override
    protected void initViews() {
        // Read first because showResult branches on it.
        resultCode = getArguments().getString("authResult");
        showResult();
        initWindowParams();
    }

    private void showResult() {
        // The code is a string, so each case compares against the decimal text of a number. "32"
        // is the branch logged as success: it hides play and re-upload and leaves only cancel
        // visible.
        if (resultCode.equals(Integer.toString(32))) {
            Logger.info("VideoAuthenticationResultFragment", "视频认证成功");
            playVideo.setVisibility(View.GONE);
            uploadVideoAgain.setVisibility(View.GONE);
            cancelAuth.setVisibility(View.VISIBLE);
            authResult.setText(R.string.authentication_video_pass);
        } else if (resultCode.equals(Integer.toString(48))) {
            Logger.info("VideoAuthenticationResultFragment", "视频认证失败");
            authResult.setText(R.string.authentication_video_fail);
        } else if (resultCode.equals(Integer.toString(16))) {
            Logger.info("VideoAuthenticationResultFragment", "视频认证中");
        }

        Logger.info("VideoAuthenticationResultFragment", "photoAuthurl:" + AccountManager.getInstance()
                .getPhotoAuthUrl());
        // The photo loads whatever the result code is, resized to 120 dp square after conversion
        // to pixels for the screen density.
        ImageLoader.load(authPhoto, AccountManager.getInstance().getPhotoAuthUrl()).resize(DimenUtils
                .dpToPx(120.0F), DimenUtils.dpToPx(120.0F)).show();
        // This page is passed in as the presenter's view; onDestroy later releases the presenter.
        presenter = new VideoDeletePresenter(this);
    }

    /**
     * 播放认证视频.
     */
    private void playAuthVideo() {
        Logger.info("VideoAuthenticationResultFragment", "play authenticated video.");
        // Playback opens only when the stored URL is not null, not empty and not the literal text
        // "null"; otherwise a failure toast is shown.
        if (AccountManager.getInstance().getVideoAuthUrl() != null && !AccountManager.getInstance().getVideoAuthUrl()
                .equals("") && !AccountManager.getInstance().getVideoAuthUrl().equals("null")) {
            String videoPath = AccountManager.getInstance().getVideoAuthUrl();
            VideoPlayFragment playFragment = new VideoPlayFragment();
            Bundle bundleArgs = new Bundle();
            // Any query string is cut off before playback: for "a/v.mp4?t=1" the player receives
            // "a/v.mp4".
            if (videoPath.contains("?")) {
                videoPath = videoPath.substring(0, videoPath.indexOf("?"));
            }
            bundleArgs.putString("videoUrl", videoPath);
            playFragment.setArguments(bundleArgs);

            // The player is added on top of this page rather than replacing it.
            FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                    playFragment, this, "", 0);
        } else {
            MessageToast.makeText(getActivity(), R.string.authentication_video_paly_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重新上传视频.
     */
    private void reuploadVideo() {
        VideoAuthenticationStartingFragment startingFragment = new
                VideoAuthenticationStartingFragment();

        // 标记下一次创建动画时使用退出动画
        WadoApplication.getInstance().animationFlag = 296;

        // The flag set just before must be in place when the transaction runs, because
        // onCreateAnimation reads it and resets it to 0 after a single use.
        FragmentNavigator.replace(getFragmentManager(),
                R.id.fragment_container, startingFragment, this, "", 0);
    }

    /**
     * 显示dialog确认取消视频认证.
     */
    private void showCancelDialog() {
        // The dialog has only a positive button. Choosing it passes the current user's info id to
        // the presenter's deleteVideo through DeleteVideoClickListener.
        new CustomDialogBuilder(getActivity()).setTitle(R.string
                .authentication_video_cancel_auth).setMessage(R.string
                .authentication_video_cancel_confirm).setPositiveButton(R.string
                .authentication_video_cancel_auth, new DeleteVideoClickListener(this))
                .create().show();
    }

    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public boolean isActive() {
        // Reports active only while attached to an activity and visible, so a hidden page, as
        // after showAuthPhoto, reports false.
        return getActivity() != null && isVisible();
    }

    public void onNothing() {
    }

    /**
     * Runs after showResult. Clicks on the background container reach onClick but match no case.
     */
    public void initWindowParams() {
        playVideo.setOnClickListener(this);
        uploadVideoAgain.setOnClickListener(this);
        cancelAuth.setOnClickListener(this);
        authPhoto.setOnClickListener(this);
        videoAuthBg.setOnClickListener(this);
        back.setOnClickListener(this);

        mTopBar.setTopBarClickListener(new BackTopBarListener(this));
    }

    /**
     * 放大显示认证照片.
     */
    public void showAuthPhoto() {
        // A one-element list starting at index 0 is handed to the photo viewer.
        ArrayList<String> photos = new ArrayList<>();
        photos.add(AccountManager.getInstance().getPhotoAuthUrl());
        // The viewer is added over the whole content area and this page is hidden, both in one
        // back-stack entry, so going back undoes both with the fade animations.
        // commitAllowingStateLoss lets the commit proceed even after state has been saved.
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.window_fade_in,
                R.anim.window_fade_out,
                R.anim.window_fade_in,
                R.anim.window_fade_out).add(android.R.id.content, PhotoShowFragment
                .newInstance(photos, 0, true)).
                hide(this).
                addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void showToast(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String error) {
        MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoDeleted() {
        Logger.info("VideoAuthenticationResultFragment", "delete video and photo success.");
        // Once deletion succeeds the page pops itself.
        getFragmentManager().popBackStack();

    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps on the same id are dropped, as ClickUtils judges them.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.video_auth_photo:
                showAuthPhoto();
                break;

            case R.id.video_auth_play:
                playAuthVideo();
                break;

            case R.id.video_auth_back:
                getFragmentManager().popBackStack();
                break;

            case R.id.video_auth_upload_again:
                reuploadVideo();
                break;

            case R.id.video_auth_cancel:
                showCancelDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim;
        // One-shot flag: the first animation created after it is set to 296 is the slide-left
        // exit, whether entering or leaving. The flag then returns to 0, so later transitions use
        // the default.
        if (WadoApplication.getInstance().animationFlag == 296) {
            anim
                    = AnimationUtils.loadAnimation(WadoApplication.getInstance(), R.anim.slide_left_exit);
            WadoApplication.getInstance().animationFlag = 0;
        } else {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return anim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if showResult never ran.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Top bar handler for the result page. Only the left (back) button acts: it pops the page.
     */
    static class BackTopBarListener implements TopBarClickListener {
        final VideoAuthenticationResultFragment fragment;

        BackTopBarListener(VideoAuthenticationResultFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLeftClick() {
            fragment.getFragmentManager().popBackStack();
        }

        @Override
        public void onRightClick() {

        }

    }

    /**
     * Positive-button handler for the cancel dialog. It reads fragment.presenter at click time,
     * not when the dialog is built.
     */
    static class DeleteVideoClickListener implements DialogInterface.OnClickListener {
        final VideoAuthenticationResultFragment fragment;

        DeleteVideoClickListener(VideoAuthenticationResultFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.presenter.deleteVideo(AccountManager.getInstance().getUserInfoId());
        }
    }
}
