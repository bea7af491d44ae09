/*
 * Binds the result page's eight views into a VideoAuthenticationResultFragment by resource id and
 * returns an unbinder made for that same target. bind casts the untyped target and delegates to
 * bindViews. bindViews creates the unbinder first, then looks up each required view in source and
 * casts it to the field's type. findRequiredView and castView each receive the quoted field name
 * as the description for their error messages when a view is missing or has the wrong type.
 */
package com.belratro.wado.ui.data.videoauth;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.TopBar;
import com.wadoufdg.rthtjhc.R;

public class VideoAuthenticationResultFragment$$ViewBinder<T extends VideoAuthenticationResultFragment> implements ViewBinder {
  public Unbinder bindViews(Finder finder, final T target, Object source) {
    VideoAuthResultUnbinder<T> unbinder = createUnbinder(target);

    target.videoAuthBg = finder.castView(finder.findRequiredView(
            source, R.id.fragment_video_auth_result_container, "field 'videoAuthBg'"), R.id.fragment_video_auth_result_container, "field 'videoAuthBg'");
    target.playVideo = finder.castView(finder.findRequiredView(
            source, R.id.video_auth_play, "field 'playVideo'"), R.id.video_auth_play, "field 'playVideo'");
    target.uploadVideoAgain = finder.castView(finder.findRequiredView(
            source, R.id.video_auth_upload_again, "field 'uploadVideoAgain'"), R.id.video_auth_upload_again, "field 'uploadVideoAgain'");
    target.cancelAuth = finder.castView(finder.findRequiredView(
            source, R.id.video_auth_cancel, "field 'cancelAuth'"), R.id.video_auth_cancel, "field 'cancelAuth'");
    target.back = finder.castView(finder.findRequiredView(
            source, R.id.video_auth_back, "field 'back'"), R.id.video_auth_back, "field 'back'");
    target.mTopBar = finder.castView(finder.findRequiredView(
            source, R.id.topBar, "field 'mTopBar'"), R.id.topBar, "field 'mTopBar'");
    target.authResult = finder.castView(finder.findRequiredView(
            source, R.id.authentication_video_result, "field 'authResult'"), R.id.authentication_video_result, "field 'authResult'");
    target.authPhoto = finder.castView(finder.findRequiredView(
            source, R.id.video_auth_photo, "field 'authPhoto'"), R.id.video_auth_photo, "field 'authPhoto'");

    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own unbinder; bindViews calls it before any view
   * lookup.
   */
  protected VideoAuthResultUnbinder<T> createUnbinder(T target) {
    return new VideoAuthResultUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The unchecked cast relies on callers passing a VideoAuthenticationResultFragment as the
    // target.
    return bindViews(finder, (T) target, source);
  }
}
