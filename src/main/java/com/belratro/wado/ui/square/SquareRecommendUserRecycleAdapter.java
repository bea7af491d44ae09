/*
 * Shows a list of suggested users, each row either a phone-contact user or a recommended user, and
 * forwards taps to the two listeners given in the constructor. Every row inflates the same layout,
 * which holds an invitation bar, a contact section and a recommended section; getItemViewType
 * picks which section bindItemView fills (type 1 is contact, any other value is recommended).
 * Invite and open-page taps go to UserActionListener, follow taps go to FollowListener with the
 * row position. When a follow completes, updateFollowState writes the new flag into the list's
 * user objects and repaints only the visible rows, finding each holder through the view tag that
 * bindViewHolder sets. setTitlePosition should be called before rows bind, because the title row
 * is chosen only at bind time.
 */
package com.belratro.wado.ui.square;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.presenter.attend.FollowListener;
import com.belratro.wado.listener.square.UserActionListener;
import com.belratro.wado.common.image.GifUtils;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.JoinedLinkManBean;
import com.belratro.wado.model.models.SquareRecommendUserListItem;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a base holder and casts it to
 * this class's ViewHolder.
 */
public class SquareRecommendUserRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Receives friend invitations by channel name and requests to open a user's page by user id.
     */
    UserActionListener userActionListener;

    /**
     * The caller's list is stored by reference, not copied, so additions or removals made by the
     * caller change getItemCount and must be followed by a notify call from the caller.
     */
    private List<SquareRecommendUserListItem> items;
    /**
     * Asked to follow a user, given the user id and the adapter position captured when the row was
     * bound.
     */
    FollowListener followListener;
    /**
     * Adapter position of the only recommended row that shows its section title; it stays 0 until
     * setTitlePosition is called.
     */
    private int titlePosition;
    /**
     * When true, each row plays the scale-in animation as it is bound.
     */
    private boolean exposureEnabled = true;

    public SquareRecommendUserRecycleAdapter(UserActionListener userActionListener,
                                             List<SquareRecommendUserListItem> items,
                                             FollowListener followListener) {
        this.userActionListener = userActionListener;
        this.items = items;
        this.followListener = followListener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the constructor does not check it.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type field decides which section is filled; it does not change which
        // layout is inflated.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because both row kinds share one layout.
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates comes from inflateViewHolder, so the cast matches.
        bindViewHolder((ViewHolder) holder, position);
    }

    private void bindItemView(final ViewHolder viewHolder, final int position) {
        // The invitation bar and its divider appear only above the first row; for example position
        // 0 shows them and position 3 hides them.
        viewHolder.mInvitationView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.mInvitationLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Listeners are reassigned on every bind, so a recycled holder never keeps a listener from
        // its previous row.
        viewHolder.mInvitationQq.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                userActionListener.inviteFriend("qq");
            }
        });
        viewHolder.mInvitationWechat.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                userActionListener.inviteFriend("wechat");
            }
        });
        // Type 1 fills the contact section; 0, 2 or any other value falls through to the
        // recommended section.
        if (getItemViewType(position) == 1) {
            bindContactUser(viewHolder, position);
        } else {
            bindRecommendUser(viewHolder, position);
        }
    }

    private void bindRecommendUser(final ViewHolder viewHolder, final int position) {
        // With no recommended user nothing in the row is changed, so the views keep whatever a
        // previous bind left in them.
        final UserBean user = items.get(position).recommendUser;
        if (user != null) {
            viewHolder.mFollowRecommendUserLayout.setVisibility(View.VISIBLE);
            viewHolder.mFollowRecommendUserTitle.setVisibility(position == titlePosition ? View.VISIBLE : View.GONE);
            final List<BiuBean> recommendTopicList = user.getBius();
            // The three slot views are gathered into lists so topic i can be drawn into image,
            // text and gif flag i by index.
            final List<SimpleDraweeView> mFollowRecommendUserTopicImages = new ArrayList<>();
            final List<ImageView> mFollowRecommendUserGifIcons = new ArrayList<>();
            final List<TextView> mFollowRecommendUserTopicTexts = new ArrayList<>();
            mFollowRecommendUserTopicImages.add(viewHolder.mFollowRecommendUserTopicImage1);
            mFollowRecommendUserTopicImages.add(viewHolder.mFollowRecommendUserTopicImage2);
            mFollowRecommendUserTopicImages.add(viewHolder.mFollowRecommendUserTopicImage3);
            mFollowRecommendUserTopicTexts.add(viewHolder.mFollowRecommendUserTopicText1);
            mFollowRecommendUserTopicTexts.add(viewHolder.mFollowRecommendUserTopicText2);
            mFollowRecommendUserTopicTexts.add(viewHolder.mFollowRecommendUserTopicText3);
            mFollowRecommendUserGifIcons.add(viewHolder.mGifIcon1);
            mFollowRecommendUserGifIcons.add(viewHolder.mGifIcon2);
            mFollowRecommendUserGifIcons.add(viewHolder.mGifIcon3);
            // The avatar is requested at 50 dp square, the same size used for contact avatars.
            ImageLoader.load(viewHolder.mFollowRecommendUserAvatar, user.getAvatarUrl())
                    .resize(DimenUtils.dpToPx(50.0F), DimenUtils.dpToPx(50.0F)).show();
            viewHolder.mFollowRecommendUserName.setText(user.getUserName());
            viewHolder.mFollowRecommendUserSignature.setText(user.getSignature());
            // A following flag of 1 shows the followed icon and disables the follow ripple; any
            // other value shows the follow icon and enables it.
            viewHolder.mFollowRecommendFollowIcon.setImageResource(user.getIsFollowing() == 1 ? R.drawable.followed_icon : R.drawable.follow_icon);
            viewHolder.mRecommendUserFollowRipple.setEnabled(user.getIsFollowing() == 1 ? false : true);
            UiHelper.setVipBadge(viewHolder.mVipIcon, user.getUserInfoId(), user.getVip(), user.getExperience());

            // A null or empty topic list hides the whole strip instead of showing three blank
            // slots.
            if (recommendTopicList != null && recommendTopicList.size() > 0) {
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each slot is a third of the screen width less a 12 dp margin, plus 6 dp; with a
                // 1080 px screen, dpToPx(12) = 36 and dpToPx(6) = 18, the height is (1080 - 36) /
                // 3 + 18 = 348 + 18 = 366 px.
                params.height = ((WadoApplication.screenWidth - DimenUtils.dpToPx(12.0F)) / 3) + DimenUtils.dpToPx(6.0F);
                viewHolder.mFollowRecommendUserTopicLayout.setLayoutParams(params);
                viewHolder.mFollowRecommendUserTopicLayout.setVisibility(View.VISIBLE);
                final int size = recommendTopicList.size();
                // Every slot starts empty, so a recycled row keeps none of the previous user's
                // previews or gif flags.
                for (int i = 0; i < mFollowRecommendUserTopicImages.size(); i++) {
                    mFollowRecommendUserTopicImages.get(i).setVisibility(View.INVISIBLE);
                    mFollowRecommendUserTopicTexts.get(i).setVisibility(View.GONE);
                    mFollowRecommendUserGifIcons.get(i).setVisibility(View.GONE);
                }
                // The loop stops after index 2, so with five topics only slots 0 to 2 are filled;
                // with two topics slot 2 stays INVISIBLE from the reset above and still holds its
                // space in the strip.
                for (int i = 0; i < size; i++) {
                    // A non-empty preview URL replaces the full image URL, so a topic with both is
                    // drawn from its preview.
                    String imageUrl = recommendTopicList.get(i).getTopic().getImageUrl();
                    if (recommendTopicList.get(i).getTopic().getImagePreviewUrl() != null && !recommendTopicList.get(i).getTopic().getImagePreviewUrl().equals("")) {
                        imageUrl = recommendTopicList.get(i).getTopic().getImagePreviewUrl();
                    }
                    // A topic with no usable image shows its text in the slot instead, and its gif
                    // flag stays hidden from the reset.
                    if (imageUrl == null || imageUrl.equals("")) {
                        mFollowRecommendUserTopicImages.get(i).setVisibility(View.GONE);
                        mFollowRecommendUserTopicTexts.get(i).setVisibility(View.VISIBLE);
                        mFollowRecommendUserTopicTexts.get(i).setText(recommendTopicList.get(i).getTopic().getText());
                    } else {
                        mFollowRecommendUserTopicImages.get(i).setVisibility(View.VISIBLE);
                        mFollowRecommendUserTopicTexts.get(i).setVisibility(View.GONE);
                        // Images autoplay and are decoded at a third of the screen width square,
                        // unrounded.
                        ImageLoader.load(mFollowRecommendUserTopicImages.get(i), imageUrl)
                                .autoPlay(true).resize(WadoApplication.screenWidth / 3, WadoApplication.screenWidth / 3)
                                .setRound(false).show();
                        // The gif flag depends only on what GifUtils reports for the URL actually
                        // loaded, which may be the preview URL.
                        mFollowRecommendUserGifIcons.get(i).setVisibility(GifUtils.isGif(imageUrl) ? View.VISIBLE : View.GONE);
                    }
                    // only three topic previews fit into the row
                    if (i == 2) {
                        break;
                    }
                }
            } else {
                viewHolder.mFollowRecommendUserTopicLayout.setVisibility(View.GONE);
            }
            // The fast-click guard is keyed by the tapped view's id, so repeated taps on the same
            // view within its window are dropped.
            viewHolder.mUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick(view.getId())) {
                        userActionListener.openUserPage(user.getUserInfoId());
                    }
                }
            });
            // Unlike the other handlers here, the avatar ripple opens the page with no fast-click
            // check.
            viewHolder.mRecommendUserAvatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    userActionListener.openUserPage(user.getUserInfoId());
                }
            });
            // A follow is sent only while the user is not yet followed, and the position passed is
            // the one captured when this row was bound.
            viewHolder.mRecommendUserFollowRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    if (!ClickUtils.isFastClick(rippleView.getId())) {
                        if (user.getIsFollowing() != 1) {
                            followListener.follow(user.getUserInfoId(), position);
                        }
                    }
                }
            });
            viewHolder.mRecommendTopicLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    if (!ClickUtils.isFastClick(rippleView.getId())) {
                        userActionListener.openUserPage(user.getUserInfoId());
                    }
                }
            });
        }
    }

    private void bindContactUser(final ViewHolder viewHolder, final int position) {
        // A null contact user leaves the row's views unchanged, like the recommended branch.
        final UserBean contactUser = items.get(position).contactUser;
        if (contactUser != null) {
            viewHolder.mFollowContactUserLayout.setVisibility(View.VISIBLE);
            // The contact title is tied to position 0, not to titlePosition, which applies only to
            // recommended rows.
            viewHolder.mFollowContactUserTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            UiHelper.setVipBadge(viewHolder.mContactUserVipIcon, contactUser.getUserInfoId(), contactUser.getVip(), contactUser.getExperience());
            // The map is keyed by the user id written as a decimal string, for example id 42 uses
            // key "42"; it must hold an entry for this user, or the field access throws.
            final JoinedLinkManBean joinedLinkMan = items.get(position).contactUserMap.get(String.valueOf(contactUser.getUserInfoId())).joinedLinkManBean;
            ImageLoader.load(viewHolder.mFollowContactUserAvatar, contactUser.getAvatarUrl())
                    .resize(DimenUtils.dpToPx(50.0F), DimenUtils.dpToPx(50.0F)).show();
            // The displayed name is the string resource filled with the user name and the name the
            // contact is saved under.
            viewHolder.mFollowContactUserName.setText(viewHolder.itemView.getContext().getString(R.string.square_recommend_user_name, contactUser.getUserName(), joinedLinkMan.getContactName()));
            viewHolder.mFollowContactFollowIcon.setImageResource(contactUser.getIsFollowing() == 1 ? R.drawable.followed_icon : R.drawable.follow_icon);
            viewHolder.mContactUserFollowRipple.setEnabled(contactUser.getIsFollowing() == 1 ? false : true);
            // The contact follow ripple is also made non-clickable when followed, which
            // updateFollowState repeats for visible contact rows.
            viewHolder.mContactUserFollowRipple.setClickable(contactUser.getIsFollowing() == 1 ? false : true);
            viewHolder.mFollowContactUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick(view.getId())) {
                        userActionListener.openUserPage(contactUser.getUserInfoId());
                    }
                }
            });
            viewHolder.mContactUserAvatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    if (!ClickUtils.isFastClick(rippleView.getId())) {
                        userActionListener.openUserPage(contactUser.getUserInfoId());
                    }
                }
            });
            // When already following, the tap opens the user's page instead of sending another
            // follow.
            viewHolder.mContactUserFollowRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    if (!ClickUtils.isFastClick(rippleView.getId())) {
                        if (contactUser.getIsFollowing() == 1) {
                            userActionListener.openUserPage(contactUser.getUserInfoId());
                        } else {
                            followListener.follow(contactUser.getUserInfoId(), position);
                        }
                    }
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed so the layout's root parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_follow_recommend_user, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only rows bound after this call see the new position; rows already on screen keep their
     * title state until rebound.
     */
    public void setTitlePosition(final int titlePosition) {
        this.titlePosition = titlePosition;
    }

    // Stores the new follow state of the user and refreshes the visible rows showing that user.
    public void updateFollowState(final RecyclerView recyclerView, final long userId, final boolean isFollowing) {

        // Nothing to update without a list view or with no items.
        if (recyclerView == null || items == null || items.size() == 0) {
            return;
        }

        // Failures such as a wrong layout manager type or an index outside the list are caught
        // below and logged, so the caller is never interrupted.
        try {
            boolean isFound = false;
            // First pass updates every item holding this user, so a user listed twice gets both
            // copies changed; when an item holds both kinds, only its recommended user is checked.
            for (final SquareRecommendUserListItem item : items) {
                if (item != null) {
                    UserBean user = null;
                    if (item.recommendUser != null) {
                        user = item.recommendUser;
                    } else if (item.contactUser != null) {
                        user = item.contactUser;
                    }
                    if (user != null && user.getUserInfoId() == userId) {
                        user.setIsFollowing(isFollowing ? 1 : 0);
                        isFound = true;
                    }
                }
            }
            // Rows are repainted only if some item matched, avoiding a pass over visible rows for
            // an unknown id.
            if (isFound) {
                // A LinearLayoutManager is required for the visible-range lookups; any other
                // manager fails the cast and ends in the catch.
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With no visible rows both ends are RecyclerView.NO_POSITION (-1), so
                // items.get(-1) throws and the catch logs it.
                final int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                final int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();

                for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                    UserBean user = null;
                    // Type mirrors getItemViewType's values: 2 for a recommended user, 1 for a
                    // contact, 0 when the item has neither.
                    int type = 0;
                    if (items.get(i).recommendUser != null) {
                        user = items.get(i).recommendUser;
                        type = 2;
                    } else if (items.get(i).contactUser != null) {
                        user = items.get(i).contactUser;
                        type = 1;
                    }
                    if (user != null && user.getUserInfoId() == userId) {
                        // Child views are counted from the first visible row, so with first
                        // visible 4 the row at position 6 is child 2.
                        final View itemView = recyclerView.getChildAt(i - firstVisibleIndex);
                        if (itemView != null) {
                            // The holder comes from the tag bindViewHolder puts on each row.
                            final ViewHolder holder = (ViewHolder) itemView.getTag();
                            if (holder != null) {
                                // Contact rows get the same clickable, icon and enabled changes
                                // that bindContactUser applies.
                                if (type == 1) {
                                    if (holder.mFollowContactFollowIcon != null) {
                                        holder.mContactUserFollowRipple.setClickable(user.getIsFollowing() == 1 ? false : true);
                                        holder.mFollowContactFollowIcon.setImageResource(user.getIsFollowing() == 1 ? R.drawable.followed_icon : R.drawable.follow_icon);
                                        holder.mContactUserFollowRipple.setEnabled(user.getIsFollowing() == 1 ? false : true);
                                    }
                                }
                                // Recommended rows get the icon and enabled changes that
                                // bindRecommendUser applies.
                                if (type == 2) {
                                    if (holder.mFollowRecommendFollowIcon != null) {
                                        holder.mFollowRecommendFollowIcon.setImageResource(user.getIsFollowing() == 1 ? R.drawable.followed_icon : R.drawable.follow_icon);
                                        holder.mRecommendUserFollowRipple.setEnabled(user.getIsFollowing() == 1 ? false : true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only logged; the model changes from the first pass stay in place.
            Logger.error("", "error happened during attend state refresh.", e);
        }
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // The scale-in animation starts before the row's data is bound.
        if (exposureEnabled) {
            UiHelper.animateScaleIn(holder.itemView, position);
        }
        bindItemView(holder, position);
        // The tag is what lets updateFollowState get from a visible child view back to its holder.
        holder.itemView.setTag(holder);

    }

    /**
     * Package-private switch that lets code in this package turn the bind animation off or on.
     */
    void setExposureEnabled(boolean enabled) {
        exposureEnabled = enabled;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; its annotated fields are
     * filled when the constructor binds them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_square_follow_contact_user_avatar)
        SimpleDraweeView mFollowContactUserAvatar;
        @BindView(R.id.item_square_follow_contact_user_follow_icon)
        ImageView mFollowContactFollowIcon;
        @BindView(R.id.item_square_follow_contact_user_vip_icon)
        ImageView mContactUserVipIcon;
        @BindView(R.id.item_square_follow_contact_user_name)
        TextView mFollowContactUserName;
        @BindView(R.id.item_square_follow_recommend_user_avatar)
        SimpleDraweeView mFollowRecommendUserAvatar;
        @BindView(R.id.item_square_follow_recommend_user_name)
        TextView mFollowRecommendUserName;
        @BindView(R.id.item_square_follow_recommend_user_signature)
        TextView mFollowRecommendUserSignature;
        @BindView(R.id.item_square_follow_recommend_user_follow_icon)
        ImageView mFollowRecommendFollowIcon;
        @BindView(R.id.follow_contact_user_title)
        TextView mFollowContactUserTitle;
        @BindView(R.id.follow_recommend_user_title)
        TextView mFollowRecommendUserTitle;
        @BindView(R.id.follow_contact_user_layout)
        RelativeLayout mFollowContactUserLayout;
        @BindView(R.id.follow_recommend_user_layout)
        RelativeLayout mFollowRecommendUserLayout;
        @BindView(R.id.item_square_recommend_user_topic_layout)
        LinearLayout mFollowRecommendUserTopicLayout;
        @BindView(R.id.item_square_recommend_user_topic_1)
        SimpleDraweeView mFollowRecommendUserTopicImage1;
        @BindView(R.id.item_square_recommend_user_topic_2)
        SimpleDraweeView mFollowRecommendUserTopicImage2;
        @BindView(R.id.item_square_recommend_user_topic_3)
        SimpleDraweeView mFollowRecommendUserTopicImage3;
        @BindView(R.id.item_square_recommend_user_topic_text_1)
        TextView mFollowRecommendUserTopicText1;
        @BindView(R.id.item_square_recommend_user_topic_text_2)
        TextView mFollowRecommendUserTopicText2;
        @BindView(R.id.item_square_recommend_user_topic_text_3)
        TextView mFollowRecommendUserTopicText3;
        @BindView(R.id.item_square_recommend_user_layout)
        RelativeLayout mUserLayout;
        @BindView(R.id.item_square_follow_recommend_user_vip_icon)
        ImageView mVipIcon;
        @BindView(R.id.item_square_recommend_user_topic_gif_flag_1)
        ImageView mGifIcon1;
        @BindView(R.id.item_square_recommend_user_topic_gif_flag_2)
        ImageView mGifIcon2;
        @BindView(R.id.item_square_recommend_user_topic_gif_flag_3)
        ImageView mGifIcon3;
        @BindView(R.id.item_square_follow_contact_user_avatar_ripple)
        RippleView mContactUserAvatarRipple;
        @BindView(R.id.item_square_follow_contact_user_follow_ripple)
        RippleView mContactUserFollowRipple;
        @BindView(R.id.item_square_follow_recommend_user_avatar_ripple)
        RippleView mRecommendUserAvatarRipple;
        @BindView(R.id.item_square_follow_recommend_user_follow_ripple)
        RippleView mRecommendUserFollowRipple;
        @BindView(R.id.invitation_qq_friend_layout)
        RippleView mInvitationQq;
        @BindView(R.id.invitation_wechat_friend_layout)
        RippleView mInvitationWechat;
        @BindView(R.id.invitation_layout)
        LinearLayout mInvitationLayout;
        @BindView(R.id.invitation_layout_line)
        View mInvitationView;
        @BindView(R.id.item_square_recommend_user_topic_layout_ripple)
        RippleView mRecommendTopicLayoutRipple;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Fills every annotated field from the inflated row; a missing id or a view of the
            // wrong type throws here, while the holder is being created.
            ButterKnife.bind(this, itemView);
        }
    }
}
