/*
 * Undoes the view binding of a PhotoPublishFragment: unbind() clears the target's bound view
 * fields and takes the click listeners off the two views held in shareView and addressView, then
 * drops the target. Both view fields are package-level and are not set by the constructor, so they
 * must be assigned before unbind runs, since the protected step uses them without a null check.
 */
package com.belratro.wado.ui.publish;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the PhotoPublishFragment's bound views and takes the click listeners off the views that
 * had them. Calling unbind a second time throws IllegalStateException.
 */
public class PhotoPublishFragmentUnbinder<T extends PhotoPublishFragment> implements Unbinder {
  private T target;

  View shareView;
  View addressView;

  protected PhotoPublishFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    // Cleared only after the fields are reset, so a failure inside the reset leaves the target
    // set.
    target = null;
  }

  /**
   * Subclasses can override this to clear more; listeners come off before the view references are
   * dropped, so the views no longer carry them.
   */
  protected void unbind(T target) {
    shareView.setOnClickListener(null);
    shareView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    target.publishPhotoCancel = null;
    target.topBar = null;
    target.publishPhotoImageRipple = null;
    target.publishPhotoImage = null;
    target.publishPhotoContentEdit = null;
    target.publishPhotoCategoryPound = null;
    target.publishPhotoCategory = null;
    target.publishPhotoCategoryLy = null;
    target.publishPhotoShare = null;
    target.publishAddressLy = null;
    target.publishAddress = null;
    target.publishAddressSwitch = null;
    target.publishWeixinShare = null;
    target.publishWeixinShareSwitch = null;
    target.publishQqShare = null;
    target.publishQqShareSwitch = null;
    target.publishSave = null;
    target.publishSaveSwitch = null;
    target.mAddressIcon = null;
    target.mTipContainer = null;
  }
}
