/*
 * Adapts a mixed list of topic and user objects to ListView rows of two view types, inflating one
 * layout per type and keeping its ButterKnife-bound holder in the row's tag. bindBiu fills a topic
 * card (author bar, badge, highlight, text, image, approve toggle, up to three replies and
 * counters), and bindUser fills a user card with up to three of their topics as images or text.
 * Taps go to the listeners given to the constructor, most of them with the row position or ids.
 * The adapter changes item data only in updateFollowState, and it holds the caller's list itself,
 * so the owner's edits appear after notifyDataSetChanged.
 */
package com.belratro.wado.ui.square;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.GifUtils;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.listener.square.UserActionListener;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.TopicReplyBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.navigation.TopicActionListener;
import com.belratro.wado.presenter.attend.FollowListener;
import com.belratro.wado.presenter.topic.ApproveCallback;
import com.belratro.wado.presenter.topic.ApproveListener2;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

/**
 * The square's feed: topic cards (BiuBean), and between them cards of recommended users
 * (UserBean with their latest topics). The holder of a row sits in its tag.
 */
public class SquareRecommendAdapter extends BaseAdapter {

    /**
     * View type values must lie in 0 to getViewTypeCount() - 1, as ListView requires.
     */
    private static final int TYPE_BIU = 0;

    private static final int TYPE_USER = 1;

    /**
     * How many replies a card shows under its topic.
     */
    private static final int REPLIES_SHOWN = 3;

    /**
     * Handed to the PK listener with the topic and the button's screen position.
     */
    final BaseFragment fragment;

    private final LayoutInflater inflater;

    /**
     * The caller's own list, read by position; it must hold only UserBean and BiuBean objects.
     */
    private final List<Object> items;

    private final TopicActionListener topicListener;

    private final ApproveListener2 shareListener;

    private final ApproveCallback approveListener;

    private final UserActionListener userActionListener;

    private final FollowListener followListener;

    public SquareRecommendAdapter(List<Object> items, LayoutInflater inflater, BaseFragment fragment,
                                  TopicActionListener topicListener, ApproveListener2 shareListener,
                                  ApproveCallback approveListener, UserActionListener userActionListener,
                                  FollowListener followListener) {
        this.items = items;
        this.inflater = inflater;
        this.fragment = fragment;
        this.topicListener = topicListener;
        this.shareListener = shareListener;
        this.approveListener = approveListener;
        this.userActionListener = userActionListener;
        this.followListener = followListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, one for each holder, so ListView keeps separate recycle pools and a convert
        // view always carries the holder type that getView casts to.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a UserBean is typed as a topic and cast to BiuBean in getView.
        return items.get(position) instanceof UserBean ? TYPE_USER : TYPE_BIU;
    }

