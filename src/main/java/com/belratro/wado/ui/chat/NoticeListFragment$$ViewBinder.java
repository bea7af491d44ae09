package com.belratro.wado.ui.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * Fills a message-centre list's top bar and list from its layout by id; ButterKnife finds it for
 * each subclass (system notices, new fans, likes).
 */
public class NoticeListFragment$$ViewBinder<T extends NoticeListFragment<?>> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.notice_top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.notice_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.notice_list, "field 'mListView'");
    return new Unbinder() {
      @Override
      public void unbind() {
        target.mTopBar = null;
        target.mListView = null;
      }
    };
  }
}
