/*
 * Runs the screen where a post's picture is assembled from 1, 2 or 4 blocks of a
 * PreviewOverlayView, filled by camera photos, gif frames or album images, with template words
 * laid over them. showWithHost creates the presenter and picks the block layout; initViews then
 * builds the controller, adapters, dialogs, listeners and templates, and a reveal animation ends
 * by switching into the mode given in arguments. Captures come back through onImagesCaptured and
 * album picks through processImage; both fill overlay slots and reveal the next button once the
 * overlay is complete. Next saves the overlay and either opens PhotoPublishFragment or, when a
 * biuBean is set, posts directly through PublishTaskBuilder. The fields mode, blockType, sceneId,
 * templateIndex, noTemplate, pathsByIndex and isTakingPhoto carry the shared state between these
 * paths.
 */
package com.belratro.wado.ui.publish;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.belratro.observablescrollview.ScrollState;
import com.belratro.observablescrollview.TouchInterceptionFrameLayout;
import com.belratro.observablescrollview.TouchInterceptionListener;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.FragmentHideStateEvent;
import com.belratro.wado.common.Bus.event.LaunchTopicSuccessEvent;
import com.belratro.wado.common.Bus.event.VolumeKeyEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.task.publish.PublishTaskBuilder;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.PuzzleTemplateBean;
import com.belratro.wado.model.models.RestrictionsBean;
import com.belratro.wado.model.models.StickerBean;
import com.belratro.wado.model.models.SystemAlbumFolderBean;
import com.belratro.wado.model.models.SystemAlbumImageBean;
import com.belratro.wado.presenter.publish.PhotoEditPresenter;
import com.belratro.wado.presenter.publish.PhotoEditPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.camera.CameraAlbumAdapter;
import com.belratro.wado.ui.camera.CameraAlbumFolderAdapter;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.ResizeListenFrameLayout;
import com.belratro.wado.ui.widget.RevealBackgroundView;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.WaitingWindow;
import com.belratro.wado.view.publish.PhotoEditView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import z0kai.filterlib.filters.BaseFilter;
import tourguide.tourguide.TourGuide;

public class PhotoEditFragment extends BaseFragment implements View.OnClickListener, PhotoEditView, CameraCallback {

    /**
     * Used both as the logging tag and as the fragment tag when showWithHost adds this fragment.
     */
    static final String TAG = PhotoEditFragment.class.getSimpleName();
    /**
     * Scene id used for the one-block layout and as the starting sceneId; puzzleTemplates is keyed
     * by scene ids, with 1 for two blocks and 2 for four blocks in selectBlockType.
     */
    private static final int DEFAULT_SCENE_ID = 3;
    /**
     * Set in initDimensions; it also chooses between 54 and 40 dp of top padding for the album
     * list.
     */
    private boolean hasMenuKey;
    /***
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * Falls back to a measured value when WadoApplication has none; passed to CameraController
     * with the width.
     */
    private int screenHeight;

    /**
     * Created in initViews4 and released in onDestroy; it supplies the preview ratio, capture mode
     * and picture taking used across the modes.
     */
    CameraController cameraController;

    /**
     * Created in showWithHost, so showWithHost has to run before initViews, whose initTemplates
     * calls presenter.loadTemplates.
     */
    PhotoEditPresenter presenter;

    @BindView(R.id.top_bar_title)
    TextView mTopBarTitle;

    @BindView(R.id.camera_album_folder_icon)
    ImageView mAlbumFolderIcon;

    @BindView(R.id.camera_fragment_album_list)
    CustomRecyclerView mAlbumList;

    @BindView(R.id.camera_fragment_frame_container_header)
    View mCameraContainerHeaderLayout;

    @BindView(R.id.camera_cancel)
    ImageButton mCancel;

    @BindView(R.id.camera_next)
    ImageButton mNext;

    /**
     * Reply button used instead of mNext when a biuBean is set; showNextWhenComplete picks which
     * of the two becomes visible.
     */
    @BindView(R.id.publish_pk)
    TextView mPublishPK;

    /**
     * When this ripple completes, the capture sequence built by createCaptureSequence runs (see
     * bindListeners).
     */
    @BindView(R.id.camera_next_ly)
    RippleView mNextRipple;

    @BindView(R.id.camera_fragment_mode_gif)
    View mGifBtn;

    @BindView(R.id.camera_fragment_mode_photo)
    View mPhotoBtn;

    @BindView(R.id.camera_switch_lens)
    ImageButton mSwitchLens;

    /**
     * Disabled while a capture runs; onVolumeKeyEvent checks that state so the volume key cannot
     * start a second capture.
     */
    @BindView(R.id.camera_photograph)
    View mPhotograph;

    /**
     * 拍照按钮覆盖的整块区域
     */
    @BindView(R.id.camera_photograph_layout)
    LinearLayout mPhotographLayout;

    @BindView(R.id.photo_edit_surface_view)
    GLSurfaceView mSurfaceView;

    @BindView(R.id.camera_view_layout)
    RelativeLayout mCameraLayout;

    @BindView(R.id.camera_view_overlay)
    PreviewOverlayView mCameraOverlayView;

    @BindView(R.id.camera_block_type_one)
    ImageButton mBlockTypeOne;

    @BindView(R.id.camera_block_type_two_layout)
    RelativeLayout mBlockTypeTwoLayout;

    @BindView(R.id.camera_block_type_two)
    ImageButton mBlockTypeTwo;

    @BindView(R.id.camera_block_type_four_layout)
    RelativeLayout mBlockTypeFourLayout;

    @BindView(R.id.camera_block_type_four)
    ImageButton mBlockTypeFour;

    @BindView(R.id.top_layout)
    View mTopBarView;

    @BindView(R.id.camera_photograph_block_layout)
    View mBlockLayout;

    @BindView(R.id.camera_frame_choose_layout)
    LinearLayout mFrameChooseLayout;

    @BindView(R.id.camera_change_text)
    ImageButton mChangeText;

    /**
     * Ordered 1, 2, 3. Each view's position plus one becomes duration, and each view's tag holds
     * the image count as text, both read in onGifTimeChange.
     */
    @BindViews({R.id.btn_gif_time_1, R.id.btn_gif_time_2, R.id.btn_gif_time_3})
    List<View> mGifTimeList;

    @BindView(R.id.camera_take_photo_layout)
    View mTakePhotoLayout;

    /**
     * Receives interceptionListener, which turns vertical drags into the header slide between
     * camera and album.
     */
    @BindView(R.id.camera_fragment_frame_container)
    TouchInterceptionFrameLayout mInterceptionLayout;

    @BindView(R.id.camera_container)
    ResizeListenFrameLayout mMainLayout;

    @BindView(R.id.custom_lines_view)
    View mCustomWordView;

    @BindView(R.id.camera_reveal_view)
    RevealBackgroundView mRevealView;

    @BindView(R.id.camera_fragment_bottom_layout)
    LinearLayout mBottomLayout;

    @BindView(R.id.camera_main_layout)
    RelativeLayout mCenterLayout;

    @BindView(R.id.camera_surface_view_scroll_view)
    ScrollView mSurfaceScrollView;

    /***
     * 滤镜和贴纸布局
     */
    @BindView(R.id.photo_edit_album_filter_sticker_layout)
    View mAlbumFilterStickerLayout;

    /***
     * 缩略图顶部显示的时长
     */
    @BindView(R.id.photo_edit_take_gif_time)
    TextView mDurationText;

    @BindView(R.id.btn_photo_edit_take_photo_set_filter_layout)
    RelativeLayout mTakePhotoFilterLayout;

    /**
     * Built once by initFolderPopup the first time album mode is shown; top_bar_title clicks open
     * it only in album mode.
     */
    PopupWindow folderPopup;

    CameraAlbumFolderAdapter folderAdapter;

    CameraAlbumAdapter albumAdapter;

    /**
     * Index into albumFolders; showAlbumMode checks it against the folder count before reading the
     * name.
     */
    private int selectedFolderIndex;

    /**
     * Gif length: 2 by default in showGifMode, taken from the biuBean in PK mode, and overwritten
     * by onGifTimeChange; it is handed to the publish screen or task.
     */
    private double duration;

    /**
     * 聚焦提示图片
     */
    SimpleDraweeView focusFrameImage;

    /**
     * Full-screen popup holding focusFrameImage; created in initFocusFrame and shown briefly by
     * showFocusFrame.
     */
    PopupWindow focusPopup;

    private View focusFrameView;

    /**
     * 聚焦提示框的尺寸
     */
    int focusFrameSize;

    /**
     * Each guide field is non-null only while its guide is shown; the dismiss methods clean it up,
     * null it and record completion in preferences.
     */
    private TourGuide firstPuzzleGuide;

