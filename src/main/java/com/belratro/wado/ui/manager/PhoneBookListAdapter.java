/*
 * Renders PhoneBookListItem rows of two kinds from a single layout. Type 1 shows a contact who
 * already has an account, with a follow button. Every other type shows a phone contact with an
 * invite button. The item list is owned by the fragment and shared by reference, and getItemCount
 * and getItemViewType read it directly. Clicks go to ContactsPresenter for details and invitations
 * and to FollowListener for follows. refreshAttendState changes follow flags in the data and then
 * repaints visible rows through the holder that onBindViewHolder stores as each item view's tag.
 */
package com.belratro.wado.ui.manager;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.ContactsBean;
import com.belratro.wado.model.models.JoinedLinkManBean;
import com.belratro.wado.model.models.PhoneBookListItem;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.attend.FollowListener;
import com.belratro.wado.presenter.member.ContactsPresenter;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class PhoneBookListAdapter extends RecyclerView.Adapter<PhoneBookListAdapter.ViewHolder>{
    private List<PhoneBookListItem> items;
    ContactsPresenter contactsPresenter;
    FollowListener attendPresenter;
    /**
     * Captured from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created. Every getString call in binding and refresh depends on it.
     */
    private Context context;
    /**
     * The row whose invitation heading is shown. It stays 0 until the fragment calls
     * setInvitationPosition.
     */
    private int invitationPosition;

    public PhoneBookListAdapter(List<PhoneBookListItem> items, ContactsPresenter contactsPresenter,
                                FollowListener attendPresenter) {
        this.items = items;
        this.contactsPresenter = contactsPresenter;
        this.attendPresenter = attendPresenter;
    }

    @Override
    public PhoneBookListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_book_list,
                parent, false);
        return new ViewHolder(view);
    }

    public void setInvitationPosition(int invitationPosition) {
        this.invitationPosition = invitationPosition;
    }

    /**
     * Works in two passes. The first sets isFollowing to 1 or 0 on every item whose contactUser
     * matches the id, and returns early if none matched. The second walks only the visible
     * positions and maps adapter position i to child index i minus the first visible position. For
     * example, if position 5 is first visible, item 7 is child 2. It then repaints the follow
     * button through the holder stored in that child's tag. Rows off screen pick up the new flag
     * on their next bind.
     */
    public void refreshAttendState(RecyclerView recyclerView, long userInfoId, boolean following) {
        if (recyclerView == null || items == null || items.size() == 0) {
            return;
        }
        try {
            boolean containsUser = false;
            for (PhoneBookListItem phoneBookListItem : items) {
                if (phoneBookListItem == null) {
                    continue;
                }
                UserBean userBean = phoneBookListItem.contactUser != null ?
                        phoneBookListItem.contactUser : null;
                if (userBean!= null && userBean.getUserInfoId() == userInfoId) {
                    userBean.setIsFollowing(following ? 1 : 0);
                    containsUser = true;
                }
            }
            if (!containsUser) {
                return;
            }
            // The cast needs the LinearLayoutManager the fragment installs. Any other manager
            // throws, and the catch below logs it.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            // When nothing is visible, both positions are RecyclerView.NO_POSITION (-1). The loop
            // then runs once with i = -1, and the resulting exception lands in the catch below.
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                UserBean userBean = items.get(i).contactUser != null
                        ? items.get(i).contactUser : null;
                if (userBean != null && userBean.getUserInfoId() == userInfoId) {
                    View view = recyclerView.getChildAt(i - firstVisibleItem);
                    if (view == null) {
                        continue;
                    }
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null) {
                        if (userBean.getIsFollowing() == 1) {
                            holder.joinedUserAttend.setText(context.getString(R.string.recommend_user_attend_success));
                            holder.joinedUserAttend.setBackgroundResource(R.drawable.linkman_attented);
                        } else {
                            holder.joinedUserAttend.setText(context.getString(R.string.recommend_user_attend));
                            holder.joinedUserAttend.setBackgroundResource(R.drawable.linkman_attent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The data was already updated in the first pass, so a failure here only leaves the
            // visible buttons stale until the rows are rebound.
            Logger.error("", "error happened during attend state refresh.", e);
        }
    }

    @Override public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
        // The tag lets refreshAttendState get back to the holder from a child view found by index.
        viewHolder.itemView.setTag(viewHolder);
    }

    private void bindItem(ViewHolder viewHolder, int position) {
        // view type 1 is a contact who has already joined
        if (getItemViewType(position) == 1) {
            bindJoinedUser(viewHolder, position);
        } else {
            bindPhoneFriend(viewHolder, position);
        }
    }

    private void bindJoinedUser(ViewHolder viewHolder, final int position) {
        //set layout
        viewHolder.joinedUserLayout.setVisibility(View.VISIBLE);
        viewHolder.phoneFriendLayout.setVisibility(View.GONE);
        // The joined-users heading appears only on row 0.
        viewHolder.joinedUserTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        //set value
        final UserBean userBean = items.get(position).contactUser;
        // Layout visibility is already switched, but a row without a user has its values and
        // listeners cleared.
        if (userBean == null) {
            viewHolder.joinedUserName.setText("");
            viewHolder.joinedUserDescription.setText("");
            viewHolder.joinedUserAttend.setOnClickListener(null);
            viewHolder.joinedUserItemLayout.setOnClickListener(null);
            return;
        }
        ImageLoader.load(viewHolder.joinedAvatar, userBean.getAvatarUrl())
                .resize(DimenUtils.dpToPx(25.0F), DimenUtils.dpToPx(25.0F)).show();
        // The contact's phone book name comes from contactUserMap, keyed by the user id as a
        // decimal string. For example, user id 42 looks up "42".
        JoinedLinkManBean joinedLinkManBean = items.get(position)
                .contactUserMap.get(String.valueOf(userBean.getUserInfoId())).joinedLinkManBean;
        viewHolder.joinedUserName.setText(userBean.getUserName());
        viewHolder.joinedUserDescription.setText(
                context.getString(R.string.joined_user_description, joinedLinkManBean.getContactName()));
        // Only the value 1 counts as following. Any other value shows the follow label and
        // background.
        if (userBean.getIsFollowing() == 1) {
            viewHolder.joinedUserAttend.setText(context.getString(R.string.recommend_user_attend_success));
            viewHolder.joinedUserAttend.setBackgroundResource(R.drawable.linkman_attented);
        } else {
            viewHolder.joinedUserAttend.setText(context.getString(R.string.recommend_user_attend));
            viewHolder.joinedUserAttend.setBackgroundResource(R.drawable.linkman_attent);
        }
        //set attend listener
        viewHolder.joinedUserAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A follow is sent only if the click is not a fast repeat, the row is not the
                // signed-in user, and the flag is exactly 0. The listener holds the same UserBean
                // that refreshAttendState updates, so once the flag becomes 1 further taps do
                // nothing. The row position is passed along for the follow callbacks.
                if (!ClickUtils.isFastClick(view.getId()) &&
                        userBean.getUserInfoId() != AccountManager.getInstance().getUserInfoId()
                        && userBean.getIsFollowing() == 0) {
                    attendPresenter.follow(userBean.getUserInfoId(), position);
                }
            }
        });

        //set details listener
        viewHolder.joinedUserItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (!ClickUtils.isFastClick(view.getId())) {
                    contactsPresenter.onJoinedUserClick(userBean.getUserInfoId());
                }
            }
        });
    }

    private void bindPhoneFriend(ViewHolder viewHolder, int position) {
        //set layout
        viewHolder.joinedUserLayout.setVisibility(View.GONE);
        viewHolder.phoneFriendLayout.setVisibility(View.VISIBLE);
        // The invitation heading appears only on the row equal to invitationPosition.
        viewHolder.invitationTitle.setVisibility(
                position == invitationPosition ? View.VISIBLE : View.GONE);

        //set value
        final ContactsBean contact = items.get(position).contactsBean;
        if (null == contact) {
            return;
        }
        viewHolder.phoneFriendName.setText(contact.contactName);
        // A null or empty avatar URL skips loading and clears the avatar.
        if (contact.avatarUrl != null && !contact.avatarUrl.equals("")) {
            ImageLoader.load(viewHolder.phoneFriendAvatar, contact.avatarUrl)
                    .resize(DimenUtils.dpToPx(25.0F), DimenUtils.dpToPx(25.0F)).show();
        } else {
            viewHolder.phoneFriendAvatar.setImageURI((Uri) null);
        }

        //send invitation
        viewHolder.invitationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastClick()) {
                    contactsPresenter.sendInvitation(contact.phoneNumber);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * Both types are inflated from the same layout in onCreateViewHolder. bindItem then chooses
     * which section to show from this value.
     */
    @Override public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * The constructor fills the fields with ButterKnife.bind, so every view is set before
     * onBindViewHolder runs. The class is an inner class, and each holder keeps a reference to its
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phone_friend_joined_layout) RelativeLayout joinedUserLayout;
        @BindView(R.id.phone_book_title_joined) TextView joinedUserTitle;
        @BindView(R.id.phone_friend_joined_avatar) SimpleDraweeView joinedAvatar;
        @BindView(R.id.phone_friend_joined_name) TextView joinedUserName;
        @BindView(R.id.phone_friend_description) TextView joinedUserDescription;
        @BindView(R.id.phone_friend_joined_invitation) Button joinedUserAttend;
        @BindView(R.id.phone_book_added_item_layout) RelativeLayout joinedUserItemLayout;

        @BindView(R.id.phone_friend_layout) RelativeLayout phoneFriendLayout;
        @BindView(R.id.phone_book_title_invitation) TextView invitationTitle;
        @BindView(R.id.phone_friend_avatar) SimpleDraweeView phoneFriendAvatar;
        @BindView(R.id.phone_friend_name) TextView phoneFriendName;
        @BindView(R.id.phone_friend_invitation) ImageButton invitationButton;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
