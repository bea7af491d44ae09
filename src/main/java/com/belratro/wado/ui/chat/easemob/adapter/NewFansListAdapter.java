/*
 * Binds a list of fans, one UserBean per row, into a ListView. getView inflates a row or reuses
 * one along with its ViewHolder, then initViewHolder fills in the name, VIP badge, follow time,
 * avatar, gender and follow-button state. It also wires the two ripple views to either the follow
 * listener or the presenter's user-detail screen. The list is kept by reference, so the adapter
 * reads the caller's current contents. setAttendStateRefresh changes one user's follow flag in
 * that shared list and repaints only the visible row, without a full notify.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.easemob.util.DateUtils;
import com.belratro.wado.presenter.fans.NewFansPresenter;
import com.belratro.wado.presenter.attend.FollowListener;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.wadoufdg.rthtjhc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewFansListAdapter extends BaseAdapter {
    private static final String TAG = NewFansListAdapter.class.getSimpleName();
    /**
     * Stays true through the first notifyDataSetChanged and turns false on the second, so only the
     * first load animates, unless setRunEnterAnimation turns it back on.
     */
    private boolean isRunEnterAnimation = true;
    private List<UserBean> users;
    FollowListener peopleFollowPresenter;
    NewFansPresenter mNewFansPresenter;
    private boolean isFirstNotify = true;

    /**
     * users must be non-null before the ListView asks for rows, because getCount and getItem call
     * it directly.
     */
    public NewFansListAdapter(List<UserBean> users, FollowListener peopleFollowPresenter, NewFansPresenter mNewFansPresenter) {
        this.users = users;
        this.peopleFollowPresenter = peopleFollowPresenter;
        this.mNewFansPresenter = mNewFansPresenter;
    }

    /**
     * Fills the holder from the item at position i. The same i is passed to the follow call so the
     * listener can tell which row was followed.
     */
    private void initViewHolder(final ViewHolder holder, final int i) {
        final UserBean item = getItem(i);

        if (holder != null && item != null) {
            if (isRunEnterAnimation)
                UiHelper.animateScaleIn(holder.mItemLayout, i);

            holder.mUserName.setText(item.getUserName());
            UiHelper.setVipBadge(holder.mVipFlag, item.getUserInfoId(), item.getVip(), item.getExperience());
            String followTime = null;
            try {
                followTime = item.getFollowTime();
                // Cuts the value at its first dot so the fixed pattern can parse it, e.g. a time
                // ending in "05.250" becomes "05". A dot at index 0 is left in place because the
                // test is greater than 0.
                if (followTime.indexOf(".") > 0) {
                    followTime = followTime.substring(0, followTime.indexOf("."));
                }
                // The parsed Date is turned into display text by Easemob's
                // DateUtils.getTimestampString. When parsing fails, the catch below shows the raw
                // text instead.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dateP = formatter.parse(followTime);
                holder.mMessageTime.setText(DateUtils.getTimestampString(dateP));
            } catch (ParseException e) {
                e.printStackTrace();
                // Unparseable time: show the raw value without the fractional part
                followTime = item.getFollowTime();
                String followTime1 = null;
                if (followTime.indexOf(".") > 0) {
                    followTime1 = followTime.substring(0, followTime.indexOf("."));
                } else {
                    followTime1 = followTime;
                }
                holder.mMessageTime.setText(followTime1);
            }

            // The avatar is decoded at a 50dp square with autoplay off.
            ImageLoader.load(holder.mAvatar, item.getAvatarUrl()).autoPlay(false).resize(DimenUtils.dpToPx(50.0F), DimenUtils.dpToPx(50.0F)).show();
            UiHelper.setGenderIcon(holder.mGender, item.getGender() == 1);

            // An isFollowing value of 0 shows the follow icon and enables the button. Any other
            // value shows the mutual-follow icon and disables it. setAttendStateRefresh repeats
            // this rule for visible rows.
            if (item.getIsFollowing() == 0) {
                holder.mFollowState.setImageResource(R.drawable.follow_icon);
                holder.mFollowRipple.setEnabled(true);
            } else {
                holder.mFollowState.setImageResource(R.drawable.follow_each_other_icon);
                holder.mFollowRipple.setEnabled(false);
            }

            // Listeners are set again on every bind because holders are reused. Each anonymous
            // listener holds the item and position of the current bind, so a reused row never acts
            // on its earlier user.
            holder.mFollowRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView view) {
                    // The flag is read at click time rather than bind time, because
                    // setAttendStateRefresh can change it after the row was drawn.
                    if (item.getIsFollowing() == 0) {
                        peopleFollowPresenter.follow(item.getUserInfoId(), i);
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "新粉丝_关注");
                    } else {
                        mNewFansPresenter.showUserDetail(item.getUserInfoId());
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "新粉丝_用户详情");
                    }

                }
            });

            holder.mItemRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView view) {
                    // The fast-click guard is keyed by the ripple view's id, so quick repeat taps
                    // do not open the detail screen twice.
                    if (!ClickUtils.isFastClick(view.getId())) {
                        mNewFansPresenter.showUserDetail(item.getUserInfoId());
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "新粉丝_用户详情");
                    }
                }
            });

        }
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserBean getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_new_fans, parent, false);
            viewHolder = new ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initViewHolder(viewHolder, position);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Only the first data load runs the enter animation
        if (isFirstNotify) {
            isFirstNotify = false;
        } else {
            isRunEnterAnimation = false;
        }
    }

    /**
     * Returns at once if there is no list view or no data. Otherwise it updates the model and then
     * repaints the matching visible row, so a later getView also shows the new state.
     */
    public void setAttendStateRefresh(ListView listView, long userInfoId, boolean isFollowed) {
        if (listView == null || users == null || users.size() == 0) return;
        try {
            boolean isCookUserId = false;
            for (UserBean user :
                    users) {
                // Only the first user with this id is changed, because the loop breaks on the
                // first match.
                if (user != null && user.getUserInfoId() == userInfoId) {
                    user.setIsFollowing(isFollowed ? 1 : 0);
                    isCookUserId = true;
                    break;
                }
            }

            if (isCookUserId) {
                // ListView children cover only the visible rows, so adapter position i maps to
                // child i - first. For example, with first = 5, position 7 is child 2.
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for (int i = first; i <= last; i++) {
                    if (i < 0 || i >= users.size() || users.get(i) == null ||
                            users.get(i) == null)
                        continue;
                    // A child that is missing or belongs to another user is left as it is. It will
                    // be drawn correctly from the model when getView next runs.
                    View itemView = listView.getChildAt(i - first);
                    if (itemView != null && users.get(i) != null &&
                            users.get(i).getUserInfoId() == userInfoId) {
                        ViewHolder visibleHolder = (ViewHolder) itemView.getTag();
                        if (visibleHolder != null && visibleHolder.mFollowState != null) {
                            if (users.get(i).getIsFollowing() == 0) {
                                visibleHolder.mFollowState.setImageResource(R.drawable.follow_icon);
                                visibleHolder.mFollowRipple.setEnabled(true);
                            } else {
                                visibleHolder.mFollowState.
                                        setImageResource(R.drawable.follow_each_other_icon);
                                visibleHolder.mFollowRipple.setEnabled(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "error happened during attend state refresh.", e);
        }
    }

    /**
     * Turning this on does not reset isFirstNotify, so the next notifyDataSetChanged turns it off
     * again.
     */
    public void setRunEnterAnimation(boolean isRunEnterAnimation) {
        this.isRunEnterAnimation = isRunEnterAnimation;
    }
}
