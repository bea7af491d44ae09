/*
 * Lists CollectorBean entries in a BaseAdapter. Each row shows the user's avatar and name, a
 * formatted add time and, when the entry has a biu, that biu's topic image. getView reuses rows
 * through a ViewHolder stored as the view's tag and fills them in initViewHolder, which also
 * attaches ripple listeners. Tapping the avatar opens the user's PeopleDetailsFragment, and
 * tapping the row asks the presenter to show the biu detail. A scale-in entry animation plays
 * until the second notifyDataSetChanged call switches it off.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easemob.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.presenter.topic.ApprovedTopicListPresenter;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.CollectorBean;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 点赞topic
 */
public class ApprovedTopicListAdapter extends BaseAdapter {


    private boolean isRunEnterAnimation = true;
    /**
     * Lets the first notifyDataSetChanged keep the entry animation on; every later notify turns it
     * off.
     */
    private boolean isFirstNotify = true;
    /**
     * The list is held by reference, so the caller's changes appear after notifyDataSetChanged.
     */
    private List<CollectorBean> beanList;
    BaseFragment fragment;
    ApprovedTopicListPresenter approvedTopicListPresenter;

    public ApprovedTopicListAdapter(List<CollectorBean> list, BaseFragment fragment, ApprovedTopicListPresenter approvedTopicListPresenter) {
        this.beanList = list;
        this.fragment = fragment;
        this.approvedTopicListPresenter = approvedTopicListPresenter;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public CollectorBean getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so inflation and binding
        // happen only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_approved_topic, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initViewHolder(holder, i);
        return convertView;
    }

    private void initViewHolder(final ViewHolder holder, final int i) {

        if (isRunEnterAnimation) {
            UiHelper.animateScaleIn(holder.mItemLayout, i);
        }

        final CollectorBean item = getItem(i);
        holder.mUserName.setText(item.getUser().getUserName());
        String message_time_string = item.getAddTime();
        String message_display_time = message_time_string;
        // A value with fractional seconds is cut at its first dot so that it matches the pattern.
        // A dot at index 0 is left in place, because only indexOf > 0 trims.
        try {
            if (message_display_time.indexOf(".") > 0) {
                message_display_time = message_display_time.substring(0, message_display_time.indexOf("."));
            }
            // Any string that does not match this pattern makes parse throw ParseException.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date last_message_time = sdf.parse(message_display_time);
            holder.mMessageTime.setText(DateUtils.getTimestampString(last_message_time));
        } catch (ParseException e) {
            e.printStackTrace();
            if (message_display_time.indexOf(".") > 0) {
                message_display_time = message_display_time.substring(0, message_display_time.indexOf("."));
            }
            holder.mMessageTime.setText(message_display_time);
        }
        // Listeners are replaced on every bind, and each captures the item for this position, so a
        // recycled row never acts on its previous entry.
        holder.mAvatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {

                PeopleDetailsFragment.launch(fragment, item.getUser().getUserInfoId());
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "赞列表_头像点击");
            }
        });
        holder.mItemRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                // Entries without a biu ignore row taps. ClickUtils.isFastClick, keyed by the
                // ripple's view id, can also veto the tap.
                if (item.getBiu() == null) {
                    return;
                }
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                approvedTopicListPresenter.showBiuDetail(item.getBiu().getBiuId());
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "赞列表_作品详情");
            }
        });

        // The avatar is requested at 50dp square. The topic image is requested at a quarter of the
        // screen width square, for example 270 px on a 1080 px wide screen.
        ImageLoader.load(holder.mAvatar, item.getUser().getAvatarUrl())
                .setRound(false)
                .resize(DimenUtils.dpToPx(50.0F), DimenUtils.dpToPx(50.0F))
                .show();

        if (item.getBiu() != null) {
            ImageLoader.load(holder.mTopicImage, item.getBiu().getTopic().getImageUrl())
                    .setRound(false)
                    .resize(WadoApplication.screenWidth / 4, WadoApplication.screenWidth / 4)
                    .show();
        } else {
            // Clearing the URI keeps a recycled row from showing the previous entry's topic image.
            holder.mTopicImage.setImageURI((Uri) null);
        }

    }


    /**
     * The fields are package-visible so the binder class in this package can assign them through
     * ButterKnife.bind.
     */
    public class ViewHolder {
        @BindView(R.id.approved_topic_item)
        RelativeLayout mItemLayout;
        @BindView(R.id.approved_userhead)
        SimpleDraweeView mAvatar;
        @BindView(R.id.approved_username)
        TextView mUserName;
        @BindView(R.id.approved_time)
        TextView mMessageTime;
        @BindView(R.id.approved_topic_image)
        SimpleDraweeView mTopicImage;
        @BindView(R.id.approve_tipoc_item_ripple)
        RippleView mItemRipple;
        @BindView(R.id.approved_userhead_riple)
        RippleView mAvatarRipple;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The first notify, usually the initial data load, keeps the animation running. Any later
        // notify disables it, so updated rows do not scale in again.
        if (isFirstNotify) {
            isFirstNotify = false;
        } else {
            isRunEnterAnimation = false;
        }
    }

    public void setRunEnterAnimation(boolean runEnterAnimation) {
        isRunEnterAnimation = runEnterAnimation;
    }

    /**
     * Drops only the fragment reference; the list and the presenter stay held.
     */
    public void clean() {
        fragment = null;
    }
}
