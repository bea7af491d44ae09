/*
 * Lists the current user's reply threads, one row per ReplyBiuBean. Each row shows a title naming
 * the other party with that name highlighted, the topic text, the reply text, the time and an
 * image. getView reuses rows through the ViewHolder stored as the row tag. It fills a row one way
 * when the topic is live (state 1 with a topic) and another way when the topic is deleted. It also
 * wires two ripple areas whose completion goes through postReplyClick to post a ReplyClickEvent on
 * the event bus. The scale-in animation stays on until the second notifyDataSetChanged call.
 * recycleImages clears the images of the rows that are on screen.
 */
package com.belratro.wado.ui.manager;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ReplyClickEvent;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.ReplyBiuBean;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class MyReplyTopicAdapter extends BaseAdapter {
    /**
     * One span object built in the constructor is reused for every highlight in every row.
     */
    private ForegroundColorSpan highlightSpan;
    private boolean animateEnabled = true;
    private LayoutInflater inflater;
    /**
     * Held by reference, so the caller must call notifyDataSetChanged after changing this list.
     */
    private List<ReplyBiuBean> replyBiuList;
    /**
     * Lets the first notifyDataSetChanged pass without turning off animation.
     */
    private boolean firstLoad = true;

    public MyReplyTopicAdapter(LayoutInflater inflater, List<ReplyBiuBean> replyBiuList) {
        this.inflater = inflater;
        this.replyBiuList = replyBiuList;
        // The highlight colour is resolved once, from the inflater's context.
        highlightSpan = new ForegroundColorSpan(inflater.getContext().getResources().getColor(R.color.base_color));
    }


    /**
     * The text is rebuilt from a plain string, so any earlier span on the view is dropped before
     * the new one is set. The indices must lie within the text, or setSpan throws. Example: a name
     * "Ann" after a four-character prefix gives span 4 to 7.
     */
    private void applyHighlight(TextView textView, int startIndex, int endIndex) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        builder.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    final void postReplyClick(int position,boolean isReply){
        // Positions past the end are ignored, since the list may have shrunk after the listener
        // was attached.
        if(position>=getCount()){
            return;
        }
        // Only rows with state 1 post an event; deleted-topic rows do nothing.
        if(replyBiuList.get(position)!=null&&replyBiuList.get(position).getState()==1) {
            long biuId = replyBiuList.get(position).getBiuId();
            String displayName = null;
            // For a topic click (isReply false) the event carries userId 0 and a null name, with
            // only the biu id.
            long userId = 0;
            if(isReply){
                // If the current user wrote this reply, the target is the user in getUserInfo;
                // otherwise it is the reply's author.
                if (AccountManager.getInstance().getUserInfoId() == getReplyBiu(position).getTopicReply().getUserInfoId()) {
                    displayName = getReplyBiu(position).getUserInfo().getUserName();
                    userId = getReplyBiu(position).getUserInfo().getUserInfoId();
                } else {
                    displayName = getReplyBiu(position).getTopicReply().getUserName();
                    userId = getReplyBiu(position).getTopicReply().getUserInfoId();
                }
            }
            ReplyClickEvent event = new ReplyClickEvent(isReply,userId,displayName,biuId);
            if(isReply){
                // Only reply clicks carry the reply id, so receivers can tell which reply is
                // answered.
                event.replyId = getReplyBiu(position).getTopicReply().getReplyId();
            }
            EventBus.getInstance().post(event);
        }
    }





    /**
     * Throws from List.get for a position outside the list.
     */
    public ReplyBiuBean getReplyBiu(int position) {
        return replyBiuList.get(position);
    }

    /**
     * Only rows currently attached to the ListView are reached; recycled rows off screen keep
     * their images.
     */
    public void recycleImages(ListView listView){
        if(listView!=null) {
            for(int i = 0;i < listView.getChildCount(); i ++){
                View convertView  = listView.getChildAt(i);
                if(convertView!=null){
                    ViewHolder holder = (ViewHolder)convertView.getTag();
                    if(holder!=null &&  holder.replyTopicImage!=null) {
                        // An empty Uri and a null tag clear the drawee so the next bind starts
                        // with no image.
                        holder.replyTopicImage.setImageURI(Uri.parse(""));
                        holder.replyTopicImage.setTag(null);
                    }
                }
            }
        }
    }


    public void setAnimateEnabled(boolean animateEnabled) {
        this.animateEnabled = animateEnabled;
    }

    @Override
    public int getCount() {
        return replyBiuList.size();
    }

    @Override
    public Object getItem(int position) {
        return getReplyBiu(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReplyBiuBean replyBiuBean = getReplyBiu(position);
        ViewHolder holder;
        // attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_reply_topic_list, parent, false);
            holder = new ViewHolder(this,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The animation reruns on every bind while enabled, with the position passed through.
        if (animateEnabled) {
            UiHelper.animateScaleIn(holder.itemLayout, position);
        }

        // Used when no name is available; its length then drives the highlight range.
        String userName = "[用户]";
        //biu有效
        if(replyBiuBean.getState()==1&&replyBiuBean.getTopic()!=null){
            // Set visible again because a recycled row may have had its image hidden.
            holder.replyTopicImage.setVisibility(View.VISIBLE);
            //发biu
            if (AccountManager.getInstance().getUserInfoId() == replyBiuBean.getTopicReply().getUserInfoId()) {
                if(replyBiuBean.getUserInfo()!=null) {
                    if (replyBiuBean.getUserInfo().getUserName() != null) {
                        userName = replyBiuBean.getUserInfo().getUserName();
                    }
                    int length = userName.length();
                    //biu没有联级回复
                    if (replyBiuBean.getTopicReply().getReplyUserName() == null || replyBiuBean.getTopicReply().getReplyUserName().equals("")) {
                        holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_other_topic_title), userName));
                        applyHighlight(holder.replyTopicTitle, 4, 4 + length);
                    } else {
                        // The cascaded-reply format is also expected to place the name at offset
                        // 4, since the highlight after this branch uses that range.
                        holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_other_title), userName));
                    }
                    applyHighlight(holder.replyTopicTitle, 4, 4 + length);
                }else{
                    // With no user info, a fixed title is shown without highlight.
                    holder.replyTopicTitle.setText(inflater.getContext().getString(R.string.reply_other_topic_title_no_user_name));
                }
            }
            //回biu
            else {
                // When another user wrote the reply, that user's name leads the title, so the
                // highlight runs from 0 to the name's length.
                if (replyBiuBean.getTopicReply().getUserName() != null) {
                    userName = replyBiuBean.getTopicReply().getUserName();
                }
                int length = userName.length();
                //biu没有联级回复
                if (replyBiuBean.getTopicReply().getReplyUserName() == null || replyBiuBean.getTopicReply().getReplyUserName().equals("")) {
                    holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_my_topic_title), userName));
                    applyHighlight(holder.replyTopicTitle, 0, length);
                }
                //biu有联级回复
                else {
                    // The reply's target name is compared with the current user's name to choose
                    // the "replied to me" wording.
                    if (replyBiuBean.getTopicReply().getReplyUserName().equals(AccountManager.getInstance().getUserName())) {
                        holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_me_title), userName));
                    } else {
                        holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_my_topic_title), userName));
                    }
                    applyHighlight(holder.replyTopicTitle, 0, length);
                }
            }
            // If the time cannot be formatted, the remaining fields are still bound and the time
            // is cleared.
            holder.replyTopicText.setText(replyBiuBean.getTopic().getText());
            try {
                holder.replyTime.setText(ClickUtils.formatTime(replyBiuBean.getTopicReply().getCreateTime()));
            }catch(Exception ex){
                holder.replyTime.setText("");
            }
            // A reply with a non-empty image URL shows a fixed placeholder label; otherwise its
            // text goes through SmileUtils, which returns a Spannable.
            if(replyBiuBean.getTopicReply().getImageUrl()!=null&&!replyBiuBean.getTopicReply().getImageUrl().equals("")){
                Spannable span = SmileUtils.getSmiledText(WadoApplication.getInstance(), "[图片]");
                holder.replyText.setText(span,TextView.BufferType.SPANNABLE);
            }else {
                Spannable span = SmileUtils.getSmiledText(WadoApplication.getInstance(), replyBiuBean.getTopicReply().getText());
                holder.replyText.setText(span, TextView.BufferType.SPANNABLE);
            }
            // A topic with a null image URL shows the user's avatar when user info exists. A topic
            // with a non-empty image URL shows that image. Anything else hides the image. Both
            // images load as a square of a sixth of the screen width, for example 180 px on a 1080
            // px screen.
            if(replyBiuBean.getTopic().getImageUrl()==null&&replyBiuBean.getUserInfo()!=null) {
                UiHelper.loadAvatar(holder.replyTopicImage, replyBiuBean.getUserInfo().getAvatarUrl(), WadoApplication.screenWidth / 6, WadoApplication.screenWidth / 6, false);
            }else if(replyBiuBean.getTopic().getImageUrl()!=null&&!replyBiuBean.getTopic().getImageUrl().equals("")){
                UiHelper.loadAvatar(holder.replyTopicImage, replyBiuBean.getTopic().getImageUrl(), WadoApplication.screenWidth / 6, WadoApplication.screenWidth / 6, false);
            }else{
                holder.replyTopicImage.setVisibility(View.GONE);
            }
        }
        //biu已失效
        else{
            // The deleted-topic branch picks its titles like the live branch, but here the
            // offset-4 highlight is applied only when user info exists.
            if (AccountManager.getInstance().getUserInfoId() == replyBiuBean.getTopicReply().getUserInfoId()) {
                if(replyBiuBean.getUserInfo()!=null&&replyBiuBean.getUserInfo().getUserName()!=null){
                    userName = replyBiuBean.getUserInfo().getUserName();
                }
                int length = userName.length();
                if(replyBiuBean.getUserInfo()!=null) {
                    if (replyBiuBean.getTopicReply().getReplyUserName() == null || replyBiuBean.getTopicReply().getReplyUserName().equals("")) {
                        holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_other_topic_title), userName));
                    } else {
                        holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_other_title), userName));
                    }
                    applyHighlight(holder.replyTopicTitle, 4, 4+length);
                }else{
                    holder.replyTopicTitle.setText(inflater.getContext().getString(R.string.reply_other_topic_title_no_user_name));
                }
            } else {
                if (replyBiuBean.getTopicReply().getUserName() != null) {
                    userName = replyBiuBean.getTopicReply().getUserName();
                }
                int length = userName.length();
                //biu没有联级回复
                if (replyBiuBean.getTopicReply().getReplyUserName() == null || replyBiuBean.getTopicReply().getReplyUserName().equals("")) {
                    holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_my_topic_title), userName));
                    applyHighlight(holder.replyTopicTitle, 0,length);
                }
                //biu有联级回复
                else {
                    // As for a live topic: "replied to me" only when the reply answered me.
                    if (replyBiuBean.getTopicReply().getReplyUserName().equals(AccountManager.getInstance().getUserName())) {
                        holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_me_title), userName));
                    } else {
                        holder.replyTopicTitle.setText(String.format(inflater.getContext().getString(R.string.reply_my_topic_title), userName));
                    }
                    applyHighlight(holder.replyTopicTitle, 0, length);
                }
            }
            // In this branch the reply text is set without SmileUtils, and a formatTime exception
            // is not caught here.
            holder.replyText.setText(replyBiuBean.getTopicReply().getText());
            holder.replyTime.setText(ClickUtils.formatTime(replyBiuBean.getTopicReply().getCreateTime()));
            holder.replyTopicText.setText("该话题已被删除");
            // The image is hidden since a deleted topic has no picture to show.
            holder.replyTopicImage.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so the captured position always matches the row's
        // current item. A topic-area tap posts with isReply false, and a reply-area tap with true.
        holder.topicLayout.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public  void onComplete(RippleView rippleView) {
                if(!ClickUtils.isFastClick(rippleView.getId())) {
                    postReplyClick(position, false);
                }
            }
        });
        holder.replyLayout.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public  void onComplete(RippleView rippleView) {
                if(!ClickUtils.isFastClick(rippleView.getId())) {
                    postReplyClick(position, true);
                }
            }
        });
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Animation stays on through the first call and is turned off from the second call on, so
        // only the initial fill animates.
        super.notifyDataSetChanged();
        if (firstLoad) {
            firstLoad = false;
        } else {
            animateEnabled = false;
        }
    }

    /**
     * Stored as each row's tag so a reused row skips the view lookups.
     */
    public static class ViewHolder {
        @BindView(R.id.reply_topic_item)
        RelativeLayout itemLayout;
        @BindView(R.id.reply_topic_title)
        TextView replyTopicTitle;
        @BindView(R.id.reply_topic_text)
        TextView replyTopicText;
        @BindView(R.id.reply_text)
        TextView replyText;
        @BindView(R.id.reply_time)
        TextView replyTime;
        @BindView(R.id.reply_topic_image)
        SimpleDraweeView replyTopicImage;
        @BindView(R.id.reply_content_layout)
        RippleView topicLayout;
        @BindView(R.id.reply_topic_content)
        RippleView replyLayout;
        final MyReplyTopicAdapter adapter;

        public ViewHolder(MyReplyTopicAdapter adapter,View view) {
            this.adapter = adapter;
            // Fills the @BindView fields from the row view through the holder's ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
