/*
 * Binds a list of UserBean records into ListView rows that show each user's avatar, name,
 * signature, VIP badge, a follow button and up to three topic thumbnails taken from the user's
 * bius. getView reuses row views through a ViewHolder kept in the view tag. bindView fills that
 * holder and wires click handlers that post JumpToPeopleEvent, FollowEvent or JumpToTopicEvent on
 * the shared EventBus, each tagged with sourceId. By default rows slide up on bind until the
 * second notifyDataSetChanged call turns that animation off. updateFollowState changes one user's
 * follow flag in the shared list and patches the matching visible row in place, and recycleImages
 * resets the image views of the rows currently attached to a list.
 */
package com.belratro.wado.ui.hot;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.FollowEvent;
import com.belratro.wado.common.Bus.event.JumpToPeopleEvent;
import com.belratro.wado.common.Bus.event.JumpToTopicEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.XListView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class HotPeopleListAdapter extends BaseAdapter {
    private static final String LOG_TAG = HotPeopleListAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied, so later changes to the caller's list, and follow flags set
     * by updateFollowState, show up on the next bind. It must be non-null because getCount calls
     * size on it directly.
     */
    private List<UserBean> users;
    private boolean animateOnBind = true;
    /**
     * Lets the first notifyDataSetChanged call pass without clearing animateOnBind.
     */
    private boolean initialNotify = true;
    /**
     * Passed unchanged into every navigation and follow event; the one-argument constructor sets
     * it to 2.
     */
    int sourceId;

    public HotPeopleListAdapter(List<UserBean> items) {
        users = items;
        sourceId = 2;
    }

    public HotPeopleListAdapter(List<UserBean> items, int srcId) {
        users = items;
        sourceId = srcId;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public UserBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, final ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // ViewHolder is stored in the tag. A recycled view already carries its holder, which
        // recycleImages and updateFollowState also read back from the tag.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_recommend_user, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        bindView(holder, position);

        return v;
    }

    private void bindView(final ViewHolder holder, final int position) {
        final UserBean bean = getUser(position);

        // The avatar is decoded at a fixed 90 dp square, with progressive loading and autoplay
        // turned off.
        ImageLoader.load(holder.mAvatar, bean.getAvatarUrl())
                .progressive(false).autoPlay(false).resize(DimenUtils.dpToPx(90.0F), DimenUtils.dpToPx(90.0F)).show();
        holder.mUsername.setText(bean.getUserName());
        holder.mSignature.setText(bean.getSignature());

        UiHelper.setVipBadge(holder.mVipFlag, bean.getUserInfoId(), bean.getVip(),
                bean.getExperience());

        // animateSlideUp is given the position so it can vary the animation per row.
        if (animateOnBind) {
            UiHelper.animateSlideUp(holder.mUserLy, position);
        }

        holder.mUserLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When ClickUtils.isFastClick reports a fast click, the tap is ignored.
                if (!ClickUtils.isFastClick()) {
                    //To Go To User Detail Page
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and later the card plays a scale-down animation, and the
                        // event is posted 400 ms later through a Handler created on the click's
                        // thread, so the animation runs before the jump. Older versions post the
                        // event at once.
                        ClickUtils.scaleDownAnimator(holder.mMainCardView).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getInstance().post(new JumpToPeopleEvent(bean.getUserInfoId(),sourceId));
                            }
                        },400);
                    } else {
                        EventBus.getInstance().post(new JumpToPeopleEvent(bean.getUserInfoId(),sourceId));
                    }
                }
            }
        });

        // The follow button shows only when isFollowing is not 1 and the row is not the signed-in
        // account. For example, isFollowing 0 on another user shows it, while isFollowing 1 or the
        // user's own id hides it. Any value other than 1 counts as not following, and
        // updateFollowState repeats this rule.
        if (bean.getIsFollowing() != 1 && bean.getUserInfoId() != AccountManager.getInstance().getUserInfoId()) {
            holder.mFollowRipple.setVisibility(View.VISIBLE);
        } else {
            holder.mFollowRipple.setVisibility(View.GONE);
        }

        holder.mFollowRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                if (!ClickUtils.isFastClick()) {
                    // position is the adapter position captured when this row was bound.
                    EventBus.getInstance().post(new FollowEvent(bean.getUserInfoId(), position,sourceId));
                }
            }
        });

        holder.mAvatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                EventBus.getInstance().post(new JumpToPeopleEvent(bean.getUserInfoId(),sourceId));
            }
        });

        // With no bius the whole topic strip is hidden. Otherwise three fixed slots, each an image
        // plus a fallback text, are filled in order from the first three bius.
        if (bean.getBius() == null) {
            holder.mUserTopicLy.setVisibility(View.GONE);
        } else {
            List<SimpleDraweeView> topics = new ArrayList<>();
            List<TextView> topic_texts = new ArrayList<>();
            topics.add(holder.mUserTopic1);
            topics.add(holder.mUserTopic2);
            topics.add(holder.mUserTopic3);
            topic_texts.add(holder.mTopicText1);
            topic_texts.add(holder.mTopicText2);
            topic_texts.add(holder.mTopicText3);
            boolean isTopicExitsit = false;

            for (int i = 0; i < topics.size(); i++) {
                // A slot is filled only if the bius list reaches it and both the biu and its topic
                // are non-null. For example, with two bius, slots 0 and 1 are tried and slot 2
                // goes to the else branch.
                if (i < bean.getBius().size() && bean.getBius().get(i) != null && ((BiuBean) bean.getBius().get(i)).getTopic() != null) {
                    String imgUrl = ((BiuBean) bean.getBius().get(i)).getTopic().getImageUrl();
                    // A non-empty preview URL takes precedence over the full image URL.
                    if (((BiuBean) bean.getBius().get(i)).getTopic().getImagePreviewUrl() != null && !((BiuBean) bean.getBius().get(i)).getTopic().getImagePreviewUrl().equals("")) {
                        imgUrl = ((BiuBean) bean.getBius().get(i)).getTopic().getImagePreviewUrl();
                    }
                    // With a usable URL the thumbnail is shown and decoded as a square a third of
                    // the screen width wide (a 1080 px screen gives 360 x 360). Without one, the
                    // topic's text is shown instead.
                    if (imgUrl != null && !imgUrl.equals("")) {
                        topics.get(i).setVisibility(View.VISIBLE);
                        topic_texts.get(i).setVisibility(View.GONE);
                        ImageLoader.load(topics.get(i), imgUrl)
                                .progressive(false).autoPlay(false).resize(WadoApplication.screenWidth / 3, WadoApplication.screenWidth / 3).show();
                    } else {
                        topics.get(i).setVisibility(View.GONE);
                        topic_texts.get(i).setVisibility(View.VISIBLE);
                        topic_texts.get(i).setText(((BiuBean) bean.getBius().get(i)).getTopic().getText());
                    }
                    //jump to topic page
                    final int index = i;
                    // index copies the loop counter so the listener, which runs later, reads this
                    // slot's biu; the event carries that biu's id.
                    topics.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                ClickUtils.scaleDownAnimator(holder.mMainCardView).start();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getInstance().post(new JumpToTopicEvent(((BiuBean) bean.getBius().get(index)).getBiuId(),sourceId));
                                    }
                                }, 400);
                            }else{
                                EventBus.getInstance().post(new JumpToTopicEvent(((BiuBean) bean.getBius().get(index)).getBiuId(),sourceId));
                            }
                        }
                    });
                    // Set once any slot has been filled; it decides whether the strip is shown.
                    isTopicExitsit = true;
                } else {
                    // INVISIBLE keeps the empty slot's space, while its text stays hidden.
                    topics.get(i).setVisibility(View.INVISIBLE);
                    topic_texts.get(i).setVisibility(View.GONE);
                }
            }

            if (isTopicExitsit) {
                // New RelativeLayout params set width to match parent and height to wrap content.
                // The strip's parent must be a RelativeLayout for these params to apply.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.mUserTopicLy.setLayoutParams(lp);
                holder.mUserTopicLy.setVisibility(View.VISIBLE);
            } else {
                holder.mUserTopicLy.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The first call leaves animateOnBind unchanged, and every later call turns it off, so
        // rows rebound after a data refresh don't slide up. A setAnimateOnBind(true) made after
        // that lasts only until the next notify.
        if (initialNotify) {
            initialNotify = false;
        } else {
            animateOnBind = false;
        }
    }

    public void setAnimateOnBind(boolean balue) {
        animateOnBind = balue;
    }


    /**
     * Walks only the children currently attached to the list, not every adapter position. For each
     * holder it points the avatar and the three topic images at a parsed empty URI and clears
     * their tags.
     */
    public void recycleImages(ListView listView) {
        if (listView == null)
            return;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View v = listView.getChildAt(i);
            if (v != null) {
                ViewHolder holder = (ViewHolder) v.getTag();
                // A child without a ViewHolder (a header of the list) is skipped.
                if (holder == null)
                    continue;
                if (holder.mAvatar != null){
                    holder.mAvatar.setImageURI(Uri.parse(""));
                    holder.mAvatar.setTag(null);
                }
                if (holder.mUserTopic1 != null){
                    holder.mUserTopic1.setImageURI(Uri.parse(""));
                    holder.mUserTopic1.setTag(null);
                }
                if (holder.mUserTopic2 != null){
                    holder.mUserTopic2.setImageURI(Uri.parse(""));
                    holder.mUserTopic2.setTag(null);
                }
                if (holder.mUserTopic3 != null){
                    holder.mUserTopic3.setImageURI(Uri.parse(""));
                    holder.mUserTopic3.setTag(null);
                }
            }
        }
    }

    public void updateFollowState(XListView listView, long userId, boolean isFollowed) {
        // Returns without doing anything when there is no list, no data or empty data.
        if (listView == null || users == null || users.size() == 0) return;
        try {
            boolean isContain = false;

            // Only the first user with a matching id is updated. The flag is stored as 1 or 0, the
            // same encoding bindView reads.
            for (UserBean item : users) {
                if (item != null && item.getUserInfoId() == userId) {
                    // 找到更新的用户
                    item.setIsFollowing(isFollowed ? 1 : 0);
                    isContain = true;
                    break;
                }
            }

            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();

            // When the user is not in the data, there is no row to refresh.
            if (isContain == false) return;

            // List positions count header views, so the data index and the child index are worked
            // out separately. With one header, first 0 and last 4, position 0 is skipped as the
            // header, and position 2 maps to data index 1 and child 2.
            for (int i = first; i <= last; i++) {
                if (i < listView.getHeaderViewsCount())continue;
                int dataIndex = i - listView.getHeaderViewsCount();
                if (dataIndex >= users.size())continue;
                if (users.get(dataIndex) == null)continue;
                if (users.get(dataIndex) == null)continue;
                View view = listView.getChildAt(i - first);
                // 不是我们需要的ViewHolder
                if (view == null)continue;
                // Rows for other users are left as they were bound.
                if (users.get(dataIndex) != null && users.get(dataIndex).getUserInfoId() != userId)continue;
                    // 找到更新的用户

                ViewHolder holder = (ViewHolder) view.getTag();
                // 获取到用户的ViewHolder
                if (holder == null) continue;
                if (holder.mFollowRipple == null) continue;
                // Same visibility rule as bindView. The view is patched directly without
                // notifyDataSetChanged, so animateOnBind is not affected.
                if (users.get(dataIndex).getIsFollowing() != 1 && users.get(dataIndex).getUserInfoId() != AccountManager.getInstance().getUserInfoId()) {
                    holder.mFollowRipple.setVisibility(View.VISIBLE);
                } else {
                    holder.mFollowRipple.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception during the refresh is logged and swallowed, and any follow flag
            // already set stays in place.
            Logger.error(LOG_TAG, "error happened during attend state refresh.", e);
        }
    }

    static class ViewHolder {
        @BindView(R.id.item_square_recommend_user_name)
        TextView mUsername;

        @BindView(R.id.item_square_recommend_user_signature)
        TextView mSignature;

        @BindView(R.id.item_square_recommend_user_avatar)
        SimpleDraweeView mAvatar;

        @BindView(R.id.recommend_user_topic_1)
        SimpleDraweeView mUserTopic1;

        @BindView(R.id.recommend_user_topic_2)
        SimpleDraweeView mUserTopic2;

        @BindView(R.id.recommend_user_topic_3)
        SimpleDraweeView mUserTopic3;

        @BindView(R.id.recommend_user_topic_text_1)
        TextView mTopicText1;

        @BindView(R.id.recommend_user_topic_text_2)
        TextView mTopicText2;

        @BindView(R.id.recommend_user_topic_text_3)
        TextView mTopicText3;

        @BindView(R.id.item_square_recommend_follow)
        ImageButton mFollow;

        @BindView(R.id.item_talent_flag)
        ImageView mVipFlag;

        @BindView(R.id.square_recommend_user_item)
        RelativeLayout mUserLy;

        @BindView(R.id.recommend_user_topic_layout)
        LinearLayout mUserTopicLy;

        @BindView(R.id.square_recommend_user_avatar_ripple)
        RippleView mAvatarRipple;

        @BindView(R.id.square_recommend_user_topic_ripple)
        RippleView mUserTopicRipple;

        @BindView(R.id.item_square_recommend_follow_ripple)
        RippleView mFollowRipple;

        @BindView(R.id.item_recommend_user_card_view)
        CardView mMainCardView;

        /**
         * ButterKnife fills every annotated field from the inflated row, so each bound id must
         * exist in that row's layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
