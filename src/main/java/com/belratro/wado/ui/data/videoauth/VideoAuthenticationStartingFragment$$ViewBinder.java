/*
 * Binds the starting page's background, camera button and top bar into a
 * VideoAuthenticationStartingFragment by resource id and returns the unbinder from createUnbinder.
 * bind casts the untyped target and delegates to bindViews. Each lookup passes the quoted field
 * name for its error message if a view is missing or has the wrong type.
 */
package com.belratro.wado.ui.data.videoauth;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.TopBar;
import com.wadoufdg.rthtjhc.R;

public class VideoAuthenticationStartingFragment$$ViewBinder<T extends VideoAuthenticationStartingFragment> implements ViewBinder {
  public Unbinder bindViews(Finder finder, final T target, Object source) {
    VideoAuthStartingUnbinder<T> unbinder = createUnbinder(target);

    target.videoAuthBg = finder.castView(finder.findRequiredView(
            source, R.id.video_auth_bg, "field 'videoAuthBg'"), R.id.video_auth_bg, "field 'videoAuthBg'");
    target.shootVideoFromCamera = finder.castView(finder.findRequiredView(
            source, R.id.video_auth_camera, "field 'shootVideoFromCamera'"), R.id.video_auth_camera, "field 'shootVideoFromCamera'");
    target.mTopBar = finder.castView(finder.findRequiredView(
            source, R.id.topBar, "field 'mTopBar'"), R.id.topBar, "field 'mTopBar'");

    return unbinder;
  }

  /**
   * A subclass may override this to supply another unbinder; it is called before the views are
   * looked up.
   */
  protected VideoAuthStartingUnbinder<T> createUnbinder(T target) {
    return new VideoAuthStartingUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
