/*
 * Feeds a ListView with one row per user, showing avatar, name, signature, VIP badge and a follow
 * toggle. The constructor keeps the caller's users and followedIds lists by reference, so the
 * owner can refill them and call notifyDataSetChanged to change what is shown. Tapping a row's
 * ripple adds the user's id to followedIds or removes it, and the owner reads that list later.
 * getView reuses recycled rows through a ViewHolder stored as the view's tag and then rebinds
 * every field.
 */
package com.belratro.wado.ui.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class FollowMasterAdapter extends BaseAdapter {
    private static final String TAG = FollowMasterAdapter.class.getSimpleName();
    /**
     * Shared with the owner; a row's position indexes straight into this list.
     */
    List<UserBean> users;
    /**
     * Ids currently marked as followed, edited in place by the row listeners; membership is tested
     * with contains, so ids compare by value.
     */
    List<Long> followedIds;
    private LayoutInflater inflater;
    /**
     * Fixed height in pixels given to every row.
     */
    private int itemHeight;

    public FollowMasterAdapter(List<UserBean> users, List<Long> followedIds, LayoutInflater inflater) {
        this.users = users;
        this.inflater = inflater;
        this.followedIds = followedIds;
        // Screen height minus 270 dp, split into six rows with the remainder dropped; e.g. a 1920
        // px screen at density 3 gives (1920 - 810) / 6 = 185 px.
        itemHeight = (WadoApplication.screenHeight - DimenUtils.dpToPx(inflater.getContext(), 270.0F)) / 6;
    }


    /**
     * Rewrites every field, because a recycled row still shows the previous user's data; the
     * ripple listener is replaced too, so a reused row acts on its new position.
     */
    private void bindView(final ViewHolder holder, final int position) {
        ImageLoader.load(holder.mAvatar, users.get(position).getAvatarUrl())
                .resize(DimenUtils.dpToPx(65.0F), DimenUtils.dpToPx(65.0F)).show();
        holder.mUserName.setText(users.get(position).getUserName());
        holder.mSignature.setText(users.get(position).getSignature());
        // The icon reflects whether the user's id is already in followedIds at bind time.
        holder.mFollowOption.setImageResource(followedIds.contains(users.get(position).getUserInfoId())
                ? R.drawable.followed_icon : R.drawable.follow_icon);
        // The row height is set on every bind so each row, new or recycled, gets itemHeight.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        holder.mItemLayout.setLayoutParams(params);
        UiHelper.setVipBadge(holder.mVipIcon,
                users.get(position).getUserInfoId(),
                users.get(position).getVip(),
                users.get(position).getExperience());
        holder.mFollowRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Membership is checked again at tap time rather than using the state at bind
                // time, so each tap flips the icon and the list entry together.
                if (followedIds.contains(users.get(position).getUserInfoId())) {
                    holder.mFollowOption.setImageResource(R.drawable.follow_icon);
                    // Boxing to Long selects List.remove(Object), so the id is removed by value
                    // and never taken as an index.
                    followedIds.remove(Long.valueOf(users.get(position).getUserInfoId()));
                } else {
                    holder.mFollowOption.setImageResource(R.drawable.followed_icon);
                    followedIds.add(Long.valueOf(users.get(position).getUserInfoId()));
                }
            }
        });
    }

    public UserBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The parent is passed for layout params but attachToRoot is false, because the
            // ListView adds the row itself.
            view = inflater.inflate(R.layout.item_master_layout, viewGroup, false);
            holder = new ViewHolder(this, view);
            // The holder rides on the view as its tag so a recycled view can be rebound without
            // new lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindView(holder, i);
        return view;
    }

    /**
     * Holds the row's views, filled by ButterKnife from the inflated row in the constructor.
     */
    public class ViewHolder {

        final FollowMasterAdapter adapter;
        @BindView(R.id.master_item)
        RelativeLayout mItemLayout;
        @BindView(R.id.item_master_avatar)
        SimpleDraweeView mAvatar;
        @BindView(R.id.item_master_name)
        TextView mUserName;
        @BindView(R.id.item_master_signature)
        TextView mSignature;
        @BindView(R.id.item_master_follow_option)
        ImageView mFollowOption;
        @BindView(R.id.item_master_follow_ripple)
        RippleView mFollowRipple;
        @BindView(R.id.item_master_vip_icon)
        ImageView mVipIcon;


        public ViewHolder(FollowMasterAdapter adapter, View view) {
            this.adapter = adapter;
            // All the fields are required bindings, so a row layout missing any of these ids fails
            // here.
            ButterKnife.bind(this, view);
        }
    }
}
