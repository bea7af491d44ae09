/*
 * Connects PhotoEditFragment's layout to its fields and click handlers. bindViews looks up each
 * required view by id in source and casts it where the field is narrower than View. It attaches
 * click listeners that forward to onPhotoClick, setFilter, setSticker and onGifTimeChange. The
 * views that received listeners are recorded in an InnerUnbinder, whose unbind later nulls the
 * fields and detaches those listeners. Binding has to happen before the fragment touches any bound
 * field, and unbind may run once per binding.
 */
package com.belratro.wado.ui.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class PhotoEditFragment$$ViewBinder<T extends PhotoEditFragment> implements ViewBinder<T> {
  /**
   * Delegates to bindViews; the returned Unbinder is what the caller keeps to release the bindings
   * later.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  /**
   * Factory hook for the holder that records this binding's listener views; a subclass can
   * override it to return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createHolder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Each lookup uses findRequiredView, so a missing id fails at bind time instead of leaving a
   * null field; the quoted description only names the field or method in that failure message,
   * while the id alone selects the view.
   */
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewHolder = createHolder(target);
    View view;
    // castView converts the found View to the field's declared type, here ImageButton; the id and
    // description are repeated so a type mismatch can also be reported against this field.
    view = finder.findRequiredView(source, R.id.camera_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.camera_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.camera_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.camera_next, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.publish_pk, "field 'mPublishPK'");
    target.mPublishPK = finder.castView(view, R.id.publish_pk, "field 'mPublishPK'");
    view = finder.findRequiredView(source, R.id.camera_next_ly, "field 'mNextRipple'");
    target.mNextRipple = finder.castView(view, R.id.camera_next_ly, "field 'mNextRipple'");
    view = finder.findRequiredView(source, R.id.camera_switch_lens, "field 'mSwitchLens'");
    target.mSwitchLens = finder.castView(view, R.id.camera_switch_lens, "field 'mSwitchLens'");
    // mPhotograph is a plain View, so no cast is done. The same view is also stored in the holder,
    // because it receives a click listener that unbind must remove.
    view = finder.findRequiredView(source, R.id.camera_photograph, "field 'mPhotograph' and method 'onPhotoClick'");
    target.mPhotograph = view;
    viewHolder.photographView = view;
    // The listener captures the final target parameter, so each click calls onPhotoClick on the
    // fragment this binding was made for, for as long as the listener stays attached.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onPhotoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_view_layout, "field 'mCameraLayout'");
    target.mCameraLayout = finder.castView(view, R.id.camera_view_layout, "field 'mCameraLayout'");
    view = finder.findRequiredView(source, R.id.photo_edit_surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.photo_edit_surface_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.camera_block_type_one, "field 'mBlockTypeOne'");
    target.mBlockTypeOne = finder.castView(view, R.id.camera_block_type_one, "field 'mBlockTypeOne'");
    view = finder.findRequiredView(source, R.id.camera_block_type_two, "field 'mBlockTypeTwo'");
    target.mBlockTypeTwo = finder.castView(view, R.id.camera_block_type_two, "field 'mBlockTypeTwo'");
    view = finder.findRequiredView(source, R.id.camera_block_type_four, "field 'mBlockTypeFour'");
    target.mBlockTypeFour = finder.castView(view, R.id.camera_block_type_four, "field 'mBlockTypeFour'");
    view = finder.findRequiredView(source, R.id.camera_block_type_two_layout, "field 'mBlockTypeTwoLayout'");
    target.mBlockTypeTwoLayout = finder.castView(view, R.id.camera_block_type_two_layout, "field 'mBlockTypeTwoLayout'");
    view = finder.findRequiredView(source, R.id.camera_block_type_four_layout, "field 'mBlockTypeFourLayout'");
    target.mBlockTypeFourLayout = finder.castView(view, R.id.camera_block_type_four_layout, "field 'mBlockTypeFourLayout'");
    // Fields declared as plain View, like mBlockLayout here and mTopBarView, mTakePhotoLayout and
    // mPhotoBtn below, take the found view directly without castView.
    view = finder.findRequiredView(source, R.id.camera_photograph_block_layout, "field 'mBlockLayout'");
    target.mBlockLayout = view;
    view = finder.findRequiredView(source, R.id.camera_frame_choose_layout, "field 'mFrameChooseLayout'");
    target.mFrameChooseLayout = finder.castView(view, R.id.camera_frame_choose_layout, "field 'mFrameChooseLayout'");
    view = finder.findRequiredView(source, R.id.camera_view_overlay, "field 'mCameraOverlayView'");
    target.mCameraOverlayView = finder.castView(view, R.id.camera_view_overlay, "field 'mCameraOverlayView'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopBarView'");
    target.mTopBarView = view;
    view = finder.findRequiredView(source, R.id.camera_change_text, "field 'mChangeText'");
    target.mChangeText = finder.castView(view, R.id.camera_change_text, "field 'mChangeText'");
    view = finder.findRequiredView(source, R.id.camera_take_photo_layout, "field 'mTakePhotoLayout'");
    target.mTakePhotoLayout = view;
    view = finder.findRequiredView(source, R.id.camera_fragment_mode_photo, "field 'mPhotoBtn'");
    target.mPhotoBtn = view;
    view = finder.findRequiredView(source, R.id.camera_fragment_mode_gif, "field 'mGifBtn'");
    target.mGifBtn = view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.camera_fragment_album_list, "field 'mAlbumList'");
    target.mAlbumList = finder.castView(view, R.id.camera_fragment_album_list, "field 'mAlbumList'");
    view = finder.findRequiredView(source, R.id.camera_fragment_frame_container_header, "field 'mCameraContainerHeaderLayout'");
    target.mCameraContainerHeaderLayout = view;
    view = finder.findRequiredView(source, R.id.camera_album_folder_icon, "field 'mAlbumFolderIcon'");
    target.mAlbumFolderIcon = finder.castView(view, R.id.camera_album_folder_icon, "field 'mAlbumFolderIcon'");
    view = finder.findRequiredView(source, R.id.camera_fragment_frame_container, "field 'mInterceptionLayout'");
    target.mInterceptionLayout = finder.castView(view, R.id.camera_fragment_frame_container, "field 'mInterceptionLayout'");
    view = finder.findRequiredView(source, R.id.camera_container, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.camera_container, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.custom_lines_view, "field 'mCustomWordView'");
    target.mCustomWordView = view;
    view = finder.findRequiredView(source, R.id.camera_reveal_view, "field 'mRevealView'");
    target.mRevealView = finder.castView(view, R.id.camera_reveal_view, "field 'mRevealView'");
    view = finder.findRequiredView(source, R.id.camera_photograph_layout, "field 'mPhotographLayout'");
    target.mPhotographLayout = finder.castView(view, R.id.camera_photograph_layout, "field 'mPhotographLayout'");
    view = finder.findRequiredView(source, R.id.camera_fragment_bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.camera_fragment_bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.camera_main_layout, "field 'mCenterLayout'");
    target.mCenterLayout = finder.castView(view, R.id.camera_main_layout, "field 'mCenterLayout'");
    view = finder.findRequiredView(source, R.id.camera_surface_view_scroll_view, "field 'mSurfaceScrollView'");
    target.mSurfaceScrollView = finder.castView(view, R.id.camera_surface_view_scroll_view, "field 'mSurfaceScrollView'");
    view = finder.findRequiredView(source, R.id.photo_edit_album_filter_sticker_layout, "field 'mAlbumFilterStickerLayout'");
    target.mAlbumFilterStickerLayout = view;
    view = finder.findRequiredView(source, R.id.photo_edit_take_gif_time, "field 'mDurationText'");
    target.mDurationText = finder.castView(view, R.id.photo_edit_take_gif_time, "field 'mDurationText'");
    // This view serves both as a field and as a click target, so it is cast for the field and also
    // kept raw in the holder for listener removal.
    view = finder.findRequiredView(source, R.id.btn_photo_edit_take_photo_set_filter_layout, "field 'mTakePhotoFilterLayout' and method 'setFilter'");
    target.mTakePhotoFilterLayout = finder.castView(view, R.id.btn_photo_edit_take_photo_set_filter_layout, "field 'mTakePhotoFilterLayout'");
    viewHolder.filterLayoutView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.setFilter();
      }
    });
    // This id has no field of its own; it is looked up only to route clicks to setFilter, giving
    // the filter dialog two entry points, the capture-side layout and the album-side tag button.
    view = finder.findRequiredView(source, R.id.photo_edit_album_filter_tag_btn, "method 'setFilter'");
    viewHolder.filterTagView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.setFilter();
      }
    });
    // Both sticker ids, this one and photo_edit_album_sticker_tag_btn below, forward to setSticker
    // in the same way as the two filter entries.
    view = finder.findRequiredView(source, R.id.btn_photo_edit_take_photo_add_sticker, "method 'setSticker'");
    viewHolder.stickerView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.setSticker();
      }
    });
    view = finder.findRequiredView(source, R.id.photo_edit_album_sticker_tag_btn, "method 'setSticker'");
    viewHolder.stickerTagView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.setSticker();
      }
    });
    // The gif time buttons pass the clicked view v through, because onGifTimeChange derives the
    // duration from that view's position in mGifTimeList and the image count from its tag.
    view = finder.findRequiredView(source, R.id.btn_gif_time_1, "method 'onGifTimeChange'");
    viewHolder.gifTimeOneView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onGifTimeChange(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gif_time_2, "method 'onGifTimeChange'");
    viewHolder.gifTimeTwoView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onGifTimeChange(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gif_time_3, "method 'onGifTimeChange'");
    viewHolder.gifTimeThreeView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onGifTimeChange(v);
      }
    });
    // The three gif time ids are looked up a second time to fill mGifTimeList in the order 1, 2,
    // 3. That order matters: onGifTimeChange sets duration to index + 1, so btn_gif_time_1 gives 1
    // and btn_gif_time_3 gives 3.
    target.mGifTimeList = Utils.listOf(new View[]{
        finder.<View>findRequiredView(source, R.id.btn_gif_time_1, "field 'mGifTimeList'"), 
        finder.<View>findRequiredView(source, R.id.btn_gif_time_2, "field 'mGifTimeList'"), 
        finder.<View>findRequiredView(source, R.id.btn_gif_time_3, "field 'mGifTimeList'")});
    // The holder doubles as the Unbinder; it already references the target and all eight listener
    // views that unbind needs.
    return viewHolder;
  }

  /**
   * Keeps what unbind needs: the bound target and the views that got click listeners. Views
   * without listeners are not stored here, since nulling the target's fields is enough for them.
   */
  public static class InnerUnbinder<T extends PhotoEditFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null last, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * This field and the seven below hold the views with click listeners; each is nulled in unbind
     * right after its listener is removed.
     */
    protected View photographView;

    protected View filterLayoutView;

    protected View filterTagView;

    protected View stickerView;

    protected View stickerTagView;

    protected View gifTimeOneView;

    protected View gifTimeTwoView;

    protected View gifTimeThreeView;

    /**
     * Protected so that instances come through createHolder, which lets a subclass supply its own
     * holder.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws IllegalStateException, so each binding may be
     * released once. Calling it before bindViews has filled the listener views is also not
     * covered, since the listener fields would still be null.
     */
    @Override public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing every bound field stops the fragment from keeping references to views of a layout
      // that is being torn down.
      target.mCancel = null;
      target.mNext = null;
      target.mPublishPK = null;
      target.mNextRipple = null;
      target.mSwitchLens = null;
      target.mPhotograph = null;
      target.mCameraLayout = null;
      target.mSurfaceView = null;
      target.mBlockTypeOne = null;
      target.mBlockTypeTwo = null;
      target.mBlockTypeFour = null;
      target.mBlockTypeTwoLayout = null;
      target.mBlockTypeFourLayout = null;
      target.mBlockLayout = null;
      target.mFrameChooseLayout = null;
      target.mCameraOverlayView = null;
      target.mTopBarView = null;
      target.mChangeText = null;
      target.mTakePhotoLayout = null;
      target.mPhotoBtn = null;
      target.mGifBtn = null;
      target.mTopBarTitle = null;
      target.mAlbumList = null;
      target.mCameraContainerHeaderLayout = null;
      target.mAlbumFolderIcon = null;
      target.mInterceptionLayout = null;
      target.mMainLayout = null;
      target.mCustomWordView = null;
      target.mRevealView = null;
      target.mPhotographLayout = null;
      target.mBottomLayout = null;
      target.mCenterLayout = null;
      target.mSurfaceScrollView = null;
      target.mAlbumFilterStickerLayout = null;
      target.mDurationText = null;
      target.mTakePhotoFilterLayout = null;
      target.mGifTimeList = null;

      // The listeners are anonymous classes that capture the target, so removing them breaks the
      // reference from these views back to the fragment before the view references themselves are
      // dropped.
      photographView.setOnClickListener(null);
      photographView = null;
      filterLayoutView.setOnClickListener(null);
      filterLayoutView = null;
      filterTagView.setOnClickListener(null);
      filterTagView = null;
      stickerView.setOnClickListener(null);
      stickerView = null;
      stickerTagView.setOnClickListener(null);
      stickerTagView = null;
      gifTimeOneView.setOnClickListener(null);
      gifTimeOneView = null;
      gifTimeTwoView.setOnClickListener(null);
      gifTimeTwoView = null;
      gifTimeThreeView.setOnClickListener(null);
      gifTimeThreeView = null;

      // Done last so the guard at the top of unbind rejects any further call.
      this.target = null;
    }
  }
}
