/*
 * Undoes a view binding for a FilterChoiceDialog. The fields here hold the views that were given
 * click listeners. unbind checks that the target is still set, then unbind(T) detaches those
 * listeners and nulls the dialog's own view fields, so that neither object keeps the views
 * reachable.
 */
package com.belratro.wado.ui.publish;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the FilterChoiceDialog's bound views and takes the click listeners off the views that had
 * them. Calling unbind a second time throws IllegalStateException.
 */
public class FilterChoiceDialogUnbinder<T extends FilterChoiceDialog> implements Unbinder {
  /**
   * Non-null until unbind finishes; it also serves as the already-unbound flag.
   */
  private T target;

  /**
   * Each of these views must be non-null when unbind runs, or setOnClickListener throws
   * NullPointerException.
   */
  View viewFilterMask;
  View viewBeautyFilterOrignalLayout;
  View viewBeautyFilterLevel1Layout;
  View viewBeautyFilterLevel2Layout;
  View viewBeautyFilterLevel3Layout;
  View viewBeautyFilterOrignalLy;
  View viewBeautyFilterLevel1Ly;
  View viewBeautyFilterLevel2Ly;
  View viewBeautyFilterLevel3Ly;
  View viewBeautyTagLy;
  View viewFilterTagLy;

  protected FilterChoiceDialogUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared only after unbind(T) returns, so if it throws, the unbinder still
    // counts as bound.
    unbind(target);
    target = null;
  }

  /**
   * Protected so that a subclass with more bindings can extend it.
   */
  protected void unbind(T target) {
    // Listeners come off before the reference is dropped, so a view that outlives the dialog no
    // longer holds its click handlers.
    viewFilterMask.setOnClickListener(null);
    viewFilterMask = null;
    viewBeautyFilterOrignalLayout.setOnClickListener(null);
    viewBeautyFilterOrignalLayout = null;
    viewBeautyFilterLevel1Layout.setOnClickListener(null);
    viewBeautyFilterLevel1Layout = null;
    viewBeautyFilterLevel2Layout.setOnClickListener(null);
    viewBeautyFilterLevel2Layout = null;
    viewBeautyFilterLevel3Layout.setOnClickListener(null);
    viewBeautyFilterLevel3Layout = null;
    viewBeautyFilterOrignalLy.setOnClickListener(null);
    viewBeautyFilterOrignalLy = null;
    viewBeautyFilterLevel1Ly.setOnClickListener(null);
    viewBeautyFilterLevel1Ly = null;
    viewBeautyFilterLevel2Ly.setOnClickListener(null);
    viewBeautyFilterLevel2Ly = null;
    viewBeautyFilterLevel3Ly.setOnClickListener(null);
    viewBeautyFilterLevel3Ly = null;
    viewBeautyTagLy.setOnClickListener(null);
    viewBeautyTagLy = null;
    viewFilterTagLy.setOnClickListener(null);
    viewFilterTagLy = null;
    // The dialog's fields are all nulled whether or not they had listeners, including the text,
    // selected-state and list views.
    target.mFilterMask = null;
    target.mBeautyFilterLy = null;
    target.mBeautyFilterOrignal = null;
    target.mBeautyFilterLevel1 = null;
    target.mBeautyFilterLevel2 = null;
    target.mBeautyFilterLevel3 = null;
    target.mBeautyFilterOrignalLayout = null;
    target.mBeautyFilterLevel1Layout = null;
    target.mBeautyFilterLevel2Layout = null;
    target.mBeautyFilterLevel3Layout = null;
    target.mBeautyFilterOrignalLy = null;
    target.mBeautyFilterLevel1Ly = null;
    target.mBeautyFilterLevel2Ly = null;
    target.mBeautyFilterLevel3Ly = null;
    target.mBeautyFilterOrignalTxt = null;
    target.mBeautyFilterLevel1Txt = null;
    target.mBeautyFilterLevel2Txt = null;
    target.mBeautyFilterLevel3Txt = null;
    target.mBeautyFilterOrignalSelected = null;
    target.mBeautyFilterLevel1Selected = null;
    target.mBeautyFilterLevel2Selected = null;
    target.mBeautyFilterLevel3Selected = null;
    target.mPhotoBeautyTag = null;
    target.mPhotoFilterTag = null;
    target.mPhotoBeautyTagSelected = null;
    target.mPhotoFilterTagSelected = null;
    target.mBeautyTagIcon = null;
    target.mFilterTagIcon = null;
    target.mBeautyTagLy = null;
    target.mFilterTagLy = null;
    target.mFilterListView = null;
  }
}
