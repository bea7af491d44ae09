/*
 * Fills the topic image, topic text and ripple fields of a SearchBiuListAdapter row holder from
 * the row view, finding each id as a required view and casting it to the field's type, and returns
 * the unbinder made for that holder.
 */
package com.belratro.wado.ui.search.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SearchBiuListAdapter$ViewHolder$$ViewBinder<T extends SearchBiuListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BiuViewHolderUnbinder<T> result = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.square_filter_topic_image, "field 'topicImage'");
    target.topicImage = finder.castView(view, R.id.square_filter_topic_image, "field 'topicImage'");
    view = finder.findRequiredView(source, R.id.square_filter_topic_text, "field 'topicText'");
    target.topicText = finder.castView(view, R.id.square_filter_topic_text, "field 'topicText'");
    view = finder.findRequiredView(source, R.id.square_filter_container_ripple, "field 'mItemRipple'");
    target.mItemRipple = finder.castView(view, R.id.square_filter_container_ripple, "field 'mItemRipple'");
    return result;
  }

  /**
   * A subclass can override this to return a different unbinder for the same target.
   */
  protected BiuViewHolderUnbinder<T> createUnbinder(T target) {
    return new BiuViewHolderUnbinder<T>(target);
  }
}
