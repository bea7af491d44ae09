/*
 * Looks up each view that TopicCategoryHomeFragment declares in the source through a ButterKnife
 * Finder and assigns it, cast to the field's type, straight onto the fragment's fields. The
 * unbinder is created first and returned last, so the caller can later clear the same fields. The
 * fragment's fields must stay non-private for these assignments. If any required view is absent or
 * of the wrong type, the Finder throws, and binding stops partway with the fields already set left
 * in place.
 */
package com.belratro.wado.ui.hot;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class TopicCategoryHomeFragment$$ViewBinder<T extends TopicCategoryHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so that the returned object refers to this target. The protected
    // factory below lets a subclass supply its own unbinder type.
    TopicCategoryHomeFragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the source. castView fails when the found
    // view is not a CoordinatorLayout. The quoted field name is only used in those failure
    // messages.
    target.mContainer = (CoordinatorLayout) finder.castView(finder.findRequiredView(source, R.id.category_container, "field 'mContainer'"), R.id.category_container, "field 'mContainer'");
    target.mHotPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.fragment_hot_page, "field 'mHotPager'"), R.id.fragment_hot_page, "field 'mHotPager'");
    target.mBackbtnRipple = (RippleView) finder.castView(finder.findRequiredView(source, R.id.toolbar_back_ripple, "field 'mBackbtnRipple'"), R.id.toolbar_back_ripple, "field 'mBackbtnRipple'");
    target.mSwitchListBtnRipple = (RippleView) finder.castView(finder.findRequiredView(source, R.id.toolbar_option_ripple, "field 'mSwitchListBtnRipple'"), R.id.toolbar_option_ripple, "field 'mSwitchListBtnRipple'");
    target.mSwitchListBtn = (ImageButton) finder.castView(finder.findRequiredView(source, R.id.toolbar_option, "field 'mSwitchListBtn'"), R.id.toolbar_option, "field 'mSwitchListBtn'");
    target.mToolbarJoin = (ImageButton) finder.castView(finder.findRequiredView(source, R.id.toolbar_join, "field 'mToolbarJoin'"), R.id.toolbar_join, "field 'mToolbarJoin'");
    target.mCategoryTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'mCategoryTitle'"), R.id.toolbar_title, "field 'mCategoryTitle'");
    target.mCreatorInfoLy = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.category_creator_info, "field 'mCreatorInfoLy'"), R.id.category_creator_info, "field 'mCreatorInfoLy'");
    target.mCreatorRipple = (RippleView) finder.castView(finder.findRequiredView(source, R.id.creator_layout, "field 'mCreatorRipple'"), R.id.creator_layout, "field 'mCreatorRipple'");
    target.mCreatorAvatar = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.user_avatar, "field 'mCreatorAvatar'"), R.id.user_avatar, "field 'mCreatorAvatar'");
    target.mCreatorGender = (ImageView) finder.castView(finder.findRequiredView(source, R.id.user_gender, "field 'mCreatorGender'"), R.id.user_gender, "field 'mCreatorGender'");
    target.mCreatorName = (TextView) finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'mCreatorName'"), R.id.user_name, "field 'mCreatorName'");
    target.mCreatorVipIcon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.user_vip_icon, "field 'mCreatorVipIcon'"), R.id.user_vip_icon, "field 'mCreatorVipIcon'");
    target.mCreatorSignature = (TextView) finder.castView(finder.findRequiredView(source, R.id.user_signature, "field 'mCreatorSignature'"), R.id.user_signature, "field 'mCreatorSignature'");
    target.mOfficeFlag = (ImageView) finder.castView(finder.findRequiredView(source, R.id.toolbar_up_office_flag, "field 'mOfficeFlag'"), R.id.toolbar_up_office_flag, "field 'mOfficeFlag'");
    target.mAvatarRipple = (RippleView) finder.castView(finder.findRequiredView(source, R.id.user_avatar_ripple, "field 'mAvatarRipple'"), R.id.user_avatar_ripple, "field 'mAvatarRipple'");
    // The tab layout is bound last. Every lookup above has succeeded by the time the unbinder is
    // handed back.
    target.mTabLayout = (TabLayout) finder.castView(finder.findRequiredView(source, R.id.category_tab, "field 'mTabLayout'"), R.id.category_tab, "field 'mTabLayout'");
    return unbinder;
  }

  /**
   * Hook for subclasses. Overriding it changes which unbinder bind returns without repeating the
   * lookups.
   */
  protected TopicCategoryHomeFragmentUnbinder<T> createUnbinder(T target) {
    return new TopicCategoryHomeFragmentUnbinder<>(target);
  }
}
