/*
 * Finds each required view in the inflated layout by id, stores it in the matching field of the
 * target dialog, and for clickable views attaches a click listener that forwards to the target's
 * handler method. bind hands off to bindViews, which first obtains the unbinder from
 * createUnbinder, records on it each view that received a listener, and returns it to the caller.
 * Several ids share one handler: for every beauty level, both the icon layout and the row layout
 * call the same clickBeautyLevel method. A missing id or a view of the wrong type fails here, at
 * bind time, not later when the field is used.
 */
package com.belratro.wado.ui.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class FilterChoiceDialog$$ViewBinder<T extends FilterChoiceDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  /**
   * Works for any subclass of the dialog through the type parameter, and gets its unbinder from
   * the overridable createUnbinder, so a subclass can return a different unbinder without
   * rewriting the binding steps.
   */
  public Unbinder bindViews(Finder finder, final T target, Object source) {
    FilterChoiceDialogUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the layout, and its message carries this
    // description, which names both the field and the handler that depend on the view.
    view = finder.findRequiredView(source, R.id.word_edit_mask, "field 'mFilterMask' and method 'clickMask'");
    target.mFilterMask = view;
    // Only views that get a click listener are also recorded on the unbinder; views bound purely
    // to a field are stored on the target alone.
    viewBinding.viewFilterMask = view;
    // The debouncing listener ignores further clicks until the main thread has run once after the
    // first click, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMask();
      }
    });
    // castView casts the found view to the field's declared type, a RelativeLayout here, and fails
    // with the same description if the layout holds a different kind of view under this id.
    target.mBeautyFilterLy = finder.castView(finder.findRequiredView(source, R.id.beauty_ly, "field 'mBeautyFilterLy'"), R.id.beauty_ly, "field 'mBeautyFilterLy'");
    target.mBeautyFilterOrignal = finder.castView(finder.findRequiredView(source, R.id.beauty_level_icon_0, "field 'mBeautyFilterOrignal'"), R.id.beauty_level_icon_0, "field 'mBeautyFilterOrignal'");
    target.mBeautyFilterLevel1 = finder.castView(finder.findRequiredView(source, R.id.beauty_level_icon_1, "field 'mBeautyFilterLevel1'"), R.id.beauty_level_icon_1, "field 'mBeautyFilterLevel1'");
    target.mBeautyFilterLevel2 = finder.castView(finder.findRequiredView(source, R.id.beauty_level_icon_2, "field 'mBeautyFilterLevel2'"), R.id.beauty_level_icon_2, "field 'mBeautyFilterLevel2'");
    target.mBeautyFilterLevel3 = finder.castView(finder.findRequiredView(source, R.id.beauty_level_icon_3, "field 'mBeautyFilterLevel3'"), R.id.beauty_level_icon_3, "field 'mBeautyFilterLevel3'");
    // Level 0 has two tappable views, this icon layout and the row bound further down, and both
    // call clickBeautyLevel0. Levels 1 to 3 repeat the same pairing.
    view = finder.findRequiredView(source, R.id.beauty_level_icon_0_layout, "field 'mBeautyFilterOrignalLayout' and method 'clickBeautyLevel0'");
    target.mBeautyFilterOrignalLayout = finder.castView(view, R.id.beauty_level_icon_0_layout, "field 'mBeautyFilterOrignalLayout'");
    viewBinding.viewBeautyFilterOrignalLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyLevel0();
      }
    });
    view = finder.findRequiredView(source, R.id.beauty_level_icon_1_layout, "field 'mBeautyFilterLevel1Layout' and method 'clickBeautyLevel1'");
    target.mBeautyFilterLevel1Layout = finder.castView(view, R.id.beauty_level_icon_1_layout, "field 'mBeautyFilterLevel1Layout'");
    viewBinding.viewBeautyFilterLevel1Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyLevel1();
      }
    });
    view = finder.findRequiredView(source, R.id.beauty_level_icon_2_layout, "field 'mBeautyFilterLevel2Layout' and method 'clickBeautyLevel2'");
    target.mBeautyFilterLevel2Layout = finder.castView(view, R.id.beauty_level_icon_2_layout, "field 'mBeautyFilterLevel2Layout'");
    viewBinding.viewBeautyFilterLevel2Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyLevel2();
      }
    });
    view = finder.findRequiredView(source, R.id.beauty_level_icon_3_layout, "field 'mBeautyFilterLevel3Layout' and method 'clickBeautyLevel3'");
    target.mBeautyFilterLevel3Layout = finder.castView(view, R.id.beauty_level_icon_3_layout, "field 'mBeautyFilterLevel3Layout'");
    viewBinding.viewBeautyFilterLevel3Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyLevel3();
      }
    });
    // Second view for level 0; tapping it gives the same result as tapping the icon layout above,
    // because both listeners call the same method.
    view = finder.findRequiredView(source, R.id.beauty_filter_orignal_ly, "field 'mBeautyFilterOrignalLy' and method 'clickBeautyLevel0'");
    target.mBeautyFilterOrignalLy = finder.castView(view, R.id.beauty_filter_orignal_ly, "field 'mBeautyFilterOrignalLy'");
    viewBinding.viewBeautyFilterOrignalLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyLevel0();
      }
    });
    view = finder.findRequiredView(source, R.id.beauty_filter_level_1_ly, "field 'mBeautyFilterLevel1Ly' and method 'clickBeautyLevel1'");
    target.mBeautyFilterLevel1Ly = finder.castView(view, R.id.beauty_filter_level_1_ly, "field 'mBeautyFilterLevel1Ly'");
    viewBinding.viewBeautyFilterLevel1Ly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyLevel1();
      }
    });
    view = finder.findRequiredView(source, R.id.beauty_filter_level_2_ly, "field 'mBeautyFilterLevel2Ly' and method 'clickBeautyLevel2'");
    target.mBeautyFilterLevel2Ly = finder.castView(view, R.id.beauty_filter_level_2_ly, "field 'mBeautyFilterLevel2Ly'");
    viewBinding.viewBeautyFilterLevel2Ly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyLevel2();
      }
    });
    view = finder.findRequiredView(source, R.id.beauty_filter_level_3_ly, "field 'mBeautyFilterLevel3Ly' and method 'clickBeautyLevel3'");
    target.mBeautyFilterLevel3Ly = finder.castView(view, R.id.beauty_filter_level_3_ly, "field 'mBeautyFilterLevel3Ly'");
    viewBinding.viewBeautyFilterLevel3Ly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyLevel3();
      }
    });
    // Text labels for the four beauty levels; setBeautyLevel later toggles their selected state,
    // so each must be a TextView or the cast fails.
    target.mBeautyFilterOrignalTxt = finder.castView(finder.findRequiredView(source, R.id.beauty_filter_orignal, "field 'mBeautyFilterOrignalTxt'"), R.id.beauty_filter_orignal, "field 'mBeautyFilterOrignalTxt'");
    target.mBeautyFilterLevel1Txt = finder.castView(finder.findRequiredView(source, R.id.camera_beauty_filter_level_1, "field 'mBeautyFilterLevel1Txt'"), R.id.camera_beauty_filter_level_1, "field 'mBeautyFilterLevel1Txt'");
    target.mBeautyFilterLevel2Txt = finder.castView(finder.findRequiredView(source, R.id.camera_beauty_filter_level_2, "field 'mBeautyFilterLevel2Txt'"), R.id.camera_beauty_filter_level_2, "field 'mBeautyFilterLevel2Txt'");
    target.mBeautyFilterLevel3Txt = finder.castView(finder.findRequiredView(source, R.id.camera_beauty_filter_level_3, "field 'mBeautyFilterLevel3Txt'"), R.id.camera_beauty_filter_level_3, "field 'mBeautyFilterLevel3Txt'");
    // Selection indicator views are kept as plain View with no cast, since the dialog only changes
    // their visibility.
    target.mBeautyFilterOrignalSelected = finder.findRequiredView(source, R.id.beauty_filter_orignal_selected, "field 'mBeautyFilterOrignalSelected'");
    target.mBeautyFilterLevel1Selected = finder.findRequiredView(source, R.id.camera_beauty_filter_level_1_selected, "field 'mBeautyFilterLevel1Selected'");
    target.mBeautyFilterLevel2Selected = finder.findRequiredView(source, R.id.camera_beauty_filter_level_2_selected, "field 'mBeautyFilterLevel2Selected'");
    target.mBeautyFilterLevel3Selected = finder.findRequiredView(source, R.id.camera_beauty_filter_level_3_selected, "field 'mBeautyFilterLevel3Selected'");
    target.mPhotoBeautyTag = finder.castView(finder.findRequiredView(source, R.id.photo_beauty_tag_txt, "field 'mPhotoBeautyTag'"), R.id.photo_beauty_tag_txt, "field 'mPhotoBeautyTag'");
    target.mPhotoFilterTag = finder.castView(finder.findRequiredView(source, R.id.photo_filter_tag_txt, "field 'mPhotoFilterTag'"), R.id.photo_filter_tag_txt, "field 'mPhotoFilterTag'");
    // Underline views for the two tabs; clickBeautyTag and clickFilterTag switch which one is
    // visible.
    target.mPhotoBeautyTagSelected = finder.findRequiredView(source, R.id.photo_beauty_tag_btn_line, "field 'mPhotoBeautyTagSelected'");
    target.mPhotoFilterTagSelected = finder.findRequiredView(source, R.id.photo_filter_tag_btn_line, "field 'mPhotoFilterTagSelected'");
    target.mBeautyTagIcon = finder.castView(finder.findRequiredView(source, R.id.photo_beauty_tag_icon, "field 'mBeautyTagIcon'"), R.id.photo_beauty_tag_icon, "field 'mBeautyTagIcon'");
    target.mFilterTagIcon = finder.castView(finder.findRequiredView(source, R.id.photo_filter_tag_icon, "field 'mFilterTagIcon'"), R.id.photo_filter_tag_icon, "field 'mFilterTagIcon'");
    view = finder.findRequiredView(source, R.id.photo_beauty_tag_btn, "field 'mBeautyTagLy' and method 'clickBeautyTag'");
    target.mBeautyTagLy = finder.castView(view, R.id.photo_beauty_tag_btn, "field 'mBeautyTagLy'");
    viewBinding.viewBeautyTagLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBeautyTag();
      }
    });
    view = finder.findRequiredView(source, R.id.photo_filter_tag_btn, "field 'mFilterTagLy' and method 'clickFilterTag'");
    target.mFilterTagLy = finder.castView(view, R.id.photo_filter_tag_btn, "field 'mFilterTagLy'");
    viewBinding.viewFilterTagLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterTag();
      }
    });
    // Must be bound before FilterChoiceDialog.initFilterList runs, because that method sets its
    // layout manager and adapter right after binding.
    target.mFilterListView = finder.castView(finder.findRequiredView(source, R.id.filter_list_view, "field 'mFilterListView'"), R.id.filter_list_view, "field 'mFilterListView'");
    // This unbinder is what ButterKnife.bind returns to the dialog, which keeps it and calls
    // unbind in release.
    return viewBinding;
  }

  /**
   * Wraps the target in a new unbinder each time bindViews runs; bindViews fills in its view
   * fields afterwards.
   */
  protected FilterChoiceDialogUnbinder<T> createUnbinder(T target) {
    return new FilterChoiceDialogUnbinder<T>(target);
  }
}
