/*
 * Starts video authentication. A tap on the camera button checks camera and microphone permissions
 * and asks for any missing ones, either directly or after a rationale dialog. It then launches
 * CustomerVideoRecorderActivity for a result, which goes to the VideoRecordContract presenter.
 * This page serves as that presenter's VideoRecordView. onVideoUploaded stores the returned URL in
 * AccountManager and replaces this page with the photo step. Request codes 12 and 6 pair the
 * permission request and the recorder launch with their callbacks, and the shared animationFlag
 * gives a one-time slide-out animation.
 */
package com.belratro.wado.ui.data.videoauth;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.authentication.VideoRecordContract;
import com.belratro.wado.authentication.VideoRecordPresenter;
import com.belratro.wado.view.thirdparty.authentication.VideoRecordView;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户开始进行视频认证的页面。
 */
public class VideoAuthenticationStartingFragment extends BaseFragment implements View.OnClickListener,
        VideoRecordView {
    /**
     * Created in initViews and destroyed in onDestroyView, so it lives only as long as the view.
     */
    private VideoRecordContract presenter;

    @BindView(R.id.video_auth_bg) RelativeLayout videoAuthBg;
    @BindView(R.id.video_auth_camera) Button shootVideoFromCamera;
    @BindView(R.id.topBar) TopBar mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_auth_start;
    }

    @Override
    protected void initViews() {
        initPresenter();
        initWindowParams();
    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only when the
     * permission is missing and the system says a rationale should be shown; a granted permission
     * returns true and leaves the list unchanged. Example: camera refused once before gives the
     * list [CAMERA] and false.
     */
    private boolean shouldRequestPermission(List needRequestPermissions, String permission) {
        int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissions.add(permission);
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                return false;
            }
        }

        return true;
    }

    private void initPresenter() {
        presenter = new VideoRecordPresenter(this);
    }

    /**
     * 从摄像头拍摄视频.
     */
    private void checkPermissions() {
        // shouldShowRational用来保存用户请求得到拒绝的权限
        List shouldShowRational = new ArrayList();
        // needRequestPermissions用来保存即将申请的权限
        List needRequestPermissions = new ArrayList();
        if (!shouldRequestPermission(needRequestPermissions, Manifest.permission.CAMERA)) {
            shouldShowRational.add(Manifest.permission.CAMERA);
        }

        if (!shouldRequestPermission(needRequestPermissions, Manifest.permission.RECORD_AUDIO)) {
            shouldShowRational.add(Manifest.permission.RECORD_AUDIO);
        }

        // Three outcomes: nothing missing starts recording at once. Something missing with at
        // least one rationale case shows the explanation dialog first, whose OK requests every
        // missing permission. Otherwise all missing permissions are requested straight away.
        if (needRequestPermissions.size() > 0) {
            if (shouldShowRational.size() > 0) {
                // 如果有部分权限被用户拒绝，提示用户需要开启权限的理由
                new CustomDialogBuilder(getActivity()).setMessage(R.string
                        .permission_camera_auth_video_request).setPositiveButton(R.string
                        .dialog_ok, new RequestPermissionsClickListener(this, needRequestPermissions))
                        .setNegativeButton(R.string.dialog_cancel, null).create().show();
            } else {
                // 直接申请需要的权限
                requestPermissions((String[])needRequestPermissions.toArray(new
                        String[needRequestPermissions.size()]), 12);
            }
        } else {
            // 拥有所有权限，正常进行录像
            startVideoRecorder();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 12 is acted on. A single granted result, or two results that are both granted,
        // start recording. Anything else, such as an empty array or any denial, shows the
        // permission toast.
        switch (requestCode) {
            case 12:
                // 检测用户是否同意了权限申请
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限已申请，可正常使用，不需要再次申请
                    startVideoRecorder();
                } else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startVideoRecorder();
                } else {
                    // 权限申请失败，提示用户
                    MessageToast.makeText(WadoApplication.appContext, R.string.permission_camera_auth_video,
                            Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    /**
     * 调用自定义的录像机.
     */
    private void startVideoRecorder() {
        Logger.debug("VideoAuthenticationStarting", "shoot video from camera.");
        try {
            // Request code 6 routes the recorder's result to onActivityResult below; the override
            // applies the slide_left enter and exit animations to the activity switch.
            startActivityForResult(new Intent(getActivity(), CustomerVideoRecorderActivity.class),
                    6);
            getActivity().overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_left_exit);
        } catch (SecurityException e) {
            MessageToast.makeText(WadoApplication.appContext, R.string.permission_camera_auth_video,
                    Toast.LENGTH_SHORT).show();
        }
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
        // Active only while attached to an activity and visible.
        return getActivity() != null && isVisible();
    }

    public void onNothing() {
    }

    public void initWindowParams() {
        // The background gets this listener too, but onClick has no case for its id, so taps there
        // do nothing.
        videoAuthBg.setOnClickListener(this);
        shootVideoFromCamera.setOnClickListener(this);

        mTopBar.setTopBarClickListener(new BackTopBarListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                // The presenter is left to interpret the recorder's result code and data, along
                // with the activity.
                presenter.onActivityResult(resultCode, data, getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    public void showToast(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideoUploaded(String videoUrl) {
        // Any exception while saving the URL or switching pages is logged and reported with the
        // upload-failure toast.
        try {
            Logger.info("VideoAuthenticationStarting", "upload video success, server url is : "
                    + videoUrl);
            // Saved before navigating, so later readers of AccountManager, such as the result
            // page's player, see the new URL.
            AccountManager.getInstance().setVideoAuthUrl(videoUrl);

            // 进入照片上传页面
            Logger.info("VideoAuthenticationStarting", "start to upload photo.");
            VideoAuthenticationPhotoFragment authenticationPhotoFragment = new
                    VideoAuthenticationPhotoFragment();

            // 标记下一次创建动画时使用退出动画
            WadoApplication.getInstance().animationFlag = 296;

            // The flag must be set before this replace runs so that the transition's animation
            // lookup sees it.
            FragmentNavigator.replace(getFragmentManager(),
                    R.id.fragment_container, authenticationPhotoFragment, this, "", 0);
        } catch (Exception e) {
            Logger.error("VideoAuthenticationStarting", "fail " +
                    "to get video url from upload json result.", e);
            e.printStackTrace();
            MessageToast.makeText(WadoApplication.getInstance(), R.string
                    .authentication_video_upload_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String error) {
        MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.video_auth_camera:
                checkPermissions();
                break;

            default:
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim;
        // Same one-shot rule as the result page: the value 296 yields the slide-left exit once and
        // then resets to 0.
        if (WadoApplication.getInstance().animationFlag == 296) {
            anim = AnimationUtils.loadAnimation(WadoApplication.getInstance(), R.anim.slide_left_exit);
            WadoApplication.getInstance().animationFlag = 0;
        } else {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return anim;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because destroy is skipped when initViews never created the presenter.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Top bar handler for the starting page. Only the left (back) button acts: it pops the page.
     */
    static class BackTopBarListener implements TopBarClickListener {
        final VideoAuthenticationStartingFragment fragment;

        BackTopBarListener(VideoAuthenticationStartingFragment fragment) {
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
     * Keeps the list built in checkPermissions and requests exactly those permissions under code
     * 12 when the rationale dialog's OK is pressed; the dialog's cancel button gets no listener.
     */
    static class RequestPermissionsClickListener implements DialogInterface.OnClickListener {
        final VideoAuthenticationStartingFragment fragment;

        final List permissions;

        RequestPermissionsClickListener(VideoAuthenticationStartingFragment fragment, List permissions) {
            this.fragment = fragment;
            this.permissions = permissions;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.requestPermissions((String[]) permissions.toArray(new
                    String[permissions.size()]), 12);
        }
    }
}
