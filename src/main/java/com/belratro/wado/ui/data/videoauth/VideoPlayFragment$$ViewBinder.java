/*
 * Binds the single VideoView of a VideoPlayFragment by its resource id and returns the unbinder
 * from createUnbinder. bind casts the untyped target before delegating, and a missing or mistyped
 * view fails with the field name in its message.
 */
package com.belratro.wado.ui.data.videoauth;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class VideoPlayFragment$$ViewBinder<T extends VideoPlayFragment> implements ViewBinder {
  public Unbinder bindViews(Finder finder, final T target, Object source) {
    VideoPlayUnbinder<T> unbinder = createUnbinder(target);

    target.mVideoView = finder.castView(finder.findRequiredView(
            source, R.id.video_view, "field 'mVideoView'"), R.id.video_view, "field 'mVideoView'");

    return unbinder;
  }

  protected VideoPlayUnbinder<T> createUnbinder(T target) {
    return new VideoPlayUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
