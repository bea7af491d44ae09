/*
 * Releases the views a ChatFragment's bindings set, so the fragment stops referencing them once
 * its view is gone. unbind runs clearFields on the held fragment and then forgets it.
 */
package com.belratro.wado.ui.chat;

import butterknife.Unbinder;

/**
 * Nulls the chat fragment's bound views. Each instance unbinds only once.
 */
public class ChatFragmentUnbinder<T extends ChatFragment> implements Unbinder {
  /**
   * Held only until the first unbind; null afterwards marks the bindings as cleared.
   */
  private T fragment;

  protected ChatFragmentUnbinder(T fragment) {
    this.fragment = fragment;
  }

  /**
   * unbind always passes the non-null fragment here, and subclasses can override this to clear
   * more. Any field left out keeps the fragment pointing at its old view after unbind.
   */
  protected void clearFields(T fragment) {
    fragment.recordingContainer = null;
    fragment.micImage = null;
    fragment.recordingHint = null;
    fragment.listView = null;
    fragment.mEditTextContent = null;
    fragment.buttonPressToSpeak = null;
    fragment.emojiIconContainer = null;
    fragment.btnContainer = null;
    fragment.more = null;
    fragment.expressionViewpager = null;
    fragment.iv_emoticons_normal = null;
    fragment.edittext_layout = null;
    fragment.loadmorePB = null;
    fragment.mLeftBackButton = null;
    fragment.mOtherUnreadMsgNum = null;
    fragment.mChatSessionName = null;
    fragment.mRightMenuButton = null;
    fragment.chatInputBg = null;
    fragment.mEmotionPageKind1 = null;
    fragment.mEmotionPageKind2 = null;
    fragment.mEmotionPageKind3 = null;
    fragment.mTakePicture = null;
    fragment.mPicture = null;
    fragment.mLocation = null;
    fragment.mButtonSetModeVoiceRipple = null;
    fragment.mButtonSetModeKeyboardRipple = null;
    fragment.iv_emoticons_normal_ripple = null;
    fragment.btnMoreRipple = null;
    fragment.buttonSendRipple = null;
    fragment.mLocationRipple = null;
    fragment.mPictureRipple = null;
    fragment.mTakePictureRipple = null;
    fragment.mRightMenu = null;
    fragment.mLeftBackButtonRipple = null;
  }

  @Override public final void unbind() {
    // A second call throws, because the reference is dropped after the first.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(fragment);
    // Dropping the reference also means this unbinder no longer keeps the fragment reachable.
    fragment = null;
  }
}
