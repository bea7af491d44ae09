/*
 * Binds the two required views of SystemSettingsCommunityFragment from source into its
 * package-private fields, the web view first and then the top bar. It fails at the first id that
 * cannot be found. Otherwise it returns the unbinder created before the lookups.
 */
package com.belratro.wado.ui.manager.setting;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.TopBar;
import com.wadoufdg.rthtjhc.R;

public class SystemSettingsCommunityFragment$$ViewBinder<T extends SystemSettingsCommunityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SystemSettingsCommunityUnbinder<T> result = createBinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.community_norms_web_view, "field 'mCommunityWebView'");
    view = finder.castView(view, R.id.community_norms_web_view, "field 'mCommunityWebView'");
    target.mCommunityWebView = (WebView) view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    view = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = (TopBar) view;
    return result;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected SystemSettingsCommunityUnbinder<T> createBinder(T target) {
    return new SystemSettingsCommunityUnbinder<T>(target);
  }
}
