/*
 * Binds the five views of one launch topic job row onto LaunchTopicJobsLayout.ViewHolder, whose
 * constructor triggers it through ButterKnife.bind. Every id is required, and the returned
 * LaunchTopicJobViewHolderUnbinder clears the same five fields.
 */
package com.belratro.wado.ui.launch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class LaunchTopicJobsLayout$ViewHolder$$ViewBinder<T extends LaunchTopicJobsLayout.ViewHolder> implements ViewBinder {
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    LaunchTopicJobViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id throws at bind time with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.square_follow_launch_topic_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.square_follow_launch_topic_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.square_follow_launch_topic_image, "field 'image'");
    target.image = finder.castView(view, R.id.square_follow_launch_topic_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.square_follow_launch_topic_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.square_follow_launch_topic_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.square_follow_launch_topic_cancel, "field 'cancel'");
    // cancel and retry are declared as plain View, so the found view is assigned directly without
    // castView.
    target.cancel = view;
    view = finder.findRequiredView(source, R.id.square_follow_launch_topic_retry, "field 'retry'");
    target.retry = view;
    return unbinder;
  }

  protected LaunchTopicJobViewHolderUnbinder<T> createUnbinder(T target) {
    return new LaunchTopicJobViewHolderUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }
}