    private TourGuide shootingTimeGuide;

    private TourGuide switchLinesGuide;

    private TourGuide customWordGuide;

    /**
     * When true, no template words are shown even if templates for the scene exist; nextTemplate
     * and updateWords flip it as the cycle wraps.
     */
    private boolean noTemplate = false;

    /**
     * Key into puzzleTemplates, set by selectBlockType: DEFAULT_SCENE_ID for one block, 1 for two,
     * 2 for four.
     */
    private long sceneId = DEFAULT_SCENE_ID;

    /**
     * Read from the arguments; a non-empty value takes precedence over defaultTag when openPublish
     * fills its category.
     */
    private String category;

    /**
     * Tag of the template currently shown, reset to null when the cycle runs past the available
     * templates.
     */
    private String defaultTag;

    /**
     * Created in initTemplates and set to null in onDestroyView; onTemplatesLoaded ignores answers
     * while it is null.
     */
    private Map<Long, List<PuzzleTemplateBean>> puzzleTemplates;

    private int templateIndex;

    //是否正在拍照 防止重复点击拍照按钮
    private boolean isTakingPhoto;

    /**
     * Created on first use, anchored on mCameraOverlayView, and reused for every later wait.
     */
    private WaitingWindow waitingWindow;

    /**
     * Supplies the fragment manager, activity and context; onRestricted clears it when
     * restrictions come back null.
     */
    BaseFragment hostFragment;

    /**
     * Non-null means PK mode: the layout comes from its getLayout, template words and the
     * one-block option are hidden, mPublishPK replaces mNext, and the saved picture is posted
     * through submitPost.
     */
    BiuBean biuBean;
    
    /**
     * Set in initViews4 when a biuBean exists and cleared by showImages.
     */
    boolean isPkMode;

    /**
     * The map is created before any request so that answers always have a place to land. Without a
     * biuBean, templates for scenes 3, 1 and 2 are requested and arrive through onTemplatesLoaded;
     * in PK mode none are loaded and the map stays empty.
     */
    final void initTemplates() {
        puzzleTemplates = new HashMap<>();
        if (!hasBiuBean()) {
            presenter.loadTemplates(DEFAULT_SCENE_ID);
            presenter.loadTemplates(1L);
            presenter.loadTemplates(2L);
        }
    }

    /**
     * Sizes the preview surface. Its width defaults to screenWidth, or uses the overlay's preview
     * rect width and position when one exists. Its height is that width times the controller's
     * preview ratio, e.g. width 1080 and ratio 1.5 give 1620, with the cast truncating any
     * fraction.
     */
    final void layoutSurfaceView() {
        RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        cameraParams.width = screenWidth;
        RectF rect = mCameraOverlayView.getPreViewRect();
        if (rect != null) {
            cameraParams.width = (int) rect.width();
            cameraParams.topMargin = (int) rect.top;
            cameraParams.leftMargin = (int) rect.left;
        }
        cameraParams.height = (int) (cameraParams.width * cameraController.getPreviewRatio());
        mSurfaceView.setLayoutParams(cameraParams);
        cameraController.setPreviewOffset(0.0F);
    }

    /**
     * Advances the template cycle and redraws the words. With three templates and index 2, one
     * press gives index 3; updateWords finds no template 3, so it resets index to 0 and sets
     * noTemplate, showing no words. The next press clears noTemplate and shows template 0 again.
     * Reaching index 4 sets noTemplate directly.
     */
    private void nextTemplate() {
        if (noTemplate) {
            noTemplate = false;
        } else {
            templateIndex++;
            if (templateIndex == 4) {
                noTemplate = true;
            }
        }
        updateWords();
    }

    /**
     * Looks up the current scene's templates. No words are shown when the templates are not loaded
     * or noTemplate is set; otherwise it shows the words and default tag of the template at
     * templateIndex, or wraps to the no-template state when the index is past the end.
     */
    private void updateWords() {
        List<PuzzleTemplateBean> templates = puzzleTemplates.get(sceneId);
        List<String> words = null;
        if (templates != null) {
            // Deliberately empty: words stays null, so setWords below clears the words from the
            // overlay.
            if (noTemplate) {

            } else if (templates.size() > templateIndex) {
                words = templates.get(templateIndex).words;
                defaultTag = templates.get(templateIndex).defaultTag;
            } else {
                templateIndex = 0;
                noTemplate = true;
                defaultTag = null;
            }
        }
        // Runs in every branch, so a null words list always reaches the overlay.
        mCameraOverlayView.setWords(words);
    }

