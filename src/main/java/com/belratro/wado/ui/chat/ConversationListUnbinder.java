/*
 * Clears a conversation list fragment's view fields when ButterKnife unbinds it: unbind checks
 * that the fragment is still held, passes it to clearFields, then drops the reference.
 */
package com.belratro.wado.ui.chat;

import butterknife.Unbinder;

/**
 * Nulls the conversation list's bound views. Each instance unbinds only once.
 */
public class ConversationListUnbinder<T extends ConversationListFragment> implements Unbinder {
  private T fragment;

  protected ConversationListUnbinder(T fragment) {
    this.fragment = fragment;
  }

  protected void clearFields(T fragment) {
    fragment.listView = null;
    fragment.mMainLayout = null;
    fragment.errorItem = null;
    fragment.errorText = null;
    fragment.mTopBar = null;
    fragment.mEmptyView = null;
    fragment.mEditCancleRipple = null;
    fragment.mOperateRipple = null;
    fragment.mOperate = null;
    fragment.mContainer = null;
  }

  @Override public final void unbind() {
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(fragment);
    // Dropping the fragment here is what makes a second unbind throw IllegalStateException.
    fragment = null;
  }
}
