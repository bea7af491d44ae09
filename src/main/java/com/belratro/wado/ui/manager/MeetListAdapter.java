/*
 * Backs a list of users with rows showing avatar, name, an optional bracketed remark, gender, VIP
 * badge and signature, plus a follow-options button when viewType is 1. getView reuses row views
 * through a holder kept in the view tag and binds the user at that position. A row tap posts a
 * PeopleDetailsEvent, and the options tap hands the follow action to the presenter.
 * notifyDataSetChanged also controls a scale-in animation, which survives the first notification
 * and is switched off by later ones.
 */
package com.belratro.wado.ui.manager;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.PeopleDetailsEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.member.MeetListPresenter;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class MeetListAdapter extends BaseAdapter {

    /**
     * The caller's list, stored as given; getView and the click handlers read it each time, so
     * changes to it appear after notifyDataSetChanged.
     */
    List<UserBean> users;

    int viewType;

    private boolean animationEnabled = true;

    /**
     * True until the first notifyDataSetChanged, which is let through without turning the
     * animation off.
     */
    private boolean firstLayout = true;

    MeetListPresenter presenter;

    private LayoutInflater inflater;

    public MeetListAdapter(MeetListPresenter presenter,List<UserBean> users, int viewType,LayoutInflater inflater) {
        this.users = users;
        this.presenter = presenter;
        this.viewType  = viewType;
        this.inflater = inflater;
    }

    public UserBean getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sets the avatar of each attached row to a URI parsed from an empty string and clears the
     * avatar's tag. Null children and rows without a holder or avatar are skipped.
     */
    public void releaseAvatars(ListView listView) {
        if (listView == null) {
            return;
        }
        for (int index = 0; index < listView.getChildCount(); index++) {
            View childView = listView.getChildAt(index);
            if (childView == null) {
                continue;
            }
            ViewHolder holder = (ViewHolder) childView.getTag();
            if (holder == null || holder.avatar == null) {
                continue;
            }
            holder.avatar.setImageURI(Uri.parse(""));
            holder.avatar.setTag(null);
        }
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        ViewHolder holder;

        // A fresh row is inflated and its holder is stored in the tag; a recycled row reads that
        // holder back, so the tag has to be set on every inflate.
        if(view == null){
            view  = inflater.inflate(R.layout.item_followings,parent,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }

        if (animationEnabled) {
            UiHelper.animateScaleIn(holder.mItemLayout, position);
        }

        final UserBean bean = getUser(position);

        // A user with no name hides the row. Named users set it visible again below, because a
        // recycled view may have been hidden. A null user binds nothing and leaves the row as it
        // was.
        if(bean != null && bean.getUserName() == null){
            view.setVisibility(View.GONE);
        }else {

            if (bean != null) {
                view.setVisibility(View.VISIBLE);

                ImageLoader.load(holder.avatar, bean.getAvatarUrl())
                        .resize(DimenUtils.dpToPx(54), DimenUtils.dpToPx(54)).show();


                // An empty or null remark clears the alias text so a reused row does not keep the
                // previous user's remark.
                if (getUser(position).getRemarks() != null && !getUser(position).getRemarks().equals("")) {
                    holder.alias.setText(inflater.getContext().getString(R.string.brackets_string, getUser(position).getRemarks()));
                } else {
                    holder.alias.setText("");
                }
                holder.userName.setText(getUser(position).getUserName());

                // A gender value of 1 selects one icon; any other value, including 0, selects the
                // other.
                UiHelper.setGenderIcon(holder.gender, bean.getGender() == 1);

                UiHelper.setVipBadge(holder.mVipIcon, bean.getUserInfoId(), bean.getVip(), bean.getExperience());

                // The same viewType == 1 test is passed to the presenter as the follow flag.
                holder.optionsImage.setVisibility(viewType == 1 ? View.VISIBLE : View.GONE);
                if (getUser(position).getSignature() != null && !getUser(position).getSignature().equals("")) {
                    holder.signature.setText(getUser(position).getSignature());
                } else {
                    holder.signature.setText(R.string.no_signature);
                }

                holder.itemRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                    @Override
                    public void onComplete(final RippleView rippleView) {
                        // Fast taps on the same view id are dropped. The user id is read from the
                        // list at tap time, not from the captured bean.
                        if (!ClickUtils.isFastClick(rippleView.getId())) {
                        /*
                        * 跳转 至用户详情
                        * */
                            EventBus.getInstance().post(new PeopleDetailsEvent(users.get(position).getUserInfoId()));
                        }
                    }
                });
                holder.followRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                    @Override
                    public void onComplete(final RippleView rippleView) {
                        if (!ClickUtils.isFastClick(rippleView.getId())) {
                            // Passes the bound position and the user fields captured when the row
                            // was bound.
                            presenter.handleFollowAction(viewType == 1, position, bean.getUserName(), bean.getUserInfoId(), bean.getAvatarUrl(), bean.getGender());
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // For example, the initial load keeps the entrance animation, and a later refresh turns it
        // off. setAnimationEnabled can turn it back on only until the next notification.
        if (firstLayout) {
            firstLayout = false;
        } else {
            animationEnabled = false;
        }
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public class ViewHolder {

        @BindView(R.id.followings_item_layout)
        FrameLayout mItemLayout;

        @BindView(R.id.item_followings_avatar)
        SimpleDraweeView avatar;

        @BindView(R.id.item_followings_name)
        TextView userName;

        @BindView(R.id.following_options)
        ImageView optionsImage;

        @BindView(R.id.item_followings_gender)
        ImageView gender;

        @BindView(R.id.item_meet_signature)
        TextView signature;

        @BindView(R.id.item_alias)
        TextView alias;

        @BindView(R.id.followings_item_ripple)
        RippleView itemRipple;

        @BindView(R.id.following_options_ripple)
        RippleView followRipple;

        @BindView(R.id.meet_list_user_vip_icon)
        ImageView mVipIcon;


        /**
         * ButterKnife fills the annotated fields from this row view; a missing required view makes
         * binding throw.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
