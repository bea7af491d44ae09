/*
 * Binds four views of the video recorder screen into the activity's fields. Each id is looked up
 * as a required view and cast to the field's type with castView, and the unbinder built by
 * createUnbinder is returned to the caller.
 */
package com.belratro.wado.ui.data.videoauth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class CustomerVideoRecorderActivity$$ViewBinder<T extends CustomerVideoRecorderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CustomerVideoRecorderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.video_auth_video_time, "field 'videoTimer'");
    target.videoTimer = finder.castView(view, R.id.video_auth_video_time, "field 'videoTimer'");
    view = finder.findRequiredView(source, R.id.video_back, "field 'back'");
    target.back = finder.castView(view, R.id.video_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.video_auth_record_action, "field 'videoAction'");
    target.videoAction = finder.castView(view, R.id.video_auth_record_action, "field 'videoAction'");
    view = finder.findRequiredView(source, R.id.cameraView, "field 'cameraView'");
    target.cameraView = finder.castView(view, R.id.cameraView, "field 'cameraView'");
    return unbinder;
  }

  /**
   * Because it is protected, a subclass can override it to return a different unbinder for the
   * same target.
   */
  protected CustomerVideoRecorderUnbinder<T> createUnbinder(T target) {
    return new CustomerVideoRecorderUnbinder<T>(target);
  }
}
