/*
 * Binds the web ad fragment's seven view fields from its layout and returns an unbinder made for
 * the same target. bind only forwards to bindViews, which creates the unbinder first and then, for
 * each id, asks the ButterKnife Finder for a required view and casts it to the field's type. A
 * layout that lacks one of these ids, or holds a view of another class under it, makes binding
 * fail at once instead of leaving the field null.
 */
package com.belratro.wado.ui.main.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.TopBar;
import com.wadoufdg.rthtjhc.R;

public class WebAdvertisementFragment$$ViewBinder<T extends WebAdvertisementFragment> implements ViewBinder<T> {
  public Unbinder bindViews(Finder finder, final T target, Object source) {
    WebAdvertisementFragmentUnbinder<T> unbinder = createUnbinder(target);
    // The field name passed as the description is what Finder puts in its error message when the
    // id is missing or the cast does not fit.
    target.mWebContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ad_web_container, "field 'mWebContainer'"), R.id.ad_web_container, "field 'mWebContainer'"));
    target.mTopBar = ((TopBar)finder.castView((View)finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'"), R.id.top_bar, "field 'mTopBar'"));
    target.mWebView = ((WebView)finder.castView((View)finder.findRequiredView(source, R.id.ad_webview, "field 'mWebView'"), R.id.ad_webview, "field 'mWebView'"));
    target.mWebBack = ((ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.ad_web_back, "field 'mWebBack'"), R.id.ad_web_back, "field 'mWebBack'"));
    target.mWebForward = ((ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.ad_web_forward, "field 'mWebForward'"), R.id.ad_web_forward, "field 'mWebForward'"));
    target.mRefreshAction = ((ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.ad_web_refresh_action, "field 'mRefreshAction'"), R.id.ad_web_refresh_action, "field 'mRefreshAction'"));
    target.mTopicShareImage = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.topic_share_image, "field 'mTopicShareImage'"), R.id.topic_share_image, "field 'mTopicShareImage'"));
    return unbinder;
  }
  
  /**
   * Protected so a subclass of this binder can return its own unbinder without changing bindViews.
   */
  protected WebAdvertisementFragmentUnbinder<T> createUnbinder(T target)
  {
    return new WebAdvertisementFragmentUnbinder<>(target);
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return bindViews(finder, target, source);
  }
}
