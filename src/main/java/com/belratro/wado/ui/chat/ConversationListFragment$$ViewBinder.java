/*
 * Attaches the conversation list fragment's views to its fields, using ButterKnife's binder
 * contract. bind looks up each required view by id inside the source, casts it to the field's type
 * and stores it on the target. It then returns an unbinder made for that target. All ten lookups
 * run in order before the unbinder is handed back, so the fragment must not touch these fields
 * until bind has returned.
 */
package com.belratro.wado.ui.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * The type bound keeps this binder limited to ConversationListFragment and its subclasses, so the
 * field writes below compile against that fragment's package-visible fields.
 */
public class ConversationListFragment$$ViewBinder<T extends com.belratro.wado.ui.chat.ConversationListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so the same object is returned once all fields
    // are assigned.
    ConversationListUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error. castView then checks that the view found has the field's type.
    target.listView = (CustomRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list,
        "field 'listView'"), R.id.list, "field 'listView'");
    target.mMainLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_layout,
        "field 'mMainLayout'"), R.id.list_layout, "field 'mMainLayout'");
    target.errorItem = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_error_item,
        "field 'errorItem'"), R.id.rl_error_item, "field 'errorItem'");
    target.errorText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_connect_errormsg,
        "field 'errorText'"), R.id.tv_connect_errormsg, "field 'errorText'");
    target.mTopBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.chat_conversation_list_topbar, "field 'mTopBar'"), R.id.chat_conversation_list_topbar,
        "field 'mTopBar'");
    target.mEmptyView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.data_empty_view,
        "field 'mEmptyView'"), R.id.data_empty_view, "field 'mEmptyView'");
    target.mEditCancleRipple = (RippleView) finder.castView((View) finder.findRequiredView(source,
        R.id.edit_cancle_ripple, "field 'mEditCancleRipple'"), R.id.edit_cancle_ripple,
        "field 'mEditCancleRipple'");
    target.mOperateRipple = (RippleView) finder.castView((View) finder.findRequiredView(source,
        R.id.conversation_operate_ripple, "field 'mOperateRipple'"), R.id.conversation_operate_ripple,
        "field 'mOperateRipple'");
    target.mOperate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.conversation_operate,
        "field 'mOperate'"), R.id.conversation_operate, "field 'mOperate'");
    target.mContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.conversation_container, "field 'mContainer'"), R.id.conversation_container, "field 'mContainer'");
    return unbinder;
  }

  /**
   * This is a protected factory so that a subclass binder can supply its own unbinder for the same
   * target.
   */
  protected ConversationListUnbinder<T> createUnbinder(T target) {
    return new ConversationListUnbinder<>(target);
  }
}
