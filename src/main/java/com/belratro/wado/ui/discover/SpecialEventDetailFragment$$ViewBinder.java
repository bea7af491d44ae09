/*
 * Looks up each view field of a SpecialEventDetailFragment in the given source by resource id,
 * casts it to the field's type and assigns it, then returns the unbinder created before the
 * lookups. Every lookup uses findRequiredView, so a layout missing any of these ids fails binding
 * at the first absent one, and the quoted field name identifies which field failed. The fragment's
 * click switch depends on this pairing of ids to fields.
 */
package com.belratro.wado.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SpecialEventDetailFragment$$ViewBinder<T extends SpecialEventDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first and returned unchanged at the end, so it refers to the same target whose
    // fifteen fields are filled below.
    SpecialEventDetailFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mToolbarBackRipple = finder.castView(finder.findRequiredView(source, R.id.toolbar_back_ripple, "field 'mToolbarBackRipple'"), R.id.toolbar_back_ripple, "field 'mToolbarBackRipple'");
    target.mToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarOptionRipple = finder.castView(finder.findRequiredView(source, R.id.toolbar_option_ripple, "field 'mToolbarOptionRipple'"), R.id.toolbar_option_ripple, "field 'mToolbarOptionRipple'");
    target.mToolbarOption = finder.castView(finder.findRequiredView(source, R.id.toolbar_option, "field 'mToolbarOption'"), R.id.toolbar_option, "field 'mToolbarOption'");
    target.mEventImage = finder.castView(finder.findRequiredView(source, R.id.event_image, "field 'mEventImage'"), R.id.event_image, "field 'mEventImage'");
    target.mEventDescription = finder.castView(finder.findRequiredView(source, R.id.event_description, "field 'mEventDescription'"), R.id.event_description, "field 'mEventDescription'");
    // The field name differs from its id here: mEventRunningRipple is bound to
    // toolbar_join_ripple, the id the fragment's onClick matches to open the join popup.
    target.mEventRunningRipple = finder.castView(finder.findRequiredView(source, R.id.toolbar_join_ripple, "field 'mEventRunningRipple'"), R.id.toolbar_join_ripple, "field 'mEventRunningRipple'");
    // Likewise mDescriptionMore comes from special_event_details_options, the id onClick maps to
    // toggleDescription.
    target.mDescriptionMore = finder.castView(finder.findRequiredView(source, R.id.special_event_details_options, "field 'mDescriptionMore'"), R.id.special_event_details_options, "field 'mDescriptionMore'");
    target.mDescriptionMoreIcon = finder.castView(finder.findRequiredView(source, R.id.special_event_details_options_icon, "field 'mDescriptionMoreIcon'"), R.id.special_event_details_options_icon, "field 'mDescriptionMoreIcon'");
    target.mDescriptionMorePrompt = finder.castView(finder.findRequiredView(source, R.id.special_event_details_options_prompt, "field 'mDescriptionMorePrompt'"), R.id.special_event_details_options_prompt, "field 'mDescriptionMorePrompt'");
    target.mTopicViewPager = finder.castView(finder.findRequiredView(source, R.id.event_topic_list, "field 'mTopicViewPager'"), R.id.event_topic_list, "field 'mTopicViewPager'");
    target.mAppBarLayout = finder.castView(finder.findRequiredView(source, R.id.special_event_app_bar_layout, "field 'mAppBarLayout'"), R.id.special_event_app_bar_layout, "field 'mAppBarLayout'");
    target.mToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.special_event_collapsing_toolbar, "field 'mToolbarLayout'"), R.id.special_event_collapsing_toolbar, "field 'mToolbarLayout'");
    target.mMainLayout = finder.castView(finder.findRequiredView(source, R.id.special_event_details_layout, "field 'mMainLayout'"), R.id.special_event_details_layout, "field 'mMainLayout'");
    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.event_tab, "field 'mTabLayout'"), R.id.event_tab, "field 'mTabLayout'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder type; bind calls it once per binding.
   */
  protected SpecialEventDetailFragmentUnbinder<T> createUnbinder(T target) {
    return new SpecialEventDetailFragmentUnbinder<T>(target);
  }
}
