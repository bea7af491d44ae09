/*
 * Binds the four login and register ripples, the guide pager and six optional scrolling layouts of
 * a GuideFragment to its fields by resource id. The first five lookups use findRequiredView, so
 * the layout must contain those ids or binding fails with the quoted field name. The six scroll
 * views use findOptionalView, so a layout may leave any of them out and the matching field is then
 * left null. The unbinder is made before any lookup and returned at the end.
 */
package com.belratro.wado.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GuideFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required views: a missing id here stops the whole bind.
    view = finder.findRequiredView(source, R.id.guide_register_ripple, "field 'mRegister'");
    target.mRegister = finder.castView(view, R.id.guide_register_ripple, "field 'mRegister'");
    view = finder.findRequiredView(source, R.id.guide_phone_login_ripple, "field 'mLoginByPhone'");
    target.mLoginByPhone = finder.castView(view, R.id.guide_phone_login_ripple, "field 'mLoginByPhone'");
    view = finder.findRequiredView(source, R.id.guide_wechat_login_ripple, "field 'mLoginByWechat'");
    target.mLoginByWechat = finder.castView(view, R.id.guide_wechat_login_ripple, "field 'mLoginByWechat'");
    view = finder.findRequiredView(source, R.id.guide_qq_login_ripple, "field 'mLoginByLogin'");
    target.mLoginByLogin = finder.castView(view, R.id.guide_qq_login_ripple, "field 'mLoginByLogin'");
    view = finder.findRequiredView(source, R.id.guide_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.guide_view_pager, "field 'mViewPager'");
    // Optional lookups pass no description, since a missing view is not an error; the fragment
    // checks each of these fields for null before use.
    view = finder.findOptionalView(source, R.id.scroll_view_1, null);
    target.mScrollView1 = finder.castView(view, R.id.scroll_view_1, "field 'mScrollView1'");
    view = finder.findOptionalView(source, R.id.scroll_view_2, null);
    target.mScrollView2 = finder.castView(view, R.id.scroll_view_2, "field 'mScrollView2'");
    view = finder.findOptionalView(source, R.id.scroll_view_3, null);
    target.mScrollView3 = finder.castView(view, R.id.scroll_view_3, "field 'mScrollView3'");
    view = finder.findOptionalView(source, R.id.scroll_view_4, null);
    target.mScrollView4 = finder.castView(view, R.id.scroll_view_4, "field 'mScrollView4'");
    view = finder.findOptionalView(source, R.id.scroll_view_5, null);
    target.mScrollView5 = finder.castView(view, R.id.scroll_view_5, "field 'mScrollView5'");
    view = finder.findOptionalView(source, R.id.scroll_view_6, null);
    target.mScrollView6 = finder.castView(view, R.id.scroll_view_6, "field 'mScrollView6'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder; bind calls it first.
   */
  protected GuideFragmentUnbinder<T> createUnbinder(T target) {
    return new GuideFragmentUnbinder<>(target);
  }
}
