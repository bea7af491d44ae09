/*
 * Feeds a RecyclerView with user rows. onCreateViewHolder inflates a row and binds its views, and
 * onBindViewHolder fills the avatar, name and VIP badge from the user at that position and wires
 * the row's ripple to the ItemClickListener. The holder is stored in its own itemView's tag, and
 * that tag is what the listener receives on click.
 */
package com.belratro.wado.ui.hot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class HotPeopleAdapter extends RecyclerView.Adapter<HotPeopleAdapter.ViewHolder> {
    private static final String TAG = HotPeopleAdapter.class.getSimpleName();

    /**
     * Held as the caller's reference; getItemCount and getUser read it directly.
     */
    private List<UserBean> users;

    ItemClickListener listener;

    public HotPeopleAdapter(Context c, List<UserBean> people) {
        this.users = people;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_hot_people, parent, false);
        return new ViewHolder(view);
    }

    public UserBean getUser(int position) {
        return this.users.get(position);
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tagging the item view with its own holder lets the click handler pass the holder to the
        // listener.
        holder.itemView.setTag(holder);
        this.bindView(holder, position);
        holder.mMainLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Clicks before setListener is called, or after it is set to null, are ignored.
                // The listener is read at click time, so a later setListener also applies to rows
                // already bound.
                if (listener != null) {
                    listener.onItemClick(rippleView, holder.itemView.getTag());
                }
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Bind view to the position of the adapter
     */
    private void bindView(ViewHolder holder, final int position) {
        UserBean user = this.getUser(position);
        // The avatar is decoded as a 90 dp square converted to pixels.
        ImageLoader.load(holder.mAvatar, user.getAvatarUrl()).setRound(false).autoPlay(false).
                resize(DimenUtils.dpToPx((float)90), DimenUtils.dpToPx((float)90)).show();
        holder.mUsername.setText(user.getUserName());
        // The badge state comes from the user's id, VIP flag and experience together.
        UiHelper.setVipBadge(holder.mVipIcon, user.getUserInfoId(), user.getVip(), user.getExperience());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_people_name) TextView mUsername;
        @BindView(R.id.hot_people_avatar) SimpleDraweeView mAvatar;
        @BindView(R.id.hot_people_layout_ripple) RippleView mMainLayoutRipple;
        @BindView(R.id.item_talent_flag) ImageView mVipIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