    /**
     * Marks every card of userInfoId's (their topics and their user card) followed or not.
     */
    public void updateFollowState(long userInfoId, boolean following) {
        for (Object item : items) {
            // Covers both the user card itself and the author of each topic; a topic with no
            // author is skipped. Following user 7 sets the flag on user 7's card and on every
            // topic by user 7, hiding each follow button on redraw.
            UserBean user = item instanceof UserBean ? (UserBean) item : ((BiuBean) item).getUserInfo();
            if (user != null && user.getUserInfoId() == userInfoId) {
                user.setIsFollowing(following ? 1 : 0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The convert view is reused only within its type, so the tag holds the matching holder
        // and no lookup is repeated.
        if (getItemViewType(position) == TYPE_USER) {
            ViewHolderUser holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_square_recommend_user, parent, false);
                holder = new ViewHolderUser(this, view);
                view.setTag(holder);
            } else {
                holder = (ViewHolderUser) view.getTag();
            }
            bindUser(holder, (UserBean) items.get(position), position);
        } else {
            ViewHolderBiu holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_square_recommend_biu, parent, false);
                holder = new ViewHolderBiu(this, view);
                view.setTag(holder);
            } else {
                holder = (ViewHolderBiu) view.getTag();
            }
            bindBiu(holder, (BiuBean) items.get(position), position);
        }
        return view;
    }

    private static boolean isEmpty(String text) {
        // The literal text "null" counts as empty too, so such a field hides its view like a
        // missing one.
        return text == null || text.equals("") || text.equals("null");
    }

    private void bindBiu(final ViewHolderBiu holder, final BiuBean biu, final int position) {
        final UserBean user = biu.getUserInfo();
        // A topic without an author hides the whole author bar.
        if (user == null) {
            holder.mBiuUserLayout.setVisibility(View.GONE);
        } else {
            holder.mBiuUserLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(holder.mAvatar, user.getAvatarUrl())
                    .resize(DimenUtils.dpToPx(36), DimenUtils.dpToPx(36)).show();
            holder.mUserName.setText(user.getUserName());
            UiHelper.setVipBadge(holder.mVipIcon, user.getUserInfoId(), user.getVip(), user.getExperience());
            // Own topics never offer follow; others offer it only while the user is not followed.
            boolean self = user.getUserInfoId() == AccountManager.getInstance().getUserInfoId();
            holder.mAttendRipple.setVisibility(self || user.getIsFollowing() == 1 ? View.GONE : View.VISIBLE);
            holder.mAttendRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // Taps repeated quickly on the same view id are dropped, so one follow request
                    // goes out.
                    if (!ClickUtils.isFastClick(rippleView.getId())) {
                        followListener.follow(user.getUserInfoId(), position);
                    }
                }
            });
            holder.mAvatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    userActionListener.openUserPage(user.getUserInfoId());
                }
            });
        }

        // A masterpiece badge wins over a recommended one; the bottom badge is not used here.
        holder.mRecommendIconBottom.setVisibility(View.GONE);
        // Flags are compared as strings, so only the value "1" counts.
        if ("1".equals(biu.getMasterpiece())) {
            holder.mRecommendIcon.setVisibility(View.VISIBLE);
            holder.mRecommendIcon.setBackgroundResource(R.drawable.masterpiece_icon);
        } else if ("1".equals(biu.getRchannelId())) {
            holder.mRecommendIcon.setVisibility(View.VISIBLE);
            holder.mRecommendIcon.setBackgroundResource(R.drawable.recommend_icon);
        } else {
            holder.mRecommendIcon.setVisibility(View.GONE);
        }

        // The editor's reason for choosing the topic, when there is one.
        if (isEmpty(biu.getHighlight())) {
            holder.mChoiceReasonLayout.setVisibility(View.GONE);
        } else {
            holder.mChoiceReasonLayout.setVisibility(View.VISIBLE);
            holder.mChoiceReasonText.setText(biu.getHighlight());
            // Opening from the highlight passes false, like the image; reply taps pass true.
            holder.mChoiceReasonLayout.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    topicListener.onDetailClick(biu.getBiuId(), position, false);
                }
            });
        }
        // A missing time shows an empty label instead of a formatted one.
        holder.mCreateTime.setText(isEmpty(biu.getCreateTime()) ? "" : ClickUtils.formatTime(biu.getCreateTime()));

        String text = biu.getTopic() == null ? null : biu.getTopic().getText();
        // Hidden when there is no text, including the "null" string.
        holder.mTopicContext.setVisibility(isEmpty(text) ? View.GONE : View.VISIBLE);
        holder.mTopicContext.setText(text);

        String imageUrl = null;
        if (biu.getTopic() != null) {
            // The preview URL is preferred; when it is empty or "null" the full image URL is used,
            // and a topic without either hides the image.
            imageUrl = isEmpty(biu.getTopic().getImagePreviewUrl()) ? biu.getTopic().getImageUrl() : biu.getTopic().getImagePreviewUrl();
        }
        if (isEmpty(imageUrl)) {
            holder.mTopicImageRipple.setVisibility(View.GONE);
        } else {
            holder.mTopicImageRipple.setVisibility(View.VISIBLE);
            // Loaded as a square of the screen width, with animated images playing on their own.
            ImageLoader.load(holder.mTopicImage, imageUrl)
                    .autoPlay(true).resize(WadoApplication.screenWidth, WadoApplication.screenWidth).show();
            holder.mTopicImageRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    topicListener.onDetailClick(biu.getBiuId(), position, false);
                }
            });
        }

        // Approve (like) or take it back; the thumb pops on the image while the request runs.
        holder.mApproveNum.setText(String.valueOf(biu.getCollections()));
        // Selected when collected is 1; the count shown is the topic's collections value.
        holder.mApproveIcon.setSelected(biu.getCollected() == 1);
        // Reset on every bind, so a recycled row does not keep a stale circle.
        holder.mApproveCircle.setVisibility(View.GONE);
        holder.mApproveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                // Only the request is sent here; the icon and count change when the row is bound
                // again.
                if (biu.getCollected() == 1) {
                    approveListener.cancelApprove(AccountManager.getInstance().getUserInfoId(), biu.getBiuId());
                } else {
                    approveListener.approve(biu.getBiuId());
                    holder.mApproveCircle.setVisibility(View.VISIBLE);
                    holder.mApproveThumb.setScaleX(0.5f);
                    holder.mApproveThumb.setScaleY(0.5f);
                    // The thumb grows from half to full size over 300 ms, and the circle hides
                    // when the animation ends.
                    holder.mApproveThumb.animate().scaleX(1f).scaleY(1f).setDuration(300)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    holder.mApproveCircle.setVisibility(View.GONE);
                                }
                            }).start();
                }
            }
        });

        // The first replies, then the reply, share and PK counts.
        holder.mReplyListLayout.removeAllViews();
        // A missing topic counts as having no replies and hides the reply list.
        List<TopicReplyBean> replies = biu.getTopic() == null ? null : biu.getTopic().getRepliesList();
        if (replies == null || replies.isEmpty()) {
            holder.mReplyListLayoutRipple.setVisibility(View.GONE);
        } else {
            holder.mReplyListLayoutRipple.setVisibility(View.VISIBLE);
            // At most REPLIES_SHOWN rows: a topic with 5 replies shows its first 3.
            for (int i = 0; i < replies.size() && i < REPLIES_SHOWN; i++) {
                // TextViews are built on each bind; the removeAllViews above stops a recycled row
                // from piling them up.
                TextView reply = new TextView(inflater.getContext());
                reply.setTextSize(12);
                reply.setTextColor(inflater.getContext().getResources().getColor(R.color.text_secondary));
                // Each row reads as "name: text".
                reply.setText(replies.get(i).getUserName() + ": " + replies.get(i).getText());
                reply.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.mReplyListLayout.addView(reply);
            }
            holder.mReplyListLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    topicListener.onDetailClick(biu.getBiuId(), position, true);
                }
            });
        }
        // Without a topic the reply count shows "0".
        holder.mReplyNumber.setText(biu.getTopic() == null ? "0" : String.valueOf(biu.getTopic().getReplies()));
        holder.mReplyLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                topicListener.onDetailClick(biu.getBiuId(), position, true);
            }
        });
        holder.mShareCount.setText(String.valueOf(biu.getShareCount()));
        holder.mShareLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    // The topic is shared together with the image path from ClickUtils, with the
                    // flag set to true.
                    shareListener.share(biu, ClickUtils.getShareImagePath(), true);
                }
            }
        });
        holder.mRecommendPkNum.setText(String.valueOf(biu.getPkCount()));
        holder.mRecommendPkLyRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                int[] location = new int[2];
                // The button's on-screen coordinates are passed with the topic and fragment.
                rippleView.getLocationOnScreen(location);
                topicListener.onPkClick(fragment, biu, location);
            }
        });
    }

    private void bindUser(ViewHolderUser holder, final UserBean user, final int position) {
        ImageLoader.load(holder.mAvatar, user.getAvatarUrl())
                .resize(DimenUtils.dpToPx(50), DimenUtils.dpToPx(50)).show();
        holder.mUserName.setText(user.getUserName());
        holder.mSignature.setText(user.getSignature());
        UiHelper.setVipBadge(holder.mVipIcon, user.getUserInfoId(), user.getVip(), user.getExperience());
        // A followed user's card hides its follow button.
        holder.mFollowRipple.setVisibility(user.getIsFollowing() == 1 ? View.GONE : View.VISIBLE);

        SimpleDraweeView[] images = {holder.mTopicImage1, holder.mTopicImage2, holder.mTopicImage3};
        TextView[] texts = {holder.mTopicText1, holder.mTopicText2, holder.mTopicText3};
        View[] gifFlags = {holder.mGifIcon1, holder.mGifIcon2, holder.mGifIcon3};
        List<BiuBean> bius = user.getBius();
        // Capped at three slots: a user with 5 topics shows 3, and null topics count as 0.
        int count = bius == null ? 0 : Math.min(bius.size(), images.length);
        holder.mTopicLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        // Every slot is set, so a recycled card never shows the previous user's topics.
        for (int i = 0; i < images.length; i++) {
            images[i].setVisibility(View.GONE);
            texts[i].setVisibility(View.GONE);
            gifFlags[i].setVisibility(View.GONE);
            // The null check on bius cannot fail here, because count is 0 when bius is null and i
            // >= count then skips first.
            if (i >= count || bius.get(i).getTopic() == null) {
                continue;
            }
            String imageUrl = bius.get(i).getTopic().getImagePreviewUrl();
            // Falls back to the full image URL when the preview is empty or "null".
            if (isEmpty(imageUrl)) {
                imageUrl = bius.get(i).getTopic().getImageUrl();
            }
            // A topic without any image shows its text in the slot instead.
            if (isEmpty(imageUrl)) {
                texts[i].setVisibility(View.VISIBLE);
                texts[i].setText(bius.get(i).getTopic().getText());
            } else {
                images[i].setVisibility(View.VISIBLE);
                ImageLoader.load(images[i], imageUrl)
                        .resize(WadoApplication.screenWidth / 3, WadoApplication.screenWidth / 3).show();
                // The GIF mark follows the URL, as judged by GifUtils.
                gifFlags[i].setVisibility(GifUtils.isGif(imageUrl) ? View.VISIBLE : View.GONE);
            }
        }

        // One listener serves both the avatar and the topic strip, so either opens the user's
        // page.
        RippleCompleteListener openUser = new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    userActionListener.openUserPage(user.getUserInfoId());
                }
            }
        };
        holder.mAvatarRipple.setOnRippleCompleteListener(openUser);
        holder.mTopicRipple.setOnRippleCompleteListener(openUser);
        holder.mFollowRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    // The position goes with the user id, so the listener can find the row that
                    // was tapped.
                    followListener.follow(user.getUserInfoId(), position);
                }
            }
        });
    }

    /**
     * Holds the views of one recommended-biu item, looked up once when the holder is built. Fields are
     * package-private because the binder in this package assigns them directly, so making them private
     * breaks binding.
     */
    public static class ViewHolderBiu {
        @BindView(R.id.recommend_approve_circle)
        View mApproveCircle;
        @BindView(R.id.recommend_topic_approve_icon)
        ImageView mApproveIcon;
        @BindView(R.id.recommend_approve_layout)
        LinearLayout mApproveLayout;
        @BindView(R.id.recommend_topic_approve_number)
        TextView mApproveNum;
        @BindView(R.id.recommend_approve_thumb)
        ImageView mApproveThumb;
        @BindView(R.id.square_biu_attend_biu_user_ripple)
        RippleView mAttendRipple;
        @BindView(R.id.square_biu_user_avatar)
        SimpleDraweeView mAvatar;
        @BindView(R.id.square_biu_user_avatar_ripple)
        RippleView mAvatarRipple;
        @BindView(R.id.recommend_biu_layout)
        LinearLayout mBiuLayout;
        @BindView(R.id.user_layout)
        RelativeLayout mBiuUserLayout;
        @BindView(R.id.square_choice_reason_layout)
        RippleView mChoiceReasonLayout;
        /**
         * Bound like the other views, though bindBiu never sets it.
         */
        @BindView(R.id.square_choice_reason_division_line)
        View mChoiceReasonLine;
        @BindView(R.id.square_choice_reason_text)
        TextView mChoiceReasonText;
        @BindView(R.id.recommend_topic_create_time_top)
        TextView mCreateTime;
        @BindView(R.id.item_recommend_biu_layout)
        RelativeLayout mItemLayout;
        @BindView(R.id.item_recommend_biu_card_view)
        CardView mMainLayout;
        /**
         * Shows the masterpiece or recommended badge as its background, or hides.
         */
        @BindView(R.id.follow_user_biu_recommend_icon)
        TextView mRecommendIcon;
        @BindView(R.id.user_biu_recommend_icon)
        TextView mRecommendIconBottom;
        @BindView(R.id.recommend_pk_ly_ripple)
        RippleView mRecommendPkLyRipple;
        @BindView(R.id.recommend_pk_num)
        TextView mRecommendPkNum;
        @BindView(R.id.recommend_reply_layout_ripple)
        RippleView mReplyLayoutRipple;
        @BindView(R.id.recommend_topic_reply_list)
        LinearLayout mReplyListLayout;
        @BindView(R.id.recommend_topic_reply_list_ripple)
        RippleView mReplyListLayoutRipple;
        @BindView(R.id.recommend_topic_reply_number)
        TextView mReplyNumber;
        @BindView(R.id.recommend_topic_share_number)
        TextView mShareCount;
        @BindView(R.id.recommend_share_layout_ripple)
        RippleView mShareLayoutRipple;
        @BindView(R.id.topic_content)
        TextView mTopicContext;
        @BindView(R.id.recommend_topic_image)
        SimpleDraweeView mTopicImage;
        @BindView(R.id.recommend_topic_image_ripple)
        RippleView mTopicImageRipple;
        @BindView(R.id.square_biu_user_name)
        TextView mUserName;
        @BindView(R.id.square_biu_user_vip_icon)
        ImageView mVipIcon;
        /**
         * The owning adapter, fixed for the holder's lifetime.
         */
        final SquareRecommendAdapter adapter;

        public ViewHolderBiu(SquareRecommendAdapter adapter, View view) {
            this.adapter = adapter;
            // view must be the inflated item layout holding every @BindView id of this class. A
            // missing id or a view of the wrong type throws here, and the holder is never built.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of one recommended-user item. Fields stay package-private so the binder in this
     * package can assign them.
     */
    public static class ViewHolderUser {
        @BindView(R.id.item_square_recommend_user_avatar)
        SimpleDraweeView mAvatar;
        @BindView(R.id.square_recommend_user_avatar_ripple)
        RippleView mAvatarRipple;
        @BindView(R.id.item_square_recommend_follow_ripple)
        RippleView mFollowRipple;
        @BindView(R.id.recommend_user_topic_gif_flag_1)
        ImageView mGifIcon1;
        @BindView(R.id.recommend_user_topic_gif_flag_2)
        ImageView mGifIcon2;
        @BindView(R.id.recommend_user_topic_gif_flag_3)
        ImageView mGifIcon3;
        @BindView(R.id.item_recommend_user_card_view)
        CardView mItemCardView;
        @BindView(R.id.item_square_recommend_user_signature)
        TextView mSignature;
        @BindView(R.id.recommend_user_topic_1)
        SimpleDraweeView mTopicImage1;
        @BindView(R.id.recommend_user_topic_2)
        SimpleDraweeView mTopicImage2;
        @BindView(R.id.recommend_user_topic_3)
        SimpleDraweeView mTopicImage3;
        @BindView(R.id.recommend_user_topic_layout)
        LinearLayout mTopicLayout;
        @BindView(R.id.square_recommend_user_topic_ripple)
        RippleView mTopicRipple;
        @BindView(R.id.recommend_user_topic_text_1)
        TextView mTopicText1;
        @BindView(R.id.recommend_user_topic_text_2)
        TextView mTopicText2;
        @BindView(R.id.recommend_user_topic_text_3)
        TextView mTopicText3;
        @BindView(R.id.square_recommend_user_top_layout)
        RelativeLayout mUserLayout;
        @BindView(R.id.item_square_recommend_user_name)
        TextView mUserName;
        /**
         * Bound to item_talent_flag. Renaming that id in the layout needs the same change here and in
         * the binder.
         */
        @BindView(R.id.item_talent_flag)
        ImageView mVipIcon;
        /**
         * The adapter that built the holder, set once in the constructor.
         */
        final SquareRecommendAdapter adapter;

        public ViewHolderUser(SquareRecommendAdapter adapter, View view) {
            this.adapter = adapter;
            // view must be the inflated recommended-user layout. All three topic slots are required,
            // so a layout without them throws here.
            ButterKnife.bind(this, view);
        }
    }
}