    /**
     * The waiting window opened here is closed on both paths: in the success callback and in
     * CaptureErrorAction.
     */
    private void startCapture() {
        // The window opened here is closed by hideWaiting in the success callback or by
        // CaptureErrorAction on failure.
        showDefaultWaiting();
        mCameraOverlayView.prepareForSave();
        // The save runs on an io thread, while both callbacks are delivered on the main thread
        // because they touch views and start a fragment transaction.
        mCameraOverlayView.saveToFile().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        hideWaiting();
                        openPublish(path);
                        // Announces that this screen is hidden behind the publish screen;
                        // onDestroyView posts the matching false event.
                        EventBus.getInstance().post(new FragmentHideStateEvent(true));
                    }
                }, new CaptureErrorAction(this));
    }

    /**
     * 保存照片序列
     */
    final Observable<Object> createCaptureSequence() {
        // Emits block indices 0 to blockType-1, e.g. 0, 1, 2, 3 for four blocks. Each index passes
        // the prepare, complete and save steps, and last() keeps only the final save result, which
        // CapturePathStep turns into a path. The subscriber in bindListeners treats a null path as
        // a failed save.
        return Observable.range(0, blockType)
                .map(new CapturePrepareStep(this))
                .map(new CaptureCompleteStep(this))
                .flatMap(new CaptureSaveStep(this))
                .last()
                .map(new CapturePathStep(this));
    }

    /**
     * 复原每个格子的序列
     */
    final Observable<Object> createImageSequence() {
        // Emits one index per overlay image and restores each block through BlockRestoreStep;
        // cache() replays the results to later subscribers instead of restoring the blocks again.
        return Observable.range(0, mCameraOverlayView.getImageCount())
                .flatMap(new BlockRestoreStep(this))
                .cache();
    }

    /**
     * Only 2 and 4 go through selectBlockType; any other stored value, including 1, becomes 1
     * without touching the buttons, leaving the one-block selection made in initViews4.
     */
    final void restoreBlockType() {
        if (blockType == 2) {
            selectBlockType(R.id.camera_block_type_two);
        } else if (blockType == 4) {
            selectBlockType(R.id.camera_block_type_four);
        } else {
            blockType = 1;
        }
    }

    /**
     * 把自定义台词提示框对齐到第一句台词的位置
     */
    private void layoutCustomWordView() {
        // Without a first word rect the hint view keeps its current layout.
        RectF wordRect = mCameraOverlayView.getFirstWordRectF();
        if (wordRect != null) {
            int left = (int) wordRect.left;
            int top = (int) wordRect.top;
            int right = (int) wordRect.right;
            int bottom = (int) wordRect.bottom;
            RelativeLayout.LayoutParams wordParams = (RelativeLayout.LayoutParams) mCustomWordView.getLayoutParams();
            wordParams.leftMargin = left;
            wordParams.width = right - left;
            wordParams.height = bottom - top;
            // The vertical margin adds topBarHeight to the rect's top, e.g. top 120 with a 110 px
            // bar gives a top margin of 230.
            wordParams.topMargin = topBarHeight + top;
            mCustomWordView.setLayoutParams(wordParams);
        }
    }

    /**
     * 切换布局模式
     */
    private void selectBlockType(int type) {
        // All three buttons are cleared first, so a recognised id leaves exactly one selected; an
        // unknown id leaves none selected and changes nothing else in the switch.
        mBlockTypeOne.setSelected(false);
        mBlockTypeTwo.setSelected(false);
        mBlockTypeFour.setSelected(false);
        // The capture mode is reset on every layout change, before the new block count is applied.
        cameraController.setCaptureMode(TEMPLATE_CONTROL_FLAG_CHANGE);
        // Each block count sets the overlay's block count, the scene for templates, the album
        // selection trim and whether the album adapter works in single mode; the layout wrappers
        // of the two and four buttons act like the buttons themselves.
        switch (type) {
            case R.id.camera_block_type_one:
                mBlockTypeOne.setSelected(true);
                mCameraOverlayView.setBlockCount(1);
                sceneId = DEFAULT_SCENE_ID;
                updateAlbumSelection(BLOCK_TYPE_ONE);
                albumAdapter.setSingleMode(true);
                blockType = 1;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_切换1格");
                break;
            case R.id.camera_block_type_two_layout:
            case R.id.camera_block_type_two:
                mBlockTypeTwo.setSelected(true);
                mCameraOverlayView.setBlockCount(2);
                sceneId = 1L;
                updateAlbumSelection(BLOCK_TYPE_TWO);
                albumAdapter.setSingleMode(false);
                blockType = 2;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_切换2格");
                break;
            case R.id.camera_block_type_four_layout:
            case R.id.camera_block_type_four:
                mBlockTypeFour.setSelected(true);
                mCameraOverlayView.setBlockCount(4);
                sceneId = 2L;
                updateAlbumSelection(BLOCK_TYPE_FOUR);
                albumAdapter.setSingleMode(false);
                blockType = 4;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_切换4格");
                break;
            default:
                break;
        }
        // Outside PK mode, the template cycle restarts at index 0 for the new scene and the album
        // thumbnails are redrawn to show the new selection.
        if (!hasBiuBean()) {
            templateIndex = 0;
            noTemplate = false;
            updateWords();
            albumAdapter.notifyDataSetChanged();
        }
    }

    final boolean hasBiuBean() {
        return biuBean != null;
    }

    /**
     * Animates the header's translationY from its current value to offset over 200 ms, passing
     * each frame to HeaderOffsetListener; it starts nothing when the header is already at offset.
     */
    private void animateHeaderTo(float offset) {
        float from = ViewHelper.getTranslationY(mCameraContainerHeaderLayout);
        if (from != offset) {
            ValueAnimator offsetAnimator = ValueAnimator.ofFloat(from, offset).setDuration(200L);
            offsetAnimator.addUpdateListener(new HeaderOffsetListener(this));
            offsetAnimator.start();
        }
    }

    /**
     * Does nothing until initFocusFrame has created the popup. The image is placed so its centre
     * falls on (x, y): with a 100 px frame at (300, 400) the margins are 250 and 350. While
     * focusFrameSize is still 0, the top-left corner sits on the touch point. The popup is
     * dismissed after 1500 ms.
     */
    private void showFocusFrame(float x, float y) {
        if (focusPopup != null) {
            focusPopup.showAtLocation(focusFrameView.getRootView(), Gravity.START | Gravity.TOP, 0, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) focusFrameImage.getLayoutParams();
            layoutParams.setMargins((int) (x - focusFrameSize / 2), (int) (y - focusFrameSize / 2), 0, 0);
            focusFrameImage.setLayoutParams(layoutParams);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_half_animation);
            focusFrameImage.startAnimation(animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusPopup.dismiss();
                }
            }, 1500);
        }
    }

    /**
     * Scales the view up to 1.2 and back on both axes over 500 ms as click feedback.
     */
    private void pulseView(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleY", 1, 1.2f, 1),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 1.2f, 1)
        );
        set.setDuration(500);
        set.start();
    }

    /**
     * Builds the publish screen's arguments from the saved overlay. A non-empty category wins,
     * otherwise the template's defaultTag is used, and with neither no category key is written.
     * The screen is added over this one and the waiting window is closed.
     */
    private void openPublish(String imageUrl) {
        PhotoPublishFragment fragment = new PhotoPublishFragment();
        Bundle bundle = new Bundle();
        if (category != null && !"".equals(category)) {
            bundle.putString("category", category);
        } else if (defaultTag != null) {
            bundle.putString("category", defaultTag);
        }
        bundle.putString("imageUrl", imageUrl);
        bundle.putInt("layout", blockType);
        bundle.putInt("frame", mCameraOverlayView.getSavedMaxFrameCount());
        bundle.putInt("bitmapWidth", mCameraOverlayView.getSavedWidth());
        bundle.putInt("bitmapHeight", mCameraOverlayView.getSavedHeight());
        bundle.putDouble("duration", duration);
        // The dialog is built from every overlay word, whereas submitPost builds it from a copy
        // taken only in PK mode.
        bundle.putString("dialog", BiuBean.createDialog(mCameraOverlayView.getWordList()));
        bundle.putParcelableArrayList("stickers", mCameraOverlayView.getUsedStickers());
        fragment.setArguments(bundle);
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, fragment, this, "", 0);
        hideWaiting();
    }

    /**
     * Entry point used by the host; it must run before the view is created, because it creates the
     * presenter. In PK mode a biuBean layout of 1 means two blocks and anything else four;
     * otherwise the block type saved in preferences by onDestroyView is reused. The presenter
     * starts after the add transaction is requested.
     */
    void showWithHost(BaseFragment hostFragment) {
        this.hostFragment = hostFragment;
        presenter = new PhotoEditPresenterImpl(this);
        if (hasBiuBean()) {
            if (biuBean.getLayout() == 1) {
                blockType = 2;
            } else {
                blockType = 4;
            }
        } else {
            blockType = WadoSharePreferencesHelper.getInstance(hostFragment.getActivity()).getLastSelectedLaunchTopicBlockType();
        }
        FragmentNavigator.addFragmentWithAnimation(this.hostFragment.getFragmentManager(), R.id.fragment_container, this,
                this.hostFragment, 0, 0, R.anim.slide_right_enter, R.anim.slide_right_exit, TAG, 0);
        presenter.start();
    }

    /**
     * Posts the saved picture directly through a publish task with the overlay's size, frames,
     * stickers and dialog, then pops this screen off the back stack.
     */
    private void submitPost(String imageUrl) {
        List wordList = mCameraOverlayView.getWordList();
        // The dialog holds each overlay word once, in order, as the publish screen's does.
        List dialogWords = new ArrayList();
        // Words are copied only when a biuBean is set; otherwise the dialog is built from an empty
        // list.
        if (wordList != null && wordList.size() > 0 && biuBean != null) {
            int size = wordList.size();
            for (int i = 0; i < size; i++) {
                dialogWords.add(wordList.get(i));
            }
        }
        new PublishTaskBuilder().setBiu(biuBean).setImageUrl(imageUrl).setLayout(blockType)
                .setSize(mCameraOverlayView.getSavedWidth(), mCameraOverlayView.getSavedHeight()).setCategory(category)
                .setFrames(mCameraOverlayView.getImageCount(), mCameraOverlayView.getSavedMaxFrameCount())
                .setDuration(duration)
                .setStickers(mCameraOverlayView.getUsedStickers()).setDialog(BiuBean.createDialog(dialogWords))
                .build().execute();
        getFragmentManager().popBackStack();
    }

    /**
     * The header is returned to its resting offset first. Then 1 switches to album, 2 to gif, and
     * any other value, including 0, to photo, through the presenter.
     */
    private void switchMode(int targetMode) {
        animateHeaderTo(0.0F);
        switch (targetMode) {
            case 1:
                presenter.switchToAlbum();
                break;
            case 2:
                presenter.switchToGif();
                break;
            default:
                presenter.switchToPhoto();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_edit;
    }

    @Override
    public void showError(String error) {
        // Uses the application instance, so the toast works even when this fragment is no longer
        // attached.
        MessageToast.makeText(WadoApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {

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
    public boolean isLoading() {
        return getActivity() != null && isAdded();
    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Prefers the host's activity, so callers still get an activity while this fragment may not
     * yet be attached, e.g. when presenter.start runs right after showWithHost requests the add.
     */
    @Override
    public FragmentActivity getHostActivity() {
        return hostFragment != null ? hostFragment.getActivity() : getActivity();
    }

    @Override
    public Context getContext() {
        return hostFragment != null ? hostFragment.getContext() : getActivity();
    }

    /**
     * Shows nothing while detached, since the window needs this fragment's activity.
     */
    @Override
    public void showDefaultWaiting() {
        if (isAdded()) {
            if (waitingWindow == null) {
                waitingWindow = new WaitingWindow(getActivity(), mCameraOverlayView);
            }
            waitingWindow.show();
        }
    }

    @Override
    public void hideWaiting() {
        // Does nothing if no window was ever created, which lets both capture callbacks and
        // onDestroyView call it freely.
        if (waitingWindow != null) {
            waitingWindow.dismiss();
        }
    }

    /**
     * 选择照片目录
     */
    public void selectFolder(int folder) {
        // Resets the album position and replaces albumImages in place, because the album adapter
        // holds the same list. In one-block mode, or when no slot holds a pick, the folder's first
        // image becomes slot 0 and is loaded after 100 ms.
        this.selectedFolderIndex = folder;
        albumPosition = 0;
        SystemAlbumFolderBean item = albumFolders.get(folder);
        List<SystemAlbumImageBean> images = item.imageList;
        mTopBarTitle.setText(item.name);
        albumImages.clear();
        albumImages.addAll(images);
        albumAdapter.notifyDataSetChanged();
        if (mBlockTypeOne.isSelected() || pathsByIndex.size() == 0) {
            final String path = images.get(0).path;
            pathsByIndex.put(0, path);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    processImage(path, 0);
                }
            }, 100);
        }
    }

    /**
     * Answers for a scene other than the current one are stored but not shown; they appear when
     * selectBlockType later switches to that scene.
     */
    @Override
    public void onTemplatesLoaded(long sceneId, List<PuzzleTemplateBean> templates) {
        if (templates != null && puzzleTemplates != null) {
            puzzleTemplates.put(sceneId, templates);
            if (sceneId == this.sceneId) {
                updateWords();
            }
        }
    }

    /***
     * 初始化尺寸等数据
     */
    @SuppressLint("NewApi")
    public void initDimensions(Context context) {
        // The top bar is 55 dp when the device has a permanent menu key. Otherwise the top bar and
        // block layout shrink to 40 dp, and topBarHeight follows, because the header slide uses it
        // as its distance.
        topBarHeight = DimenUtils.dpToPx(55);
        hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        if (!hasMenuKey) {
            mTopBarView.getLayoutParams().height = DimenUtils.dpToPx(40);
            mBlockLayout.getLayoutParams().height = DimenUtils.dpToPx(40);
            topBarHeight = DimenUtils.dpToPx(40);
        }
    }

    @Override
    public void onRestricted(final RestrictionsBean restrictions) {
        // After 300 ms the forbidden screen is shown via ShowForbiddenTask. A null result
        // clears hostFragment, so that task and getHostActivity stop using the host.
        if (restrictions != null) {
            new Handler().postDelayed(new ShowForbiddenTask(this, restrictions), 300);
        } else {
            hostFragment = null;
        }
    }

    /**
     * The list is refilled in place, since the folder adapter shares it; the popup is refreshed
     * only if it is open, and the first folder is selected.
     */
    @Override
    public void onAlbumFoldersLoaded(List<SystemAlbumFolderBean> items) {
        albumFolders.clear();
        albumFolders.addAll(items);
        if (folderPopup != null && folderPopup.isShowing()) {
            folderAdapter.notifyDataSetChanged();
        }
        selectFolder(0);
    }

    /**
     * Undoes the lock set by onPhotoClick on both outcomes: loading is cleared, the shutter is
     * re-enabled and isTakingPhoto is reset. A null list means the capture failed and only an
     * error toast is shown. A NullPointerException raised here is logged and not rethrown.
     */
    @Override
    public void onImagesCaptured(List<ImageItem> images, List<ImageItem> croppedImages) {
        try {
            if (images == null) {
                showError(getString(R.string.camera_save_fail));
            } else {
                mCameraOverlayView.setImages(images, croppedImages);
                showNextWhenComplete();
            }
            mCameraOverlayView.setLoading(false);
            mPhotograph.setEnabled(true);
            isTakingPhoto = false;
        } catch (NullPointerException e) {
            Logger.error(TAG, "", e);
        }
    }

    /**
     * On show, except on the first one, the preview restarts unless the screen is in album mode or
     * the overlay is already complete, and the keyboard is set to not resize the window. On hide,
     * the preview stops, album thumbnails are released and resize is restored for the next screen.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (!isInitialState) {
                if (mode != BLOCK_TYPE_ALBUM && !mCameraOverlayView.isComplete()) {
                    cameraController.startPreview();
                }
                albumAdapter.notifyDataSetChanged();
            }
            // The two flags occupy separate bits of the soft input mode, so adding them gives the
            // same value as combining them with a bitwise or.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    + WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            if (mSurfaceView != null) {
                cameraController.stopPreview();
            }
            if (albumAdapter != null) {
                albumAdapter.releaseImages(mAlbumList);
            }
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    + WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * 模式变换
     */
    private static final int BLOCK_TYPE_CAMERA = 0;

    /**
     * BLOCK_TYPE_CAMERA and BLOCK_TYPE_ALBUM are values of mode, with gif mode written as a
     * literal 2. BLOCK_TYPE_ONE, TWO and FOUR are slot counts for updateAlbumSelection. ALBUM and
     * ONE share the value 1 but are used in different roles.
     */
    private static final int BLOCK_TYPE_ALBUM = 1;

    private static final int BLOCK_TYPE_ONE = 1;

    private static final int BLOCK_TYPE_TWO = 2;

    private static final int BLOCK_TYPE_FOUR = 4;

    /**
     * 模式指示位
     */
    int mode;

    /**
     * 当前所处模式的指示位状态控制
     */
    private static final int TEMPLATE_CONTROL_FLAG_CHANGE = 1;

    /**
     * 模式切换
     */
    @Override
    public void showAlbumMode() {
        // Shows the album list and title, builds the folder popup if needed, stops the preview and
        // makes the overlay a single changeable image. The current block selection then re-applies
        // the stored album picks.
        mode = BLOCK_TYPE_ALBUM;
        mAlbumFilterStickerLayout.setVisibility(View.VISIBLE);
        mAlbumList.setVisibility(View.VISIBLE);
        initFolderPopup();
        if (selectedFolderIndex < albumFolders.size()) {
            mTopBarTitle.setText(albumFolders.get(selectedFolderIndex).name);
        } else {
            mTopBarTitle.setText(R.string.camera_album);
        }
        mTopBarTitle.setVisibility(View.VISIBLE);
        mAlbumFolderIcon.setVisibility(View.VISIBLE);
        cameraController.stopPreview();
        mTakePhotoLayout.setVisibility(View.GONE);
        // Album mode edits one image at a time, so the count drops to 1 and the image is made
        // changeable.
        mCameraOverlayView.setImageCount(1);
        mCameraOverlayView.setImageChangeable(true);
        if (mBlockTypeOne.isSelected()) {
            updateAlbumSelection(BLOCK_TYPE_ONE);
        } else if (mBlockTypeTwo.isSelected()) {
            updateAlbumSelection(BLOCK_TYPE_TWO);
        } else {
            updateAlbumSelection(BLOCK_TYPE_FOUR);
        }
        isInitialState = false;
    }

    /**
     * Runs only in album mode with at least one pick. Slots below the block count are reloaded
     * from their paths, and slots from the count up to 3 are dropped, with their thumbnails
     * redrawn. For example, switching to two blocks reloads slots 0 and 1 and removes 2 and 3.
     */
    private void updateAlbumSelection(int slots) {
        if (mode == BLOCK_TYPE_ALBUM && pathsByIndex != null && pathsByIndex.size() != 0) {
            for (int i = 0; i < 4; i++) {
                if (i < slots) {
                    processImage(pathsByIndex.get(i), i);
                } else {
                    int position = presenter.indexOfPath(albumImages, pathsByIndex.get(i));
                    pathsByIndex.remove(i);
                    if (position >= 0) {
                        albumAdapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    /**
     * Loads one image for a slot off the main thread: the path must name an existing file, becomes
     * an ImageItem and is loaded, and last() keeps the final item. When the file is missing the
     * stream is empty, so last() signals an error that is only logged. On success the slot is
     * filled, the next button is checked and the picked thumbnail is redrawn.
     */
    private void processImage(final String path, final int selectPosition) {
        Observable.just(path)
                .filter(new ExistingFileFilter(this))
                .map(new PathToImageItem(this))
                .flatMap(new ImageItemLoadStep(this))
                .last()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ImageItem>() {
                    @Override
                    public void call(ImageItem image) {
                        mCameraOverlayView.setImage(selectPosition, image);
                        showNextWhenComplete();
                        if (image != null) {
                            int position = presenter
                                    .indexOfPath(albumImages, pathsByIndex.get(selectPosition));
                            if (position >= 0) {
                                albumAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(TAG, throwable.getMessage(), throwable);
                    }
                });
    }

    /**
     * Next (or, in PK mode, the reply button) shows once every block is filled.
     */
    private void showNextWhenComplete() {
        if (mCameraOverlayView.isComplete()) {
            if (hasBiuBean()) {
                mPublishPK.setVisibility(View.VISIBLE);
            } else {
                mNext.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换为图片显示模式
     */
    @Override
    public void showImages(List<String> paths) {
        // A null list pops this screen. Otherwise each path becomes an ImageItem shown without
        // cropped copies, the surface becomes visible, the loading state ends and PK mode is
        // switched off.
        if (paths != null) {
            isPkMode = false;
            List<ImageItem> images = new ArrayList<>();
            for (String path : paths) {
                images.add(new ImageItem(path));
            }
            mCameraOverlayView.setImages(images, null);
            mSurfaceView.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Sets camera mode with a single fixed image and no frame chooser; initFocusFrame runs here so
     * the focus popup exists before any preview is shown.
     */
    @Override
    public void showPhotoMode() {
        mode = BLOCK_TYPE_CAMERA;
        initFocusFrame();
        mAlbumList.setVisibility(View.GONE);
        mGifBtn.setVisibility(View.GONE);
        mPhotoBtn.setVisibility(View.VISIBLE);
        mTopBarTitle.setVisibility(View.GONE);
        mAlbumFolderIcon.setVisibility(View.INVISIBLE);
        mTakePhotoLayout.setVisibility(View.VISIBLE);
        mFrameChooseLayout.setVisibility(View.GONE);
        cameraController.setCaptureMode(TEMPLATE_CONTROL_FLAG_CHANGE);
        mCameraOverlayView.setImageCount(1);
        mCameraOverlayView.setImageChangeable(false);
        isInitialState = false;
    }

    /**
     * Starts from a 2 duration. In PK mode the frame chooser is hidden and the biuBean duration is
     * used, with values above 3 falling back to 2 and the value shown as text. The matching time
     * button is then selected: duration 3 selects index 2, and 2.5 selects index (int) 1.5 = 1.
     * Durations of 0 or less skip this.
     */
    @Override
    public void showGifMode() {
        mode = 2;
        initFocusFrame();
        mAlbumList.setVisibility(View.GONE);
        mPhotoBtn.setVisibility(View.GONE);
        mGifBtn.setVisibility(View.VISIBLE);
        mTopBarTitle.setVisibility(View.GONE);
        mAlbumFolderIcon.setVisibility(View.INVISIBLE);
        mTakePhotoLayout.setVisibility(View.VISIBLE);
        mFrameChooseLayout.setVisibility(View.VISIBLE);
        cameraController.setCaptureMode(TEMPLATE_CONTROL_FLAG_CHANGE);
        duration = 2d;
        if (hasBiuBean()) {
            mFrameChooseLayout.setVisibility(View.GONE);
            duration = biuBean.getDuration();
            if (duration > 3d) {
                duration = 2d;
            }
            mDurationText.setVisibility(View.VISIBLE);
            mDurationText.setText((int) duration + "s");
        }
        if (duration > 0 && duration - 1 < mGifTimeList.size()) {
            onGifTimeChange(mGifTimeList.get((int) (duration - 1)));
        }
        mCameraOverlayView.setImageChangeable(false);
        isInitialState = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clicks go through only when they are not a fast repeat and no capture is running; the
     * change-text button passes regardless, because || binds more loosely than &&.
     */
    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastClick(v.getId()) && !isTakingPhoto || v.getId() == R.id.camera_change_text) {
            switch (v.getId()) {
                case R.id.camera_cancel:
                    // When the header is slid up, the first cancel only slides it back, and a
                    // further click closes the screen.
                    if (mCameraContainerHeaderLayout != null && ViewHelper.getTranslationY(mCameraContainerHeaderLayout) < 0) {
                        animateHeaderTo(0);
                    } else {
                        getFragmentManager().popBackStack();
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_关闭");
                    }
                    break;
                case R.id.camera_next:
                case R.id.publish_pk:
                    // The capture starts first; the rest only builds the analytics event. The
                    // template id and joined words are reported when the overlay's words equal the
                    // current template's words in list toString form, and a fixed label otherwise;
                    // both stay empty when words or templates are missing.
                    startCapture();
                    String word = "";
                    String template = "";
                    List<PuzzleTemplateBean> templateList = puzzleTemplates.get(sceneId);
                    String words = mCameraOverlayView.getWords();
                    if (words != null && templateList != null) {
                        if (!noTemplate && templateList.size() > templateIndex && words.equals(templateList.get(templateIndex).words.toString())) {
                            template = templateList.get(templateIndex).templateId + "";
                            StringBuilder builder = new StringBuilder();
                            for (String w : templateList.get(templateIndex).words) {
                                // Every word, including the last, is followed by two spaces, e.g.
                                // a and b give "a  b  ".
                                builder.append(w).append("  ");

                            }
                            word = builder.toString();
                        } else {
                            word = "自定义";
                        }
                    }
                    AnalyticsUtils.onEvent("puzzleEvent2", "sceneId templateId words", sceneId + " " + template + " " + word);
                    break;
                case R.id.camera_switch_lens:
                    cameraController.switchCamera();
                    pulseView(mSwitchLens);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_切换前后摄像头");
                    break;
                case R.id.top_bar_title:
                    // The folder list opens only in album mode. The top bar buttons stay hidden
                    // until FolderPopupDismissListener restores them on dismiss.
                    if (mode == BLOCK_TYPE_ALBUM) {
                        // The cancel and next buttons are hidden while the popup is open, and the
                        // dismiss listener and the folder click restore them.
                        folderPopup.showAsDropDown(mTopBarView);
                        folderAdapter.notifyDataSetChanged();
                        mAlbumFolderIcon.setImageResource(R.drawable.camera_album_folder_close);
                        folderAdapter.notifyDataSetChanged();
                        mCancel.setVisibility(View.GONE);
                        mNext.setVisibility(View.GONE);
                        mPublishPK.setVisibility(View.GONE);
                    }
                    break;
                case R.id.camera_block_type_one:
                case R.id.camera_block_type_two_layout:
                case R.id.camera_block_type_two:
                case R.id.camera_block_type_four_layout:
                case R.id.camera_block_type_four:
                    // Dismissing the puzzle guide here also chains to the shooting time guide when
                    // the screen is in gif mode.
                    selectBlockType(v.getId());
                    dismissPuzzleGuide();
                    break;
                case R.id.camera_change_text:
                    dismissSwitchLinesGuide();
                    nextTemplate();
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_切换台词");
                    pulseView(mChangeText);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关闭界面
     */
    @Override
    public void onDestroy() {
        // presenter is null if showWithHost never ran, hence the check before destroy.
        super.onDestroy();
        cameraController.release();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Tears down before super, while views are still bound: the waiting window and guides first,
     * then the dialogs, the hide-state event and the listeners. The templates are dropped and,
     * outside PK mode, the block type is saved for the next showWithHost. The overlay is handed to
     * the leak watcher and the keyboard mode is restored.
     */
    @Override
    public void onDestroyView() {
        hideWaiting();
        if (mCameraOverlayView != null) {
            mCameraOverlayView.setListener(null);
        }
        if (shootingTimeGuide != null) {
            shootingTimeGuide.cleanUp();
        }
        if (firstPuzzleGuide != null) {
            firstPuzzleGuide.cleanUp();
        }
        if (switchLinesGuide != null) {
            switchLinesGuide.cleanUp();
        }
        if (customWordGuide != null) {
            customWordGuide.cleanUp();
        }
        filterDialog.release();
        stickerDialog.dismiss();
        EventBus.getInstance().post(new FragmentHideStateEvent(false));
        clearListeners();
        // Template answers that arrive after this are dropped (see onTemplatesLoaded).
        puzzleTemplates = null;
        if (!hasBiuBean()) {
            WadoSharePreferencesHelper.getInstance(getActivity()).setLastSelectedLaunchTopicBlockType(blockType);
        }
        // Registers the overlay with the application's leak watcher so that it is checked once it
        // should be unreachable.
        WadoApplication.getRefWatcher().watch(mCameraOverlayView);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                + WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onDestroyView();
    }

    /**
     * Selects only the clicked time button and sets duration to its index plus one, e.g. the
     * second button gives 2. The button's tag holds the number of images as text, and the
     * overlay's count changes only if it differs.
     */
    @OnClick({R.id.btn_gif_time_1, R.id.btn_gif_time_2, R.id.btn_gif_time_3})
    public void onGifTimeChange(View view) {
        for (View v : mGifTimeList) {
            v.setSelected(false);
        }
        view.setSelected(true);
        duration = mGifTimeList.indexOf(view) + 1;
        dismissShootingTimeGuide();
        int imageCount = Integer.parseInt(view.getTag().toString());
        if (mCameraOverlayView.getImageCount() != imageCount) {
            mCameraOverlayView.setImageCount(imageCount);
        }
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_动图时长_" + duration + "s切换");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Called through the event bus after a topic is published; the overlay is reset only while
     * attached, since the view may be gone otherwise.
     */
    @Subscribe
    public void onLaunchTopicSuccess(LaunchTopicSuccessEvent event) {
        if (isAdded()) {
            mCameraOverlayView.reset();
        }
    }

    /**
     * Runs only when the camera is ready. It locks the shutter and sets isTakingPhoto, which
     * blocks onClick, setFilter and setSticker until onImagesCaptured clears it, then asks for as
     * many pictures as the overlay has images, at its maximum image size.
     */
    @OnClick(R.id.camera_photograph)
    public void onPhotoClick() {
        if (cameraController.isReady()) {
            mCameraOverlayView.setLoading(true);
            mPhotograph.setEnabled(false);
            isTakingPhoto = true;
            pulseView(mPhotograph);
            cameraController.takePictures(mCameraOverlayView.getImageCount(), mCameraOverlayView.getMaxImageSize());
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_拍摄");
        }
    }

    /**
     * Permission counts as granted only for exactly one result that is granted. On denial, one
     * second later, the album adapter is re-attached with a gray background and top padding that
     * pushes content below the square preview, e.g. 40 dp plus 1080 px for a 1080-wide screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        presenter.onPermissionResult(requestCode, granted);
        if (!granted) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAlbumList.setAdapter(null);
                    mAlbumList.setBackgroundColor(getResources().getColor(R.color.gray_text));
                    int paddingTop = DimenUtils.dpToPx(hasMenuKey ? 54 : 40);
                    mAlbumList.setPadding(0, paddingTop + screenWidth, 0, 0);
                    mAlbumList.setAdapter(albumAdapter);
                    mAlbumList.getAdapter().notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    /**
     * Acts as a shutter only while the photo button is enabled and visible, so it does nothing
     * during a running capture or outside camera modes.
     */
    @Subscribe
    public void onVolumeKeyEvent(VolumeKeyEvent event) {
        if (mPhotograph.isEnabled() && mPhotograph.getVisibility() == View.VISIBLE) {
            onPhotoClick();
        }
    }

    /**
     * Blocked while a photo is being taken; both the capture-side layout and the album tag button
     * lead here.
     */
    @OnClick({R.id.btn_photo_edit_take_photo_set_filter_layout, R.id.photo_edit_album_filter_tag_btn})
    public void setFilter() {
        if (!isTakingPhoto) {
            filterDialog.show();
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_点击弹出滤镜");
        }
    }

    @OnClick({R.id.btn_photo_edit_take_photo_add_sticker, R.id.photo_edit_album_sticker_tag_btn})
    public void setSticker() {
        if (!isTakingPhoto) {
            stickerDialog.show();
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_点击弹出贴纸");
        }
    }

    /**
     * Compared against drag distance in onMoveMotionEvent and added to the album list height in
     * updateHeader.
     */
    int albumListOffset;

    boolean isFirstLayout = true;

    /**
     * Last clamped header offset, between -topBarHeight and 0.
     */
    float headerOffset = 0;

    /**
     * One of 1, 2 or 4 after restoreBlockType. It sets how many blocks createCaptureSequence
     * saves, is passed to the publish screen, and is stored in preferences outside PK mode.
     */
    private int blockType = 1;

    /**
     * True until a mode callback runs; onVisibilityChanged skips restarting the preview while it
     * is set.
     */
    boolean isInitialState = true;

    /**
     * 55 or 40 dp from initDimensions; it is both the header slide distance and the offset for the
     * custom word hint.
     */
    private int topBarHeight;

    /**
     * True while the header rests at 0 and the camera area is shown, false once it is slid fully
     * up or an overlay edit opens the album.
     */
    boolean isCameraVisible = true;

    /**
     * Both dialogs are created in initViews4 against rootView and released in onDestroyView.
     */
    private FilterChoiceDialog filterDialog;

    private StickerChoiceDialog stickerDialog;

    /**
     * Prepares the opening reveal. The scroll view becomes a screen-wide square and the content is
     * hidden until the reveal finishes, when the mode from the arguments is entered and the
     * surface is laid out. A pre-draw listener starts the reveal from centerCoord once layout is
     * done.
     */
    private void setupRevealAnimation(final int[] centerCoord) {
        int screenSize = WadoApplication.screenWidth;
        RelativeLayout.LayoutParams scrollViewParam = (RelativeLayout.LayoutParams) mSurfaceScrollView.getLayoutParams();
        scrollViewParam.width = screenSize;
        scrollViewParam.height = screenSize;
        mSurfaceScrollView.setLayoutParams(scrollViewParam);
        mCenterLayout.setVisibility(View.GONE);
        // Album mode starts with the content pushed down half a screen; it slides up when the
        // reveal ends.
        if (mode == BLOCK_TYPE_ALBUM) {
            // The photo controls do not belong to album mode, so they stay hidden.
            mTakePhotoLayout.setVisibility(View.GONE);
            mInterceptionLayout.setTranslationY(WadoApplication.screenHeight / 2);
        } else {
            mCameraOverlayView.setVisibility(View.GONE);
        }
        mRevealView.setFillPaintColor(getResources().getColor(R.color.launch_base_background_color));
        mRevealView.setOnStateChangeListener(new RevealBackgroundView.OnStateChangeListener() {
            @Override
            public void onStateChange(int state) {
                if (state == RevealBackgroundView.STATE_IN_FINISHED) {
                    mCenterLayout.setVisibility(View.VISIBLE);
                    mCameraOverlayView.setVisibility(View.VISIBLE);
                    switch (mode) {
                        case BLOCK_TYPE_ALBUM:
                            mInterceptionLayout.animate().translationY(0);
                            switchMode(BLOCK_TYPE_ALBUM);
                            break;
                        case BLOCK_TYPE_CAMERA:
                            if (biuBean != null) {
                                // Writes the block count back to the biuBean as layout 1 for two
                                // blocks and 0 otherwise, the reverse of the mapping in
                                // showWithHost.
                                biuBean.setLayout(blockType == 2 ? 1 : 0);
                                showGifMode();
                            } else {
                                switchMode(BLOCK_TYPE_CAMERA);
                            }
                            break;
                        default:
                            switchMode(mode);
                            break;
                    }
                    layoutSurfaceView();
                }
            }
        });
        mRevealView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener makes the reveal start only once; returning false cancels
                // this draw pass, so the first frame is drawn after the reveal has begun.
                mRevealView.getViewTreeObserver().removeOnPreDrawListener(this);
                mRevealView.startFromLocation(centerCoord);
                return false;
            }
        });
    }

    /**
     * Part of a first-use guide chain recorded in preferences: switch lines leads to custom lines,
     * custom lines to the puzzle guide, and the puzzle guide to the shooting time guide. The
     * puzzle guide on the four-block button is shown only when it is unfinished, none is showing
     * and no biuBean is set. Otherwise the chain continues to the shooting time guide.
     */
    final void showPuzzleGuide() {
        if (!WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).getFirstSelectPuzzleFinish() && firstPuzzleGuide == null) {
            if (!hasBiuBean()) {
                firstPuzzleGuide = TourGuide.init(getActivity())
                        .with(TourGuide.Technique.Click)
                        .setToolTip(new ToolTip()
                                .setImage(R.drawable.guide_puzzle)
                                .setGravity(Gravity.LEFT | Gravity.TOP))
                        .setOverlay(new Overlay()
                                .setBackgroundColor(-872415232)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissPuzzleGuide();
                                    }
                                }))
                        .playOn(mBlockTypeFour);
                mBlockTypeTwo.setVisibility(View.GONE);
                mBlockTypeTwo.setVisibility(View.VISIBLE);
            }
        } else {
            showShootingTimeGuide();
        }
    }

    /**
     * Shown only while unfinished and while the frame chooser is visible, which excludes photo
     * mode and PK gif mode.
     */
    private void showShootingTimeGuide() {
        if (!WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).getFirstSelectShootingTimeFinish()
                && mFrameChooseLayout.getVisibility() == View.VISIBLE) {
            shootingTimeGuide = TourGuide.init(getActivity())
                    .with(TourGuide.Technique.Click)
                    .setToolTip(new ToolTip()
                            .setImage(R.drawable.guide_shooting_time)
                            .setGravity(Gravity.LEFT | Gravity.TOP))
                    .setOverlay(new Overlay()
                            .setStyle(Overlay.Style.Rectangle)
                            .setBackgroundColor(-872415232)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissShootingTimeGuide();
                                }
                            }))
                    .playOn(mFrameChooseLayout);
            mFrameChooseLayout.setVisibility(View.GONE);
            mFrameChooseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If this guide was already done, the chain moves on to the custom lines guide after 500 ms.
     * Otherwise it is shown on the change-text button, provided that button is visible. Clicking
     * its overlay also advances the template.
     */
    final void showSwitchLinesGuide() {
        if (WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).getFirstSwitchTopicLines()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCustomLinesGuide();
                }
            }, 500);
        } else if (mChangeText.getVisibility() == View.VISIBLE) {
            switchLinesGuide = TourGuide.init(getActivity())
                    .with(TourGuide.Technique.Click)
                    .setToolTip(new ToolTip()
                            .setImage(R.drawable.guide_switch_lines)
                            .setGravity(Gravity.LEFT))
                    .setOverlay(new Overlay()
                            .setBackgroundColor(-872415232)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissSwitchLinesGuide();
                                    nextTemplate();
                                }
                            }))
                    .playOn(mChangeText);
        }
    }

    /**
     * Once done, the chain moves on to the puzzle guide; otherwise the hint view is aligned to the
     * first word and the guide is played on it if the hint is visible.
     */
    final void showCustomLinesGuide() {
        if (WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).getFirstCustomTopicLines()) {
            showPuzzleGuide();
        } else {
            layoutCustomWordView();
            if (mCustomWordView.getVisibility() == View.VISIBLE) {
                customWordGuide = TourGuide.init(getActivity())
                        .with(TourGuide.Technique.Click)
                        .setToolTip(new ToolTip()
                                .setImage(R.drawable.guide_custom_lines)
                                .setGravity(Gravity.TOP))
                        .setOverlay(new Overlay()
                                .setStyle(Overlay.Style.Rectangle)
                                .setBackgroundColor(-872415232)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissCustomLinesGuide();
                                    }
                                }))
                        .playOn(mCustomWordView);
            }
        }
    }

    /**
     * Records completion only if the guide was showing. The gif-mode continuation to the shooting
     * time guide runs in either case.
     */
    final void dismissPuzzleGuide() {
        if (firstPuzzleGuide != null) {
            firstPuzzleGuide.cleanUp();
            firstPuzzleGuide = null;
            WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).setFirstSelectPuzzleFinish(true);
        }
        if (mode == 2) {
            showShootingTimeGuide();
        }
    }

    /**
     * Called from onGifTimeChange too, so picking a duration also ends the guide and records it.
     */
    final void dismissShootingTimeGuide() {
        if (shootingTimeGuide != null) {
            shootingTimeGuide.cleanUp();
            shootingTimeGuide = null;
            WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).setFirstSelectShootingTimeFinish(true);
        }
    }

    /**
     * Continues the chain to the custom lines guide only when this guide was actually showing.
     */
    final void dismissSwitchLinesGuide() {
        if (switchLinesGuide != null) {
            switchLinesGuide.cleanUp();
            switchLinesGuide = null;
            WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).setFirstSwitchTopicLinesFinish(true);
            showCustomLinesGuide();
        }
    }

    /**
     * Also hides the hint view, because it is only needed as the guide's target.
     */
    final void dismissCustomLinesGuide() {
        if (customWordGuide != null && mCustomWordView != null) {
            customWordGuide.cleanUp();
            customWordGuide = null;
            mCustomWordView.setVisibility(View.GONE);
            WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).setFirstCustomTopicLinesFinish(true);
        }
    }

    /**
     * Built once. The focusable full-screen popup has a transparent background and outside touches
     * dismiss it; its adapter shares albumFolders. A folder click closes the popup and, 300 ms
     * later, selects the folder, restores the cancel button and shows next or reply if the overlay
     * is complete.
     */
    private void initFolderPopup() {
        if (folderPopup == null) {
            View folderView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_camera_album_folder, null);
            CustomRecyclerView folderList = (CustomRecyclerView) folderView.findViewById(R.id.camera_album_folder_list);
            folderPopup = new PopupWindow(folderView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            folderPopup.setAnimationStyle(R.style.popup_fade_in_fade_out_anim_style);
            folderPopup.setBackgroundDrawable(new ColorDrawable(0x0));
            folderPopup.setOutsideTouchable(true);
            folderAdapter = new CameraAlbumFolderAdapter(getActivity(), albumFolders);
            folderList.setAdapter(folderAdapter);
            folderList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            folderAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, Object data) {
                    final int position = (Integer) data;
                    folderPopup.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mBlockTypeOne.isSelected()) {
                                selectFolder(position);
                            } else {
                                selectFolder(position);
                            }
                            mCancel.setVisibility(View.VISIBLE);
                            if (mCameraOverlayView.isComplete()) {
                                if (hasBiuBean()) {
                                    mPublishPK.setVisibility(View.VISIBLE);
                                } else {
                                    mNext.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 300);
                }
            });
            folderPopup.setOnDismissListener(new FolderPopupDismissListener(this, folderList));
        }
    }

    /**
     * Inflated once. The frame's width is read after its first layout, then the listener removes
     * itself; versions below JELLY_BEAN use the older removeGlobalOnLayoutListener, because
     * removeOnGlobalLayoutListener appeared in that version.
     */
    private void initFocusFrame() {
        if (focusFrameView == null) {
            focusFrameView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_camera_focus_frame, null);
            focusPopup = new PopupWindow(focusFrameView, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            focusFrameImage = (SimpleDraweeView) focusFrameView.findViewById(R.id.camera_focus_frame);
            focusFrameImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        focusFrameImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        focusFrameImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    focusFrameSize = focusFrameImage.getWidth();
                }
            });
        }
    }

    /**
     * Position of the last tapped album image; selectFolder resets it to 0.
     */
    int albumPosition = 0;

    /**
     * Shared with albumAdapter and changed in place by selectFolder, so the adapter needs only a
     * notify after each change.
     */
    List<SystemAlbumImageBean> albumImages = new ArrayList<>();

    /***
     * 已选择的照片缩略图位置
     */
    Map<Integer, String> pathsByIndex = new HashMap<>();

    /**
     * Shared with the folder adapter created in initFolderPopup and refilled in place by
     * onAlbumFoldersLoaded.
     */
    private List<SystemAlbumFolderBean> albumFolders = new ArrayList<>();

    /**
     * 0 when the header rests and 1 when it is slid fully up during a drag; the snap paths write
     * -1f.
     */
    float headerOffsetRatio = 0;

    /**
     * Added to the album list in bindListeners, then removed and nulled in clearListeners.
     */
    private AlbumScrollListener albumScrollListener = new AlbumScrollListener(this);

    /**
     * Turns vertical drags on the content into the header slide between the camera and album
     * views.
     */
    private TouchInterceptionListener interceptionListener = new TouchInterceptionListener() {
        @Override
        public void onDownMotionEvent(MotionEvent ev) {

        }

        // An upward release with the header partly up snaps it fully up in camera mode and hides
        // the folder icon; with the header at rest it switches to camera and shows gif mode. A
        // downward release with the header fully up snaps it back in album mode; otherwise album
        // mode is requested from the presenter.
        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            if (scrollState == ScrollState.UP) {
                if (ViewHelper.getTranslationY(mCameraContainerHeaderLayout) < 0) {
                    animateHeaderTo(-topBarHeight);
                    headerOffsetRatio = -1f;
                    mode = BLOCK_TYPE_CAMERA;
                    mAlbumFolderIcon.setVisibility(View.GONE);
                } else {
                    if (mode != BLOCK_TYPE_CAMERA) {
                        mode = BLOCK_TYPE_CAMERA;
                        showGifMode();
                    }
                }
            } else if (scrollState == ScrollState.DOWN) {
                if (ViewHelper.getTranslationY(mCameraContainerHeaderLayout) == -topBarHeight) {
                    animateHeaderTo(0);
                    headerOffsetRatio = -1f;
                    mode = BLOCK_TYPE_ALBUM;
                    mAlbumFolderIcon.setVisibility(View.VISIBLE);
                } else {
                    if (mode != BLOCK_TYPE_ALBUM) {
                        mode = BLOCK_TYPE_ALBUM;
                        // Through the presenter, as the album button goes: it shows album mode and loads the album.
                        presenter.switchToAlbum();
                    }
                }
            }
        }

        // The early return is the same as diffY < albumListOffset, so smaller moves leave the
        // header untouched. Otherwise the offset is clamped to [-topBarHeight, 0]: with a 110 px
        // bar, a header at -30 and a move of -100 give -110 and a ratio of 1.
        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
            if (mMainLayout.getHeight() - albumListOffset + diffY < mMainLayout.getHeight()) {
                return;
            }
            headerOffset = Math.max(-topBarHeight, Math.min(0, ViewHelper.getTranslationY(mCameraContainerHeaderLayout) + diffY));
            headerOffsetRatio = -headerOffset / topBarHeight;

            if (headerOffset == 0) {
                mCancel.setImageResource(R.drawable.camera_cancel);
                isCameraVisible = true;
            } else if (headerOffset == -topBarHeight) {
                mCancel.setImageResource(R.drawable.camera_album_cancel);
                isCameraVisible = false;
            }
            updateHeader(headerOffset);
        }

        // In camera mode the content moves with the finger only while the header rests at 0; in
        // the other modes only while it is fully up.
        @Override
        public boolean shouldMoveTogether() {
            return mode == BLOCK_TYPE_CAMERA ?
                    ViewHelper.getTranslationY(mCameraContainerHeaderLayout) == 0 : ViewHelper.getTranslationY(mCameraContainerHeaderLayout) == -topBarHeight;
        }
    };

    /**
     * Moves the header and album list by the same offset and grows the list by the distance slid,
     * e.g. offset -110 with an albumListOffset of 500 gives height 611.
     */
    void updateHeader(float headerOffset) {
        if (headerOffset == 0) {
            mCancel.setImageResource(R.drawable.camera_cancel);
        } else {
            mCancel.setImageResource(R.drawable.camera_album_cancel);
        }
        ViewHelper.setTranslationY(mCameraContainerHeaderLayout, headerOffset);
        ViewHelper.setTranslationY(mAlbumList, headerOffset);
        mAlbumList.getLayoutParams().height = (int) -headerOffset + albumListOffset + 1;
        mAlbumList.requestLayout();
    }

    /**
     * Needs albumAdapter, filterDialog and stickerDialog from initViews4, which is why initViews
     * calls that first. The overlay listener sends edits to album mode; a new image closes the
     * waiting window and returns to gif mode while blocks are still empty.
     */
    final void bindListeners() {
        mCancel.setOnClickListener(this);
        mSwitchLens.setOnClickListener(this);
        mBlockTypeOne.setOnClickListener(this);
        mBlockTypeTwo.setOnClickListener(this);
        mBlockTypeFour.setOnClickListener(this);
        mBlockTypeTwoLayout.setOnClickListener(this);
        mBlockTypeFourLayout.setOnClickListener(this);
        mChangeText.setOnClickListener(this);
        mTopBarTitle.setOnClickListener(this);
        mCameraOverlayView.setListener(new PreviewOverlayView.OverlayListener() {
            @Override
            public void onEdit(int imagePosition) {
                switchMode(BLOCK_TYPE_ALBUM);
                isCameraVisible = false;
            }

            @Override
            public void onNew() {
                hideWaiting();
                if (!mCameraOverlayView.isComplete()) {
                    showGifMode();
                }
            }
        });
        albumAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View viewHolder, Object data) {
                // Item n is albumImages[n] and fills the last overlay slot.
                int position = (Integer) data;
                // The header is also brought back to rest, so the filled slot is visible after a
                // pick.
                albumPosition = position;
                processImage(albumImages.get(albumPosition).path, mCameraOverlayView.getImageCount() - 1);
                mAlbumList.scrollToPosition(0);
                float position1 = 0;
                if (ViewHelper.getTranslationY(mCameraContainerHeaderLayout) != position1) {
                    animateHeaderTo(position1);
                }
            }
        });
        mAlbumList.addOnScrollListener(albumScrollListener);
        mNextRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The capture sequence yields a path, or null for a failed save; PK mode posts
                // the picture at once.
                createCaptureSequence()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            // The capture sequence emits a single value, the path string produced
                            // by CapturePathStep, so the cast holds.
                            @Override
                            public void call(Object o) {
                                String path = (String) o;
                                if (path != null && hasBiuBean()) {
                                    submitPost(path);
                                } else if (path != null) {
                                    openPublish(path);
                                    EventBus.getInstance().post(new FragmentHideStateEvent(true));
                                } else {
                                    hideWaiting();
                                    showError(getString(R.string.camera_save_fail));
                                }
                            }
                        });
            }
        });
        // The overlay receives both filters: cameraFilter for the live preview and staticFilter
        // for still images.
        filterDialog.setListener(new OnFilterChoiceListener() {
            @Override
            public void onFilterChosen(BaseFilter cameraFilter, BaseFilter staticFilter) {
                mCameraOverlayView.setFilter(cameraFilter, staticFilter);
            }
        });
        stickerDialog.setListener(new StickerChoiceListener() {
            @Override
            public void onPreviewStickers(List<StickerBean> list) {
                mCameraOverlayView.previewStickers(list);
            }

            @Override
            public void onAddStickers(List<StickerBean> list) {
                mCameraOverlayView.addStickers(list);
            }
        });
    }

    /**
     * Undoes bindListeners and also detaches the interception, reveal and album scroll listeners;
     * it runs from onDestroyView.
     */
    private void clearListeners() {
        mCancel.setOnClickListener(null);
        mSwitchLens.setOnClickListener(null);
        mBlockTypeOne.setOnClickListener(null);
        mBlockTypeTwo.setOnClickListener(null);
        mBlockTypeFour.setOnClickListener(null);
        mBlockTypeTwoLayout.setOnClickListener(null);
        mBlockTypeFourLayout.setOnClickListener(null);
        mChangeText.setOnClickListener(null);
        mTopBarTitle.setOnClickListener(null);

        interceptionListener = null;
        mInterceptionLayout.setScrollInterceptionListener(null);
        mRevealView.setOnStateChangeListener(null);
        albumAdapter.setItemClickListener((ItemClickListener) null);
        mCameraOverlayView.setListener(null);

        mAlbumList.removeOnScrollListener(albumScrollListener);
        albumScrollListener = null;

        filterDialog.setListener(null);
        stickerDialog.setListener((StickerChoiceListener) null);
    }

    /**
     * The order matters: initViews4 creates the controller, adapter and dialogs used by everything
     * after it. The reveal starts from "animStartLocation" in the arguments or from the screen
     * centre, e.g. (540, 960) on 1080x1920. The listeners are bound before templates load, and the
     * block type is restored last.
     */
    @Override
    protected void initViews() {
        initViews4();
        int[] startLocationInScreen = new int[]{WadoApplication.screenWidth / 2, WadoApplication.screenHeight / 2};
        if (getArguments() != null) {
            int[] location = getArguments().getIntArray("animStartLocation");
            if (location != null) {
                startLocationInScreen = location;
            }
        }
        setupRevealAnimation(startLocationInScreen);
        initDimensions(getActivity());
        bindListeners();
        initTemplates();
        restoreBlockType();
    }


    /**
     * Reads the category and starting mode from the arguments; mode stays 0, camera, when none are
     * given. It sizes a square preview the width of the screen, applies PK layout restrictions,
     * sets up a four-column album grid below the preview, and creates both dialogs.
     */
    private void initViews4() {
        if (getArguments() != null) {
            category = getArguments().getString("category");
            mode = getArguments().getInt("mode");
        }

        /**
         * 获取动态测量的宽度
         */
        screenWidth = WadoApplication.screenWidth == 0 ? DimenUtils.getScreenWidth(getActivity()) : WadoApplication.screenWidth;
        // As with the width just above, a 0 in WadoApplication means the size is not known yet, so
        // the screen is measured instead.
        screenHeight = WadoApplication.screenHeight == 0 ? DimenUtils.getScreenHeight(getActivity()) : WadoApplication.screenHeight;

        /**
         * 相机控制器初始化
         */
        cameraController = new CameraController(screenWidth, screenHeight, this);
        // The controller renders into mSurfaceView; layoutSurfaceView later resizes that view from
        // the controller's preview ratio.
        cameraController.bindSurfaceView(mSurfaceView);

        /**
         * 调整预览界面和主界面的高度
         */
        int mediaTop = screenWidth;
        LinearLayout.LayoutParams imageContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageContainerParams.height = mediaTop;
        imageContainerParams.width = mediaTop;
        mCameraLayout.setLayoutParams(imageContainerParams);

        // PK mode hides the one-block option, keeps only the biuBean's layout, and hides the
        // change-text button and the custom word hint.
        if (hasBiuBean()) {
            isPkMode = true;
            mBlockTypeOne.setVisibility(View.GONE);
            if (biuBean.getLayout() == 1) {
                mBlockTypeTwo.setSelected(true);
                mBlockTypeFourLayout.setVisibility(View.GONE);
            } else {
                mBlockTypeTwoLayout.setVisibility(View.GONE);
                mBlockTypeFourLayout.setSelected(true);
            }
            mChangeText.setVisibility(View.GONE);
            mCameraOverlayView.setPKMode(true);
            mCustomWordView.setVisibility(View.GONE);
        } else {
            mBlockTypeOne.setSelected(true);
        }

        final int spanCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mAlbumList.setLayoutManager(layoutManager);
        albumAdapter = new CameraAlbumAdapter(getActivity(), albumImages, pathsByIndex);

        mAlbumList.setAdapter(albumAdapter);
        albumAdapter.setSingleMode(true);
        mInterceptionLayout.setScrollInterceptionListener(interceptionListener);

        /**
         * 调整图片文件夹列表、相册列表位置
         */
        FrameLayout.LayoutParams albumContainerParams = (FrameLayout.LayoutParams) mAlbumList.getLayoutParams();
        int paddingTop = DimenUtils.dpToPx(hasMenuKey ? 54 : 40);
        // Places the album list below the square preview, e.g. 1080 px plus 40 dp when there is no
        // menu key.
        albumContainerParams.topMargin = mediaTop + paddingTop;
        mAlbumList.requestLayout();

        filterDialog = new FilterChoiceDialog(getActivity(), rootView);
        stickerDialog = new StickerChoiceDialog(getActivity(), rootView);
    }
}
