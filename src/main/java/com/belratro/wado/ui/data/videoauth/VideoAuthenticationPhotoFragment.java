/*
 * Shows a screen where the user takes a photo or picks one from the album for authentication, with
 * the work delegated to a PhotoAuthPresenter and its dialog. initViews installs the top bar's back
 * handler, builds the presenter, and then wires the click listeners. Activity and permission
 * results are forwarded to the presenter's dialog. When the presenter reports an upload, the
 * fragment posts a bind-state event and replaces itself with a result fragment, using the shared
 * fragmentAnimation value to choose its own exit animation.
 */
package com.belratro.wado.ui.data.videoauth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.authentication.PhotoAuthContract;
import com.belratro.wado.authentication.PhotoAuthPresenter;
import com.belratro.wado.view.thirdparty.authentication.PhotoAuthView;
import com.belratro.wado.common.Bus.event.BindStateChangedEvent;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

public class VideoAuthenticationPhotoFragment extends BaseFragment implements View.OnClickListener,
        PhotoAuthView {

    @BindView(R.id.video_auth_take_photo)
    Button takePhoto;

    @BindView(R.id.video_auth_photo_album)
    Button selectPhotoFromAlbum;

    @BindView(R.id.topBar)
    TopBar mTopBar;

    @BindView(R.id.video_auth_photo_root_layout)
    RelativeLayout videoAuthBg;

    /**
     * Created in hideWaitingView during initViews, and destroyed in onDestroyView.
     */
    private PhotoAuthContract presenter;


    /**
     * Despite its name, it does not touch the waiting view. It makes the top bar's left button pop
     * the back stack, then creates the presenter with this fragment as both host and view, plus
     * the root layout.
     */
    private void hideWaitingView() {
        mTopBar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }

        });
        View rootLayout = rootView.findViewById(R.id.video_auth_photo_root_layout);
        presenter = new PhotoAuthPresenter(this, rootLayout, this);
    }

    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    /**
     * True only while the fragment is attached to an activity and visible.
     */
    @Override
    public boolean isActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void dismissPicker() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_auth_photo_select;
    }

    @Override
    protected void initViews() {
        hideWaitingView();
        initWindowParams();
    }


    public void initWindowParams() {
        takePhoto.setOnClickListener(this);
        selectPhotoFromAlbum.setOnClickListener(this);
        // The root layout gets the listener too, which makes it clickable. Its clicks reach the
        // default branch in onClick and do nothing.
        videoAuthBg.setOnClickListener(this);
    }


    @Override
    public void onPhotoUploaded(String bindResult) {
        MessageToast.makeText(WadoApplication.getInstance(), R.string.dialog_finish_photo_upload, Toast.LENGTH_LONG).show();
        Fragment fragment = new VideoAuthenticationResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("authResult", Integer.toString(16));
        fragment.setArguments(bundle);
        hideWaiting();
        EventBus.getInstance().post(new BindStateChangedEvent());
        // 296 acts as a one-shot flag. When this fragment is replaced, onCreateAnimation sees it,
        // plays slide_left_exit and resets it to 0.
        WadoApplication.getInstance().fragmentAnimation = 296;
        FragmentNavigator.replace(getFragmentManager(), R.id.fragment_container, fragment, this, "", 0);
    }

    public void onUploadFail() {
        hideWaiting();
        MessageToast.makeText(WadoApplication.getInstance(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(String error) {
        MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String info) {
        MessageToast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("VideoAuthenticationPhotoFragment", "upload auth photo to server.");
        presenter.getDialog().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // A click that ClickUtils reports as too fast is dropped before any dialog action.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.video_auth_take_photo:
                presenter.getDialog().takePhoto();
                break;
            case R.id.video_auth_photo_album:
                presenter.getDialog().selectFromAlbum();
                break;
            default:
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // While the flag is 296, any transition of this fragment, enter or exit, plays
        // slide_left_exit. The flag is then cleared so that later transitions use the default.
        Animation animation = null;
        //获取设置的动画
        if (WadoApplication.getInstance().fragmentAnimation == 296) {
            animation = AnimationUtils.loadAnimation(WadoApplication.getInstance(), R.anim.slide_left_exit);
            WadoApplication.getInstance().fragmentAnimation = 0;
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is built only in initViews, so it may still be null here.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only when the presenter has a dialog.
        if (presenter.getDialog() != null) {
            presenter.getDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
