/*
 * Looks up and casts the twelve views of one phone book row and returns the unbinder that will
 * release them. bind only delegates to bindViews, and the unbinder comes from the overridable
 * createUnbinder before any lookup. The first seven lookups fill the joined-user section and the
 * last five fill the phone-friend section. Every lookup is required, so the row layout must
 * contain both sections even though the adapter shows only one of them per row. The quoted field
 * name labels the error ButterKnife raises if an id is absent or castView finds a view of a
 * different type than the field.
 */
package com.belratro.wado.ui.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class PhoneBookListAdapter$ViewHolder$$ViewBinder<T extends com.belratro.wado.ui.manager.PhoneBookListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    PhoneBookViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The joined-user section covers its container, the heading, avatar, name, description, follow
    // button and the clickable item layout.
    view = finder.findRequiredView(source, R.id.phone_friend_joined_layout, "field 'joinedUserLayout'");
    target.joinedUserLayout = finder.castView(view, R.id.phone_friend_joined_layout, "field 'joinedUserLayout'");
    view = finder.findRequiredView(source, R.id.phone_book_title_joined, "field 'joinedUserTitle'");
    target.joinedUserTitle = finder.castView(view, R.id.phone_book_title_joined, "field 'joinedUserTitle'");
    view = finder.findRequiredView(source, R.id.phone_friend_joined_avatar, "field 'joinedAvatar'");
    target.joinedAvatar = finder.castView(view, R.id.phone_friend_joined_avatar, "field 'joinedAvatar'");
    view = finder.findRequiredView(source, R.id.phone_friend_joined_name, "field 'joinedUserName'");
    target.joinedUserName = finder.castView(view, R.id.phone_friend_joined_name, "field 'joinedUserName'");
    view = finder.findRequiredView(source, R.id.phone_friend_description, "field 'joinedUserDescription'");
    target.joinedUserDescription = finder.castView(view, R.id.phone_friend_description, "field 'joinedUserDescription'");
    view = finder.findRequiredView(source, R.id.phone_friend_joined_invitation, "field 'joinedUserAttend'");
    target.joinedUserAttend = finder.castView(view, R.id.phone_friend_joined_invitation, "field 'joinedUserAttend'");
    view = finder.findRequiredView(source, R.id.phone_book_added_item_layout, "field 'joinedUserItemLayout'");
    target.joinedUserItemLayout = finder.castView(view, R.id.phone_book_added_item_layout, "field 'joinedUserItemLayout'");
    // The phone-friend section covers its container, the invitation heading, avatar, name and
    // invite button.
    view = finder.findRequiredView(source, R.id.phone_friend_layout, "field 'phoneFriendLayout'");
    target.phoneFriendLayout = finder.castView(view, R.id.phone_friend_layout, "field 'phoneFriendLayout'");
    view = finder.findRequiredView(source, R.id.phone_book_title_invitation, "field 'invitationTitle'");
    target.invitationTitle = finder.castView(view, R.id.phone_book_title_invitation, "field 'invitationTitle'");
    view = finder.findRequiredView(source, R.id.phone_friend_avatar, "field 'phoneFriendAvatar'");
    target.phoneFriendAvatar = finder.castView(view, R.id.phone_friend_avatar, "field 'phoneFriendAvatar'");
    view = finder.findRequiredView(source, R.id.phone_friend_name, "field 'phoneFriendName'");
    target.phoneFriendName = finder.castView(view, R.id.phone_friend_name, "field 'phoneFriendName'");
    view = finder.findRequiredView(source, R.id.phone_friend_invitation, "field 'invitationButton'");
    target.invitationButton = finder.castView(view, R.id.phone_friend_invitation, "field 'invitationButton'");
    return unbinder;
  }

  protected PhoneBookViewHolderUnbinder<T> createUnbinder(T target) {
    return new PhoneBookViewHolderUnbinder<T>(target);
  }
}
