/*
 * Lets the user clip a photo. The arguments carry an image path and a caller tag. initViews
 * creates a ClipPhotoPresenterImpl and schedules it to load the image 300 ms later, and a bitmap
 * handed back through showPicture appears in the ClipZoomImageView. Confirm passes that view, the
 * activity and the caller tag to the presenter's clipPhoto, while cancel and close both pop the
 * back stack. The presenter is rebuilt on every initViews and destroyed in onDestroyView.
 */
package com.belratro.wado.ui.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.photo.ClipPhotoPresenter;
import com.belratro.wado.photo.ClipPhotoPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.ClipZoomImageView;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.photo.ClipPhotoView;
import com.wadoufdg.rthtjhc.R;

public class PhotoClipFragment extends BaseFragment implements ClipPhotoView {
    private static final String TAG = PhotoClipFragment.class.getSimpleName();
    @BindView(R.id.clip_image_cancel)
    Button mCancel;
    @BindView(R.id.clip_image_cancel_ly)
    RippleView mCancelRipple;
    @BindView(R.id.clip_image_confirm)
    Button mConfirm;
    @BindView(R.id.clip_image_confirm_ly)
    RippleView mConfirmRipple;
    @BindView(R.id.fragment_clip_center_layout)
    View mDisplayAreaLayout;
    @BindView(R.id.fragment_clip_photo_view)
    ClipZoomImageView mClipView;

    ClipPhotoPresenter presenter;

    String imageUrl;
    String fromClass;

    /**
     * The fromClass value passes through unchanged to clipPhoto on confirm.
     */
    public static PhotoClipFragment newInstance(String photoPath, String fromClass) {
        PhotoClipFragment fragment = new PhotoClipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", photoPath);
        bundle.putString("fromClass", fromClass);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        if (getArguments() != null) {
            // With no arguments at all, both fields stay null. With arguments present, a missing
            // imageUrl becomes empty while a missing fromClass stays null.
            imageUrl = getArguments().getString("imageUrl", "");
            fromClass = getArguments().getString("fromClass", null);
        }
        // The presenter must exist before FindPictureTask fires, because the task calls
        // host.presenter directly.
        presenter = new ClipPhotoPresenterImpl(this);
        // new Handler() binds to the current thread's Looper, so the delayed load runs on that
        // same thread.
        new Handler().postDelayed(new FindPictureTask(this), 300);
        int screenHeight = WadoApplication.screenHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Only the height is overridden. For example, a screenHeight of 1920 gives the display
        // area a height of 1920 pixels while its width stays MATCH_PARENT.
        layoutParams.height = screenHeight;
        mDisplayAreaLayout.setLayoutParams(layoutParams);
    }

    protected void initListeners() {
        mCancelRipple.setOnRippleCompleteListener(new CancelRippleListener(this));
        mConfirmRipple.setOnRippleCompleteListener(new ConfirmRippleListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_clip;
    }

    @Override
    protected void initViews() {
        // Both steps dereference bound views and throw NullPointerException if those views are not
        // bound yet.
        initData();
        initListeners();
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
        return getActivity() != null && isVisible();
    }

    @Override
    public void showToast(String msg) {
        MessageToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        MessageToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void close() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void showPicture(Bitmap bitmap) {
        // The confirm listener later passes this same mClipView to clipPhoto.
        mClipView.setImageBitmap(bitmap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null only if the view is destroyed before initData ran. It is not reset
        // here, and initData replaces it on the next view.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Reads the presenter and imageUrl from the host when it fires, not when it is posted.
     */
    static class FindPictureTask implements Runnable {
        final PhotoClipFragment host;

        FindPictureTask(PhotoClipFragment fragment) {
            host = fragment;
        }

        @Override
        public void run() {
            host.presenter.findPicture(host.imageUrl);
        }
    }

    static class CancelRippleListener implements RippleCompleteListener {
        final PhotoClipFragment host;

        CancelRippleListener(PhotoClipFragment fragment) {
            host = fragment;
        }

        @Override
        public void onComplete(RippleView rippleView) {
            host.getFragmentManager().popBackStack();
        }
    }

    static class ConfirmRippleListener implements RippleCompleteListener
    {
        final PhotoClipFragment host;

        ConfirmRippleListener(PhotoClipFragment fragment) {
            host = fragment;
        }

        @Override
        public void onComplete(RippleView rippleView) {
            // Uses the no-argument ClickUtils.isFastClick rather than the view-id variant used
            // elsewhere.
            if (!ClickUtils.isFastClick()) {
                host.presenter.clipPhoto(host.mClipView, host.getActivity(), host.fromClass);
            }
        }
    }
}
