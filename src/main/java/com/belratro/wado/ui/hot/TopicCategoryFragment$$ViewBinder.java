/*
 * Binds the category page's three view fields with ButterKnife: the list, the empty-state text and
 * the pull-to-refresh layout. Each id is found in the source and cast to the type of the field it
 * fills. A missing or mistyped view stops the bind with the field name in the error, before the
 * unbinder from createUnbinder is returned.
 */
package com.belratro.wado.ui.hot;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.wadoufdg.rthtjhc.R;

/**
 * Fills the fragment's view fields from its layout by id.
 */
public class TopicCategoryFragment$$ViewBinder<T extends TopicCategoryFragment> implements ViewBinder<T> {

  /**
   * Overridable so a subclass can give its own unbinder.
   */
  protected TopicCategoryFragmentUnbinder<T> createUnbinder(T target) {
    return new TopicCategoryFragmentUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TopicCategoryFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topic_category_list, "field 'mTopicImageList'");
    target.mTopicImageList = finder.castView(view, R.id.topic_category_list, "field 'mTopicImageList'");
    view = finder.findRequiredView(source, R.id.topic_category_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.topic_category_empty, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.topic_category_refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.topic_category_refresh, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }
}
