/*
 * Binds eleven view fields of a CancelAuthenticationFragment from the given source by resource id,
 * then returns an unbinder built for that target. bind is the untyped entry point and casts the
 * target before handing off to bindViews. bindViews looks up each view with
 * Finder.findRequiredView and casts it with castView, so a missing id or a view of the wrong type
 * fails at bind time rather than later. The unbinder is made through the overridable
 * createUnbinder hook.
 */
package com.belratro.wado.ui.data;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.TopBar;
import com.wadoufdg.rthtjhc.R;

public class CancelAuthenticationFragment$$ViewBinder<T extends CancelAuthenticationFragment> implements ViewBinder {
  /**
   * Each field uses the same two-step lookup: find the view by id in source, then cast it to the
   * field's type. The quoted label only names the field in the Finder's error message.
   */
  public Unbinder bindViews(Finder finder, T target, Object source) {
    // The unbinder is created before any field is assigned. If a lookup throws, no unbinder is
    // returned.
    CancelAuthenticationFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mShowUserData = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.cancel_authentication_show_data, "field 'mShowUserData'"), R.id.cancel_authentication_show_data, "field 'mShowUserData'");
    target.mShowContact = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.cancel_authentication_show_contact, "field 'mShowContact'"), R.id.cancel_authentication_show_contact, "field 'mShowContact'");
    target.mCancelAuthentication = (Button) finder.castView(finder.findRequiredView(source, R.id.cancel_authentication, "field 'mCancelAuthentication'"), R.id.cancel_authentication, "field 'mCancelAuthentication'");
    target.mAvatar = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.third_party_user_avatar, "field 'mAvatar'"), R.id.third_party_user_avatar, "field 'mAvatar'");
    target.mPhoneNumber = (TextView) finder.castView(finder.findRequiredView(source, R.id.show_phone_number, "field 'mPhoneNumber'"), R.id.show_phone_number, "field 'mPhoneNumber'");
    target.mUserName = (TextView) finder.castView(finder.findRequiredView(source, R.id.authentication_username, "field 'mUserName'"), R.id.authentication_username, "field 'mUserName'");
    target.mGender = (TextView) finder.castView(finder.findRequiredView(source, R.id.authentication_gender, "field 'mGender'"), R.id.authentication_gender, "field 'mGender'");
    target.mCity = (TextView) finder.castView(finder.findRequiredView(source, R.id.authentication_city, "field 'mCity'"), R.id.authentication_city, "field 'mCity'");
    // TopBar is an app widget, but it is bound the same way as the platform views.
    target.mTopBar = (TopBar) finder.castView(finder.findRequiredView(source, R.id.third_party_cancel_authentication, "field 'mTopBar'"), R.id.third_party_cancel_authentication, "field 'mTopBar'");
    target.mLogo = (ImageView) finder.castView(finder.findRequiredView(source, R.id.cancel_authentication_logo, "field 'mLogo'"), R.id.cancel_authentication_logo, "field 'mLogo'");
    target.mPrompt = (TextView) finder.castView(finder.findRequiredView(source, R.id.cancel_authentication_prompt, "field 'mPrompt'"), R.id.cancel_authentication_prompt, "field 'mPrompt'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder type. bindViews always goes through this
   * method.
   */
  protected CancelAuthenticationFragmentUnbinder<T> createUnbinder(T target) {
    return new CancelAuthenticationFragmentUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Unchecked cast. Because T is bounded by CancelAuthenticationFragment, a target of any other
    // class throws ClassCastException here.
    return bindViews(finder, (T) target, source);
  }
}
