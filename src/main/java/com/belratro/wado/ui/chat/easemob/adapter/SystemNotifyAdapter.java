/*
 * Shows system notifications in an adapter-backed list and turns a tap on a row into navigation
 * inside the app. getView inflates or reuses a row and keeps its ViewHolder in the view tag.
 * initViewHolder fills the message, time, sender name and avatar from the bean at that position. A
 * ripple listener on each row calls onItemClick, which reads the bean's page string and then
 * either posts tab events on the EventBus or adds a fragment over the held BaseFragment. The
 * static open helper reuses that dispatch for a single notice.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.MainTabEvent;
import com.belratro.wado.common.Bus.event.SquareTabEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.SystemNotifyBean;
import com.belratro.wado.navigation.TopicCategoryPresenter;
import com.belratro.wado.ui.chat.ApprovedTopicListFragment;
import com.belratro.wado.ui.chat.NewFansFragment;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.discover.SpecialEventFragment;
import com.belratro.wado.ui.hot.HotCategoryHomeFragment;
import com.belratro.wado.ui.hot.HotPeopleFragment;
import com.belratro.wado.ui.main.event.WebAdvertisementFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.manager.MyIntegralFragment;
import com.belratro.wado.ui.manager.MyReplyTopicFragment;
import com.belratro.wado.ui.square.SquareRecommendUserFragment;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemNotifyAdapter extends BaseAdapter {
    private static final String TAG = SystemNotifyAdapter.class.getSimpleName();

    /**
     * These are the return values of getItemViewType: rows with message text or a non-negative
     * index are MESSAGE_TYPE_SYS, and only those react to taps.
     */
    private static final int MESSAGE_TYPE_TIME = 0;
    private static final int MESSAGE_TYPE_SYS = 1;

    /**
     * Read on every bind to decide whether the row scales in; refresh turns it off from its second
     * call on.
     */
    private boolean isRunEnterAnimation = true;

    /**
     * Stays true until the first refresh, which lets that first refresh keep the enter animation.
     */
    private boolean isFirstNotify = true;

    /**
     * Stored as passed, with no copy, and read directly by getItem and getCount, so changes made
     * to this list appear after refresh.
     */
    private List<SystemNotifyBean> systemNotifyBeans;
    /**
     * Host for every fragment transaction and launch in the click handlers; clean sets it to null.
     */
    private BaseFragment fragment;

    public SystemNotifyAdapter(List<SystemNotifyBean> systemNotifyBeans, BaseFragment fragment) {
        this.systemNotifyBeans = systemNotifyBeans;
        this.fragment = fragment;
    }

    /**
     * Opens over from the page that notice names, as a tap on its row does: a tapped
     * notification of the server's news opens its page so.
     */
    public static void open(BaseFragment from, SystemNotifyBean notice) {
        // Wraps the notice in a one-item adapter and dispatches index 0, so the same rules apply:
        // a notice with an empty message and a negative index is MESSAGE_TYPE_TIME and does
        // nothing.
        new SystemNotifyAdapter(java.util.Collections.singletonList(notice), from).onItemClick(0);
    }

    private void initViewHolder(ViewHolder holder, final int position) {
        // Checked on every bind, so once refresh clears the flag, both recycled and newly shown
        // rows appear without animation.
        if (isRunEnterAnimation) {
            UiHelper.animateScaleIn(holder.mItem, position);
        }
        final SystemNotifyBean systemNotify = getItem(position);
        // 设置内容
        Context context = WadoApplication.appContext;
        // The message goes through SmileUtils.getSmiledText and is set as SPANNABLE so the
        // returned spans stay on the text.
        Spannable span = SmileUtils.getSmiledText(context, systemNotify.getMessage());
        holder.sysMessageContent.setText(span, TextView.BufferType.SPANNABLE);

        // Set again on every bind and capturing this position, so a tap on a recycled row
        // dispatches the position the row was last bound to.
        holder.mItemLayout.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onItemClick(position);
            }
        });


        // 设置时间
        // convert "yyyy-MM-dd HH:mm:ss.SS" to "yyyy-MM-dd HH:mm:ss"

        try {
            String time = systemNotify.getTimestamp();
            // Only a dot after the first character cuts the string; with no dot indexOf gives -1
            // and the text stays whole, e.g. a seconds field ending in 45.12 becomes 45.
            if (time.indexOf(".") > 0) {
                time = time.substring(0, time.indexOf("."));
            }
            // A new SimpleDateFormat is made on each bind; if the start of the text can't be
            // parsed, ParseException leads to the fallback below.
            Date timestampDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            holder.sysMessageTime.setText(com.easemob.util.DateUtils.getTimestampString(timestampDate));
        } catch (ParseException e) {
            e.printStackTrace();
            // The fallback shows the raw timestamp, trimmed at the first dot the same way, instead
            // of the formatted string.
            String time = systemNotify.getTimestamp();
            if (time.indexOf(".") > 0) {
                time = time.substring(0, time.indexOf("."));
            }
            holder.sysMessageTime.setText(time);
        }

        // 设置title
        if (systemNotify.getSenderName() != null && !systemNotify.getSenderName().equals("")) {
            holder.sysMessageName.setText(systemNotify.getSenderName());
        }else{
            holder.sysMessageName.setText(AccountManager.defaultName);
        }


        // Avatars load unrounded and resized to 90 dp on each side; a null or empty URL shows a
        // fixed resource URI instead.
        if (systemNotify.getAvatar() != null && !systemNotify.getAvatar().equals("")) {
            ImageLoader.load(holder.sysMessageAvatar, systemNotify.getAvatar())
                    .setRound(false)
                    .resize(DimenUtils.dpToPx(90.0F), DimenUtils.dpToPx(90.0F))
                    .show();
        } else {
            holder.sysMessageAvatar.setImageURI(Uri.parse("res:///2130837575"));
        }
    }

    public String getDayOfTime(String time) {
        String day = time;
        try {
            // Keeps the first ten characters; a shorter string makes substring throw, which is
            // swallowed so the whole input comes back, e.g. "abc" returns "abc".
            day = time.substring(0, 10);
        } catch (Exception e) {
        }
        return day;
    }

    @Override
    public SystemNotifyBean getItem(int position) {
        return systemNotifyBeans.get(position);
    }

    @Override
    public int getCount() {
        return systemNotifyBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item gets a new id when its place in the list changes.
        return position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given; the holder lives in the view tag, so later
        // binds of that view skip the field lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_notify, parent, false);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initViewHolder(holder, position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values of getItemViewType, although getView inflates the same layout for
        // both.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        SystemNotifyBean systemNotify = getItem(position);
        // Example: message "hi" with index -1 is SYS, an empty message with index 0 is SYS, and a
        // null message with index -1 is TIME.
        if ((systemNotify.getMessage() != null && !systemNotify.getMessage().equals(""))
                ||systemNotify.getIndex() >= 0) {
            return MESSAGE_TYPE_SYS;
        }
        return MESSAGE_TYPE_TIME;
    }

    public void refresh() {
        // 只有第一次刷新保留进场动画
        if (isFirstNotify) {
            isFirstNotify = false;
        } else {
            isRunEnterAnimation = false;
        }
        notifyDataSetChanged();
    }

    public void setRunEnterAnimation(boolean flag) {
        this.isRunEnterAnimation = flag;
    }

    public void clean() {
        // The navigation branches in onItemClick use this field, so they need a non-null fragment
        // and must not run after this.
        this.fragment = null;
    }

    private void jumpToCategory(String category) {
        if (category == null || category.equals("")) {
            return;
        }
        Logger.error(TAG, "category:" + category);
        // Keeps only the part before the first comma, e.g. "12,34" becomes "12"; a leading comma
        // yields an empty string, which the check below turns into no navigation.
        if (category.contains(",")) {
            category = category.substring(0, category.indexOf(","));
            category = category.replace(category + ",", "");
        }
        if (category != null && !category.equals("")) {
            fragment.showDefaultWaiting();
            TopicCategoryPresenter.open(fragment.getFragmentManager(), fragment, category, 19);
        }
    }

    private void jumpToHotPeople(String value) {
        // value is not read; this opens the same HotPeopleFragment page as the hot_users branch in
        // onItemClick.
        FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                HotPeopleFragment.newInstance(null, 2),
                fragment, "", 0);
    }

    private void jumpToWebView(String value) {
        Logger.info(TAG, "jump to webview, url:" + value);

        // The check comes after the log line, so an empty value is still logged but opens nothing.
        if (value == null || value.equals("")) {
            return;
        }
        // The URL reaches WebAdvertisementFragment inside an AdvertisementBean that has only its
        // value set.
        AdvertisementBean advertisementBean = new AdvertisementBean();
        advertisementBean.setValue(value);
        FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                WebAdvertisementFragment.newInstance(advertisementBean), fragment,
                "", 0);
    }

    private void jumpToTopicDetail(String value) {
        try {
            // Long.valueOf throws on a null or non-numeric value; the catch logs it, and the tap
            // does nothing.
            TopicDetailFragment.launch(fragment, Long.valueOf(value));
        } catch (Exception e) {
            Logger.error(TAG, "", e);
        }
    }

    private void jumpToUserDetail(String value) {
        try {
            PeopleDetailsFragment.launch(fragment, Long.valueOf(value));
        } catch (Exception e) {
            Logger.error(TAG, "", e);
        }
    }

    final void onItemClick(int position) {
        // The analytics event fires on every tap, before the type check, so taps on
        // MESSAGE_TYPE_TIME rows are counted too.
        AnalyticsUtils.onEvent("clickCountFormal","clickPlace","系统通知_点击消息");
        if (getItemViewType(position) == MESSAGE_TYPE_SYS) {
            SystemNotifyBean systemNotifyBean = getItem(position);
            // A null page ends the tap here; a page string that matches none of the branches below
            // also does nothing.
            if (systemNotifyBean == null || systemNotifyBean.getPage() == null) {
                return;
            }
            if (systemNotifyBean.getPage().equals("square_recommend")) {
                // 跳转到推荐话题
                EventBus.getInstance().post(new MainTabEvent(0));
                EventBus.getInstance().post(new SquareTabEvent(0));
            } else if (systemNotifyBean.getPage().equals("square_follow")) {
                EventBus.getInstance().post(new MainTabEvent(0));
                EventBus.getInstance().post(new SquareTabEvent(1));
            } else if (systemNotifyBean.getPage().equals("recommend_friends")) {
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        new SquareRecommendUserFragment(), fragment, "", 0);
            } else if (systemNotifyBean.getPage().equals("discovery")) {
                // 跳转到发现
                EventBus.getInstance().post(new MainTabEvent(1));
            } else if (systemNotifyBean.getPage().equals("hot_users")) {
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        HotPeopleFragment.newInstance(null, 2),
                        fragment, "", 0);
            } else if (systemNotifyBean.getPage().equals("event")) {
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        new SpecialEventFragment(), fragment,
                        "", 0);
            } else if (systemNotifyBean.getPage().equals("hot_categories")) {
                // 跳转到热门话题
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        new HotCategoryHomeFragment(), fragment,
                        "", 0);
            } else if (systemNotifyBean.getPage().equals("new_categories")) {
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        HotCategoryHomeFragment.newInstance(1),
                        fragment,
                        "", 0);
            } else if (systemNotifyBean.getPage().equals("category")) {
                // Only category, user, biu and url pass getValue on, each to a helper that checks
                // it; the other pages ignore value.
                jumpToCategory(systemNotifyBean.getValue());
            } else if (systemNotifyBean.getPage().equals("user")) {
                // 用户首页
                jumpToUserDetail(systemNotifyBean.getValue());
            } else if (systemNotifyBean.getPage().equals("new_reply")) {
                // new_reply, new_like and new_follower add their fragment tagged with its class
                // simple name; the other pages use an empty tag.
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        new MyReplyTopicFragment(), fragment, MyReplyTopicFragment.class.getSimpleName(), 0);
            } else if (systemNotifyBean.getPage().equals("new_like")) {
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        new ApprovedTopicListFragment(), fragment, ApprovedTopicListFragment.class.getSimpleName(), 0);
            } else if (systemNotifyBean.getPage().equals("biu")) {
                // 跳转到话题详情页
                jumpToTopicDetail(systemNotifyBean.getValue());
            } else if (systemNotifyBean.getPage().equals("new_follower")) {
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        new NewFansFragment(), fragment, NewFansFragment.class.getSimpleName(), 0);
            } else if (systemNotifyBean.getPage().equals("point")) {
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container,
                        MyIntegralFragment.newInstance(AccountManager.getInstance()),
                        fragment, "", 0);
            } else if (systemNotifyBean.getPage().equals("url")) {
                // 跳转到web view
                jumpToWebView(systemNotifyBean.getValue());
            }
        }
    }

    public static class ViewHolder {
        final SystemNotifyAdapter adapter;
        @BindView(R.id.sys_message_content)
        TextView sysMessageContent;
        @BindView(R.id.sys_message_time)
        TextView sysMessageTime;
        @BindView(R.id.sys_message_name)
        TextView sysMessageName;
        @BindView(R.id.sys_message_avatar)
        SimpleDraweeView sysMessageAvatar;
        @BindView(R.id.old_password_visibility_flag_ripple)
        RippleView mItemLayout;
        @BindView(R.id.sys_message_item)
        LinearLayout mItem;

        ViewHolder(SystemNotifyAdapter adapter, View view) {
            this.adapter = adapter;

            // ButterKnife.bind fills the @BindView fields from this row view through the generated
            // ViewBinder; a view missing from the layout leaves its field null.
            ButterKnife.bind(this, view);
        }
    }
}
