/*
 * Binds the views of a ChatFragment layout to its package-private fields so the fragment can use
 * them after inflation. bind resolves each resource id inside source through ButterKnife's Finder:
 * findRequiredView throws when an id is absent, naming the field from the description string.
 * castView converts the view to the field's declared type and fails with the same description on a
 * mismatch. Fields declared as plain View take the found view with no cast. Lookups run one after
 * another, so the first missing or mistyped view stops binding of every field after it, and the
 * Unbinder from createUnbinder is returned only when all fields are set.
 */
package com.belratro.wado.ui.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * T only has to be a ChatFragment, so the same binder fills these fields on a subclass instance
 * too. The fields it writes are package-private in ChatFragment, so this class must stay in the
 * same package.
 */
public class ChatFragment$$ViewBinder<T extends ChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made from target before any lookup, and nothing below changes it.
    ChatFragmentUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each pair of statements overwrites it before it is
    // read.
    View view;
    // The third argument only names the field in the exception thrown when
    // R.id.recording_container is missing from source.
    view = finder.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'");
    // recordingContainer is declared as View in ChatFragment, so the view is stored without
    // castView; buttonPressToSpeak and more below are handled the same way.
    target.recordingContainer = view;
    view = finder.findRequiredView(source, R.id.mic_image, "field 'micImage'");
    // castView checks the view against micImage's declared type, ImageView, and fails with the
    // same field description if the layout holds another type under that id.
    target.micImage = finder.castView(view, R.id.mic_image, "field 'micImage'");
    view = finder.findRequiredView(source, R.id.recording_hint, "field 'recordingHint'");
    target.recordingHint = finder.castView(view, R.id.recording_hint, "field 'recordingHint'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'mEditTextContent'");
    target.mEditTextContent = finder.castView(view, R.id.et_sendmessage, "field 'mEditTextContent'");
    view = finder.findRequiredView(source, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'");
    target.buttonPressToSpeak = view;
    view = finder.findRequiredView(source, R.id.ll_face_container, "field 'emojiIconContainer'");
    target.emojiIconContainer = finder.castView(view, R.id.ll_face_container, "field 'emojiIconContainer'");
    view = finder.findRequiredView(source, R.id.ll_btn_container, "field 'btnContainer'");
    target.btnContainer = finder.castView(view, R.id.ll_btn_container, "field 'btnContainer'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = view;
    view = finder.findRequiredView(source, R.id.vPager, "field 'expressionViewpager'");
    target.expressionViewpager = finder.castView(view, R.id.vPager, "field 'expressionViewpager'");
    view = finder.findRequiredView(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'");
    target.iv_emoticons_normal = finder.castView(view, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'");
    view = finder.findRequiredView(source, R.id.edittext_layout, "field 'edittext_layout'");
    target.edittext_layout = finder.castView(view, R.id.edittext_layout, "field 'edittext_layout'");
    view = finder.findRequiredView(source, R.id.pb_load_more, "field 'loadmorePB'");
    target.loadmorePB = finder.castView(view, R.id.pb_load_more, "field 'loadmorePB'");
    view = finder.findRequiredView(source, R.id.left_back_button, "field 'mLeftBackButton'");
    target.mLeftBackButton = finder.castView(view, R.id.left_back_button, "field 'mLeftBackButton'");
    // Each ripple wrapper, with an id ending in _ly or _layout, is bound separately from the
    // button inside it. ChatFragment's ripple listeners call onClick with the inner button, so
    // both fields must resolve.
    view = finder.findRequiredView(source, R.id.left_back_button_ly, "field 'mLeftBackButtonRipple'");
    target.mLeftBackButtonRipple = finder.castView(view, R.id.left_back_button_ly, "field 'mLeftBackButtonRipple'");
    view = finder.findRequiredView(source, R.id.other_unread_msg_number, "field 'mOtherUnreadMsgNum'");
    target.mOtherUnreadMsgNum = finder.castView(view, R.id.other_unread_msg_number, "field 'mOtherUnreadMsgNum'");
    view = finder.findRequiredView(source, R.id.chat_session_name, "field 'mChatSessionName'");
    target.mChatSessionName = finder.castView(view, R.id.chat_session_name, "field 'mChatSessionName'");
    view = finder.findRequiredView(source, R.id.right_menu_button, "field 'mRightMenuButton'");
    target.mRightMenuButton = finder.castView(view, R.id.right_menu_button, "field 'mRightMenuButton'");
    view = finder.findRequiredView(source, R.id.right_menu_button_layout, "field 'mRightMenu'");
    target.mRightMenu = finder.castView(view, R.id.right_menu_button_layout, "field 'mRightMenu'");
    view = finder.findRequiredView(source, R.id.bar_bottom, "field 'chatInputBg'");
    target.chatInputBg = finder.castView(view, R.id.bar_bottom, "field 'chatInputBg'");
    view = finder.findRequiredView(source, R.id.emotion_page_kind_1, "field 'mEmotionPageKind1'");
    target.mEmotionPageKind1 = finder.castView(view, R.id.emotion_page_kind_1, "field 'mEmotionPageKind1'");
    view = finder.findRequiredView(source, R.id.emotion_page_kind_2, "field 'mEmotionPageKind2'");
    target.mEmotionPageKind2 = finder.castView(view, R.id.emotion_page_kind_2, "field 'mEmotionPageKind2'");
    view = finder.findRequiredView(source, R.id.emotion_page_kind_3, "field 'mEmotionPageKind3'");
    target.mEmotionPageKind3 = finder.castView(view, R.id.emotion_page_kind_3, "field 'mEmotionPageKind3'");
    view = finder.findRequiredView(source, R.id.btn_take_picture, "field 'mTakePicture'");
    target.mTakePicture = finder.castView(view, R.id.btn_take_picture, "field 'mTakePicture'");
    view = finder.findRequiredView(source, R.id.btn_take_picture_ly, "field 'mTakePictureRipple'");
    target.mTakePictureRipple = finder.castView(view, R.id.btn_take_picture_ly, "field 'mTakePictureRipple'");
    view = finder.findRequiredView(source, R.id.btn_picture, "field 'mPicture'");
    target.mPicture = finder.castView(view, R.id.btn_picture, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.btn_picture_ly, "field 'mPictureRipple'");
    target.mPictureRipple = finder.castView(view, R.id.btn_picture_ly, "field 'mPictureRipple'");
    view = finder.findRequiredView(source, R.id.btn_location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.btn_location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.btn_location_ly, "field 'mLocationRipple'");
    target.mLocationRipple = finder.castView(view, R.id.btn_location_ly, "field 'mLocationRipple'");
    // The voice, keyboard, emoticon, more and send ripples are bound only as RippleView fields,
    // and ChatFragment's onClick switches on these ripple ids rather than on any inner button.
    view = finder.findRequiredView(source, R.id.btn_set_mode_voice_ripple, "field 'mButtonSetModeVoiceRipple'");
    target.mButtonSetModeVoiceRipple = finder.castView(view, R.id.btn_set_mode_voice_ripple, "field 'mButtonSetModeVoiceRipple'");
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard_ripple, "field 'mButtonSetModeKeyboardRipple'");
    target.mButtonSetModeKeyboardRipple = finder.castView(view, R.id.btn_set_mode_keyboard_ripple, "field 'mButtonSetModeKeyboardRipple'");
    view = finder.findRequiredView(source, R.id.iv_emoticons_normal_ripple, "field 'iv_emoticons_normal_ripple'");
    target.iv_emoticons_normal_ripple = finder.castView(view, R.id.iv_emoticons_normal_ripple, "field 'iv_emoticons_normal_ripple'");
    view = finder.findRequiredView(source, R.id.btn_more_ripple, "field 'btnMoreRipple'");
    target.btnMoreRipple = finder.castView(view, R.id.btn_more_ripple, "field 'btnMoreRipple'");
    view = finder.findRequiredView(source, R.id.btn_send_ripple, "field 'buttonSendRipple'");
    target.buttonSendRipple = finder.castView(view, R.id.btn_send_ripple, "field 'buttonSendRipple'");
    // Reached only after every lookup has succeeded; the caller keeps this to release the bindings
    // later.
    return unbinder;
  }

  /**
   * Called once, at the start of bind. A subclass binder can override it to return its own
   * unbinder for the same target.
   */
  protected ChatFragmentUnbinder<T> createUnbinder(T target) {
    return new ChatFragmentUnbinder<T>(target);
  }
}
