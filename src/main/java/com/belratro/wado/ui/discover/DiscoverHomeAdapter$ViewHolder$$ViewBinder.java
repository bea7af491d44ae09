/*
 * Assigns the nine view fields of a DiscoverHomeAdapter.ViewHolder from its item view, each looked
 * up by id and cast to the field's type, and returns the unbinder from createUnbinder. The
 * holder's constructor calls ButterKnife.bind, which reaches this bind, so every field holds a
 * view or null before onBindViewHolder reads any of them.
 */
package com.belratro.wado.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

// ButterKnife finds this binder by the holder's class name.
public class DiscoverHomeAdapter$ViewHolder$$ViewBinder<T extends DiscoverHomeAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * All lookups are optional because one holder serves the header and the work cell. A missing id
   * leaves the field null instead of failing the bind.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, so an overriding createUnbinder sees the target with
    // its fields not yet set.
    DiscoverHomeViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // One variable is reused for every lookup; each field is assigned right after its own lookup.
    View view;
    // With a null description a missing view raises nothing here; castView's id and field text
    // matter only when the found view has the wrong type.
    view = finder.findOptionalView(source, R.id.discover_topic_image, null);
    target.mTopicImage = finder.castView(view, R.id.discover_topic_image, "field 'mTopicImage'");
    view = finder.findOptionalView(source, R.id.discover_essence, null);
    target.mEssence = finder.castView(view, R.id.discover_essence, "field 'mEssence'");
    view = finder.findOptionalView(source, R.id.discover_category, null);
    target.mCategory = finder.castView(view, R.id.discover_category, "field 'mCategory'");
    view = finder.findOptionalView(source, R.id.discover_event, null);
    target.mEvent = finder.castView(view, R.id.discover_event, "field 'mEvent'");
    view = finder.findOptionalView(source, R.id.discover_hot_people, null);
    target.mHotPeope = finder.castView(view, R.id.discover_hot_people, "field 'mHotPeope'");
    view = finder.findOptionalView(source, R.id.discover_gif_flag, null);
    target.mGifFlag = finder.castView(view, R.id.discover_gif_flag, "field 'mGifFlag'");
    view = finder.findOptionalView(source, R.id.discover_banner, null);
    target.mBannerViewPager = finder.castView(view, R.id.discover_banner, "field 'mBannerViewPager'");
    view = finder.findOptionalView(source, R.id.discover_work_container, null);
    target.mContainer = finder.castView(view, R.id.discover_work_container, "field 'mContainer'");
    view = finder.findOptionalView(source, R.id.discover_header_item, null);
    target.mHeadViewItem = finder.castView(view, R.id.discover_header_item, "field 'mHeadViewItem'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected DiscoverHomeViewHolderUnbinder<T> createUnbinder(T target) {
    return new DiscoverHomeViewHolderUnbinder<>(target);
  }
}
