/*
 * Binds the photo screen's root layout, both photo buttons and the top bar into the fragment's
 * fields. Each view is found as a required view and cast to the field's type, and the unbinder
 * from createUnbinder is returned.
 */
package com.belratro.wado.ui.data.videoauth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class VideoAuthenticationPhotoFragment$$ViewBinder<T extends VideoAuthenticationPhotoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    VideoAuthPhotoUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.video_auth_photo_root_layout, "field 'videoAuthBg'");
    target.videoAuthBg = finder.castView(view, R.id.video_auth_photo_root_layout, "field 'videoAuthBg'");
    view = finder.findRequiredView(source, R.id.video_auth_take_photo, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.video_auth_take_photo, "field 'takePhoto'");
    view = finder.findRequiredView(source, R.id.video_auth_photo_album, "field 'selectPhotoFromAlbum'");
    target.selectPhotoFromAlbum = finder.castView(view, R.id.video_auth_photo_album, "field 'selectPhotoFromAlbum'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.topBar, "field 'mTopBar'");
    return unbinder;
  }

  /**
   * Because it is protected, a subclass can override it to supply its own unbinder for the target.
   */
  protected VideoAuthPhotoUnbinder<T> createUnbinder(T target) {
    return new VideoAuthPhotoUnbinder<T>(target);
  }
}
