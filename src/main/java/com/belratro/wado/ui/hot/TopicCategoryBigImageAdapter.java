/*
 * Feeds a RecyclerView with topic cards drawn from a shared list of BiuBean items, inflating one
 * item_square_recommend_biu layout per entry. onCreateViewHolder inflates the card and lets
 * ButterKnife fill the ViewHolder. onBindViewHolder runs bindItem to write text, images, counts
 * and badges, then attaches click listeners, ripple behaviour, margins and a one-off entry
 * animation. Each holder is stored as its item view's tag, so resetImages and the refresh and
 * approve-change methods can reach a visible card through getChildAt and update both the BiuBean
 * and its views in place without a rebind. Click handlers forward to listeners supplied by the
 * host and share the clicksDisabled flag, which the approve-change methods set back to false.
 */
package com.belratro.wado.ui.hot;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.listener.follow.FollowListener;
import com.belratro.wado.listener.biu.ApproveCallback;
import com.belratro.wado.listener.biu.ApproveListener2;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ApproveEvent;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.ResourceUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.LaunchPkJobBean;
import com.belratro.wado.model.models.TopicImageSizeBean;
import com.belratro.wado.model.models.TopicReplyBean;
import com.belratro.wado.navigation.TopicActionListener;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import android.support.v7.widget.CardView;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onCreateViewHolder and onBindViewHolder work with the
 * base holder type and cast to this class's ViewHolder.
 */
public class TopicCategoryBigImageAdapter extends RecyclerView.Adapter {

    private static final String logTag = TopicCategoryBigImageAdapter.class.getSimpleName();

    /**
     * Kept by reference exactly as passed in. Changes the refresh methods make to its beans are
     * therefore visible to the caller, and the caller's changes appear on the next bind.
     * getItemCount reads its size directly.
     */
    private List<BiuBean> biuList; //展示的主题列表

    /**
     * Looked up by biuId in bindItem. An item with no entry here loads its image with a 0 x 0 size
     * hint.
     */
    private HashMap<Long, TopicImageSizeBean> topicSizes; //图片的宽高信息(biuId-->size)

    /**
     * May be null; while it is, the follow ripple ignores taps.
     */
    FollowListener followListener;

    /**
     * Receives share taps; when null, the share ripple does nothing.
     */
    ApproveListener2 approveListener;

    TopicActionListener topicActionListener; //主题的事件监听

    ItemClickListener itemClickListener;  //item点击监听

    /**
     * Receives approve and cancel-approve taps from mApproveLayout; when null, that button does
     * nothing.
     */
    ApproveCallback collectListener;  //收藏的事件监听

    /**
     * Passed through unchanged to TopicActionListener.onPkClick together with the tapped item.
     */
    BaseFragment fragment;

    /**
     * When true, the approve, comment, detail, reply-list and follow handlers return early. The
     * user, avatar, share and PK handlers never read it. onApproveChanged and onUnapproveChanged
     * set it back to false for each matching visible card.
     */
    boolean clicksDisabled = false;

    /**
     * Starts true, so the first cards bound slide up from below the screen. It is cleared only
     * inside the delayed runnable, so every holder bound in the 300 ms before the first runnable
     * runs also gets the entry animation.
     */
    boolean shouldAnimateEntry = true;

    /**
     * 构造方法
     *
     * @param biuList             展示的主题列表
     * @param topicSizes          图片的宽高信息
     * @param topicActionListener 主题的事件监听
     * @param followListener      关注的事件监听
     * @param approveListener     分享的事件监听
     * @param favListener         收藏的事件监听
     */
    public TopicCategoryBigImageAdapter(List<BiuBean> biuList,
                                        HashMap<Long, TopicImageSizeBean> topicSizes,
                                        TopicActionListener topicActionListener,
                                        FollowListener followListener,
                                        ApproveListener2 approveListener,
                                        ApproveCallback favListener,
                                        BaseFragment fragment) {
        super();
        // Every argument is stored as given, with no null checks. itemClickListener is not among
        // them and stays null until setItemClickListener is called.
        this.biuList = biuList;
        this.topicSizes = topicSizes;
        this.topicActionListener = topicActionListener;
        this.followListener = followListener;
        this.approveListener = approveListener;
        this.collectListener = favListener;
        this.fragment = fragment;
    }

    //设置点赞界面显示
    private void bindApproveState(final ViewHolder holder, BiuBean biu) {
        // The pop on the circle and thumb plays only when the circle is actually shown, which
        // bindItem allows only for posts with an image. The icon and count animation runs in every
        // case.
        if (holder.mApproveCircle.isShown()) {
            UiHelper.animatePop(holder.mApproveCircle, holder.mApproveThumb);
        }
        UiHelper.animateApprove(holder.mApproveIcon, holder.mApproveNum, biu);
    }

    //设置回复界面列表UI（最多显示3条回复）
    private void showReplyPreview(List<TopicReplyBean> allReplyList, final LinearLayout parentLay) {
        // A null container is skipped. Otherwise the container is emptied first, so a recycled
        // holder never keeps reply rows from the item it showed before.
        if (parentLay != null) {
            parentLay.removeAllViews();
            int i = 0;
            for (TopicReplyBean topicReply : allReplyList) {
                // The counter is raised before the test, so the first three replies get rows (i =
                // 1, 2, 3). The method returns on the fourth reply, and any later ones are never
                // read.
                if (++i <= 3) {
                    LinearLayout singleReplyLay = new LinearLayout(parentLay.getContext());
                    TextView user = new TextView(parentLay.getContext());
                    // Each row is a LinearLayout in its default horizontal orientation. It holds
                    // the author as "name : ", an optional "@name" for the user replied to, and
                    // the reply text.
                    user.setText(topicReply.getUserName().concat(" : "));
                    user.setTextColor(parentLay.getContext().getResources().getColor(R.color.base_color));
                    user.setTextSize(13);
                    TextView replyUser = null;
                    // The "@" label is built only when the replied-to name is non-null and not
                    // empty. Its 3dp right margin separates it from the reply text.
                    if (topicReply.getReplyUserName() != null && !topicReply.getReplyUserName().equals("")) {
                        replyUser = new TextView(singleReplyLay.getContext());
                        replyUser.setText("@".concat(topicReply.getReplyUserName()));
                        replyUser.setTextColor(parentLay.getContext().getResources().getColor(R.color.base_color));
                        replyUser.setTextSize(13);
                        LinearLayout.LayoutParams linearLayoutParamsWC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayoutParamsWC.rightMargin = DimenUtils.dpToPx(3);
                        replyUser.setLayoutParams(linearLayoutParamsWC);
                    }
                    TextView text = new TextView(singleReplyLay.getContext());
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayoutParams.bottomMargin = DimenUtils.dpToPx(8);
                    // Single line with a trailing ellipsis, so each preview row takes one line
                    // however long the reply is.
                    text.setSingleLine();
                    text.setEllipsize(TextUtils.TruncateAt.END);
                    text.setLayoutParams(linearLayoutParams);
                    // A reply that carries an image URL shows a string resource that ResourceUtils
                    // picks from its replyId, in place of its text. Other replies show their text
                    // as returned by SmileUtils.getSmiledText.
                    if (topicReply.getImageUrl() != null && !topicReply.getImageUrl().equals("")) {
                        text.setText(String.valueOf(text.getContext().getResources()
                                .getString(ResourceUtils.getReplyTextRes(topicReply.getReplyId()))));
                    } else {
                        text.setText(SmileUtils.getSmiledText(parentLay.getContext(), topicReply.getText()));
                    }
                    text.setTextColor(parentLay.getContext().getResources().getColor(R.color.card_username));
                    text.setTextSize(13);
                    singleReplyLay.addView(user);
                    if (replyUser != null) {
                        singleReplyLay.addView(replyUser);
                    }
                    singleReplyLay.addView(text);
                    // Rows are appended in list order, so the first entries of the reply list sit
                    // at the top of the preview.
                    parentLay.addView(singleReplyLay);
                } else
                    return;
            }
        }
    }

    //获取BiuBean对象
    public BiuBean getBiu(int position) {
        // Throws IndexOutOfBoundsException for a position outside biuList. Click handlers call it
        // at tap time, using the position captured when the card was bound.
        return this.biuList.get(position);
    }

    //设置主题数据
    private void bindItem(final ViewHolder holder, final int position) {
        // Any exception while filling the card, such as a bean with a null user or topic, is
        // caught below and logged. The card is then left partly filled.
        try {
            // Reply and share counts of zero show the word labels "评论" and "分享" in place of the
            // number.
            BiuBean biu = getBiu(position);
            //用户名
            holder.mUserName.setText(biu.getUserInfo().getUserName());
            //回复数
            holder.mReplyNumber.setText(biu.getTopic().getReplies() == 0 ? "评论" : String.valueOf(biu.getTopic().getReplies()));
            //更新时间
            holder.mCreateTime.setText(ClickUtils.formatTime(biu.getCreateTime()));
            //分享数
            holder.mShareCount.setText(biu.getShareCount() == 0 ? "分享" : String.valueOf(biu.getShareCount()));
            //该主题是否有分类
            boolean hasCategory = biu.getCategories() != null && !biu.getCategories().equals("") && !biu.getCategories().equals("null");
            //如果存在文本则显示出来
            if ((biu.getTopic().getText() != null && !biu.getTopic().getText().trim().equals("")) || hasCategory) {
                //设置话题所属分类
                String categoryStr = "";
                // hasCategory is true only when categories is non-null, not empty and not the
                // literal text "null". The content view is shown when the trimmed text is
                // non-empty or a category exists.
                if (hasCategory) {
                    categoryStr = "#" + biu.getCategories() + "#";
                }
                //话题的文本内容
                String text = biu.getTopic().getText() == null ? "" : biu.getTopic().getText();
                // Two spaces separate non-empty text from the category tag. Empty text gets no
                // spaces, so the tag then starts at index 0.
                if(text != null && !text.equals("")){
                    //增加两个空格
                    text = text.concat("  ");
                }
                // Worked example: text "hello" becomes "hello  " (length 7) and category "news"
                // becomes "#news#" (length 6). The string is then "hello  #news#", and
                // TopicTagSpan covers indices 7 to 13, the tag only. Without a category the span's
                // start and end are equal.
                SpannableString textAndCategory = new SpannableString(text + categoryStr);
                textAndCategory.setSpan(new TopicTagSpan(this, text + categoryStr, biu), text != null?text.length():0,
                        (text != null?text.length():0) + categoryStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTopicContext.setVisibility(View.VISIBLE);
                holder.mTopicContext.setText(textAndCategory, TextView.BufferType.SPANNABLE);
            } else {
                // Text that is only whitespace, with no category, hides the content view entirely.
                holder.mTopicContext.setVisibility(View.GONE);
            }
            //是否关注该用户
            if (biu.getUserInfo().getUserInfoId() == AccountManager.getInstance().getUserInfoId() || biu.getUserInfo().getIsFollowing() == 1)
                holder.mAttendOther.setVisibility(View.GONE);
            else
                holder.mAttendOther.setVisibility(View.VISIBLE);
            //显示点赞状态
            if (biu.getCollected() == 1)
                holder.mApproveIcon.setImageResource(R.drawable.approved);
            else
                holder.mApproveIcon.setImageResource(R.drawable.approve);
            // A count of zero or below shows the topic_approve string in place of a number. The
            // icon just above uses the approved drawable only when collected equals 1.
            if (biu.getCollections() <= 0) {
                holder.mApproveNum.setText(R.string.topic_approve);
            } else {
                holder.mApproveNum.setText(String.valueOf(biu.getCollections()));
            }
            //设置推荐主题的标志
            if (biu.getMasterpiece() != null && biu.getMasterpiece().equals(String.valueOf(1))) {
                // The masterpiece flag is tested before rchannelId, so an item with both equal to
                // "1" shows the masterpiece badge. With neither set, the badge is hidden.
                holder.mRecommendIcon.setVisibility(View.VISIBLE);
                holder.mRecommendIcon.setBackgroundResource(R.drawable.masterpiece_icon);
            } else if (biu.getRchannelId() != null && biu.getRchannelId().equals(String.valueOf(1))) {
                holder.mRecommendIcon.setVisibility(View.VISIBLE);
                holder.mRecommendIcon.setBackgroundResource(R.drawable.recommend_icon);
            } else
                holder.mRecommendIcon.setVisibility(View.GONE);
            //设置主题图片url
            if (biu.getTopic().getImageUrl() != null && !biu.getTopic().getImageUrl().equals("")) {
                // Only items with an image show the approve circle and the reply preview. The else
                // branch hides both and clears reply rows a recycled holder may still carry.
                holder.mTopicImage.setVisibility(View.VISIBLE);
                holder.mApproveCircle.setVisibility(View.VISIBLE);
                // Stored dimensions are passed as a size hint. When the map has no entry for this
                // biuId, the hint falls back to 0 x 0.
                TopicImageSizeBean img = topicSizes.containsKey(biu.getBiuId()) ? topicSizes.get(biu.getBiuId()) : null;
                int w = img == null ? 0 : img.getImageWidth();
                int h = img == null ? 0 : img.getImageHeight();
                // The load is capped at two thirds of the screen width on both sides, for example
                // 720 x 720 on a 1080 px wide screen. The approve circle is passed to follow
                // together with the screen width less 60dp.
                ImageLoader.load(holder.mTopicImage, biu.getTopic().getImageUrl())
                        .size(w, h)
                        .maxSize(WadoApplication.screenWidth * 2 / 3, WadoApplication.screenWidth * 2 / 3)
                        .follow(holder.mApproveCircle, WadoApplication.screenWidth - DimenUtils.dpToPx(60))
                        .show();
                //检查是否有回复列表
                if(biu.getTopic().getRepliesList() != null && biu.getTopic().getRepliesList().size() > 0){
                    // A non-empty reply list shows its ripple and up to three preview rows. An
                    // empty or null list takes the else branch.
                    holder.mReplyListLayoutRipple.setVisibility(View.VISIBLE);
                    //设置回复列表
                    showReplyPreview(biu.getTopic().getRepliesList(), holder.mReplyListLayout);
                }else {
                    // Rows from the item this holder showed before are removed, so they cannot
                    // linger on a post with no replies.
                    holder.mReplyListLayout.removeAllViews();
                    holder.mReplyListLayoutRipple.setVisibility(View.GONE);
                }
            } else {
                holder.mTopicImage.setVisibility(View.GONE);
                holder.mApproveCircle.setVisibility(View.GONE);
                holder.mReplyListLayout.removeAllViews();
                holder.mReplyListLayoutRipple.setVisibility(View.GONE);
            }
            //设置vip图标
            UiHelper.setVipBadge(holder.mVipIcon, biu.getUserInfo().getUserInfoId(), biu.getUserInfo().getVip(), biu.getUserInfo().getExperience());
            //设置头像
            ImageLoader.load(holder.mAvatar, biu.getUserInfo().getAvatarUrl())
                    .maxSize(DimenUtils.dpToPx(50), DimenUtils.dpToPx(50))
                    .show();
            //布局为1或2时才显示PK
            if (biu.getLayout() == 1 || biu.getLayout() == 2) {
                // Reached only for layout 1 or 2. A positive count is shown as a number, and zero
                // or below as the "PK" label.
                if (biu.getPkCount() > 0) {
                    holder.mRecommendPkNum.setText(Integer.toString(biu.getPkCount()));
                } else {
                    holder.mRecommendPkNum.setText("PK");
                }
                holder.mRecommendPkRipple.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the PK button still takes its space in the card
                // for every other layout.
                holder.mRecommendPkRipple.setVisibility(View.INVISIBLE);
            }
            //添加监听器
            bindClickListeners(holder, position);
        } catch (Exception ee) {
            Logger.error(logTag, "error happened during item bind.", ee);
            // Listeners are attached even after a failure, so the card still responds to taps.
            bindClickListeners(holder, position);
        }
    }

    //取消点赞状态设置
    private void unbindApproveState(final ViewHolder holder, BiuBean biu) {
        // On cancel, only the icon and count animate; the pop circle and thumb are not involved.
        UiHelper.animateUnapprove(holder.mApproveIcon, holder.mApproveNum, biu);
    }

    //设置界面的监听器
    private void bindClickListeners(final ViewHolder holder, final int position) {

        //“点赞/取消收藏”的监听
        holder.mApproveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler calls getBiu(position) at tap time, using the position captured
                // when the card was bound, so it acts on whatever biuList holds at that index
                // then. A fast repeat tap on the same view id, a set clicksDisabled, or a null
                // listener ends the handler before anything happens.
                if (ClickUtils.isFastClick(v.getId()) || clicksDisabled || collectListener == null)
                    return;
                // A collected value of 0 takes the approve path: the listener is told first, then
                // the card animates at once, without waiting for any result. Any other value takes
                // the cancel path, which passes the current account id from AccountManager.
                if (getBiu(position).getCollected() == 0) { //未被收藏
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                            "分类详情页_话题_点赞");
                    collectListener.onApprove(getBiu(position).getBiuId());
                    bindApproveState(holder, getBiu(position));
                } else { //已被收藏
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                            "分类详情页_话题_取消点赞");
                    collectListener.onCancelApprove(AccountManager.getInstance().getUserInfoId(), getBiu(position).getBiuId());
                    unbindApproveState(holder, getBiu(position));
                }
            }
        });

        //“评论”按钮的监听
        holder.mReplyLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (ClickUtils.isFastClick(rippleView.getId()) || clicksDisabled || topicActionListener == null)
                    return;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "分类详情页_话题_详情");
                // The comment button and the reply preview both open detail with the final flag
                // true. A tap on the card body opens detail with false.
                topicActionListener.onDetailClick(getBiu(position).getBiuId(), position, true);
            }
        });

        //选中一个biu，查看详情
        holder.mBiuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId()) || clicksDisabled || topicActionListener == null)
                    return;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "分类详情页_话题_详情");
                topicActionListener.onDetailClick(getBiu(position).getBiuId(), position, false);
            }
        });

        //“全部评论”按钮的监听
        holder.mReplyListLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (ClickUtils.isFastClick(rippleView.getId()) || clicksDisabled || topicActionListener == null)
                    return;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "分类详情页_话题_详情");
                topicActionListener.onDetailClick(getBiu(position).getBiuId(), position, true);
            }
        });

        //选中biu的用户昵称或头像，则查看该用户个人详情
        holder.mUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the approve and detail handlers, the user-layout and avatar handlers
                // ignore clicksDisabled.
                if (ClickUtils.isFastClick(v.getId()) || topicActionListener == null)
                    return;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "分类详情页_话题_他人详情");
                topicActionListener.onUserClick(getBiu(position).getUserInfoId());
            }
        });

        //“分享”按钮的监听
        holder.mShareLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Calls isFastClick with no view id, unlike the other handlers, and ignores
                // clicksDisabled.
                if (ClickUtils.isFastClick() || approveListener == null)
                    return;
                approveListener.onShareClick(getBiu(position), AccountManager.getInstance().getUserInfoId(), true);
            }
        });

        //查看头像对应的用户详情
        holder.mAvaterRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (ClickUtils.isFastClick(rippleView.getId()) || topicActionListener == null)
                    return;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "分类详情页_话题_他人详情");
                topicActionListener.onUserClick(getBiu(position).getUserInfoId());
            }
        });

        //指定关注该Biu的用户
        holder.mAttendRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (ClickUtils.isFastClick(rippleView.getId()) || clicksDisabled || followListener == null)
                    return;
                // The listener gets the author's id and the card position. The follow button
                // itself is not hidden here; refreshAttendState does that once the follow state
                // changes.
                followListener.onFollowClick(getBiu(position).getUserInfoId(), position);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "分类详情页_话题_关注");
            }
        });

        //“PK”按钮的监听
        holder.mRecommendPkRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (ClickUtils.isFastClick(rippleView.getId()) || topicActionListener == null)
                    return;
                // The PK point is the ripple's on-screen position with x moved to its horizontal
                // centre and y left at its top edge. For example, a 200 px wide ripple at (40,
                // 900) gives (140, 900).
                int[] location = new int[2];
                holder.mRecommendPkRipple.getLocationOnScreen(location);
                location[0] += holder.mRecommendPkRipple.getWidth() / 2;
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                        "广场页_频道_分类详情页_话题_pk");
                topicActionListener.onPkClick(fragment, getBiu(position), location);
            }
        });
    }

    /**
     * 列表项的ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recommend_biu_layout)
        LinearLayout mBiuLayout; //主题内容布局
        @BindView(R.id.recommend_topic_image)
        SimpleDraweeView mTopicImage;  //主题的图片
        @BindView(R.id.square_biu_attend_biu_user)
        ImageButton mAttendOther;  //关注按钮
        @BindView(R.id.square_biu_user_avatar)
        SimpleDraweeView mAvatar; //用户的头像
        @BindView(R.id.square_biu_user_name)
        TextView mUserName;   //用户名
        @BindView(R.id.recommend_topic_share_number)
        TextView mShareCount;   //分享数
        @BindView(R.id.square_biu_user_vip_icon)
        ImageView mVipIcon;   //vip图标
        @BindView(R.id.item_recommend_biu_card_view)
        CardView mItemCardView;  //主题所属的cardview
        @BindView(R.id.topic_content)
        TextView mTopicContext;  //主题的描述性文本
        @BindView(R.id.recommend_topic_create_time_top)
        TextView mCreateTime; //更新时间的字符串
        @BindView(R.id.recommend_topic_approve_icon)
        ImageView mApproveIcon; //点赞按钮
        @BindView(R.id.recommend_topic_approve_number)
        TextView mApproveNum; //点赞个数
        @BindView(R.id.recommend_topic_reply_number)
        TextView mReplyNumber; //回复个数
        /**
         * A TextView used as a badge: bindItem sets only its background drawable and its
         * visibility, never its text.
         */
        @BindView(R.id.user_biu_recommend_icon)
        TextView mRecommendIcon; //用户推荐的主题
        @BindView(R.id.recommend_approve_layout)
        LinearLayout mApproveLayout;  //点赞布局
        @BindView(R.id.recommend_topic_reply_list)
        LinearLayout mReplyListLayout;  //回复列表布局
        /**
         * A plain View, so only its visibility and the pop animation are driven from code.
         * bindItem shows it only on posts with an image.
         */
        @BindView(R.id.recommend_approve_circle)
        View mApproveCircle; //点赞时候的缓慢变换背景
        @BindView(R.id.recommend_approve_thumb)
        ImageView mApproveThumb;  //点赞时候的大拇指图标
        @BindView(R.id.recommend_pk_ly_ripple)
        RippleView mRecommendPkRipple;
        @BindView(R.id.recommend_pk_num)
        TextView mRecommendPkNum;
        @BindView(R.id.user_layout)
        RelativeLayout mUserLayout;
        @BindView(R.id.square_biu_user_avatar_ripple)
        RippleView mAvaterRipple;
        @BindView(R.id.square_biu_attend_biu_user_ripple)
        RippleView mAttendRipple;
        @BindView(R.id.recommend_topic_image_ripple)
        RippleView mTopicImageRipple;
        @BindView(R.id.recommend_topic_reply_list_ripple)
        RippleView mReplyListLayoutRipple;
        @BindView(R.id.recommend_reply_layout_ripple)
        RippleView mReplyLayoutRipple; //评论按钮
        @BindView(R.id.recommend_share_layout_ripple)
        RippleView mShareLayoutRipple;

        /**
         * view构造器
         *
         * @param view    每一个item的view对象
         */
        public ViewHolder(View view) {
            super(view);
            // Fills every @BindView field from view through the generated binder, so each listed
            // id must exist in the inflated layout.
            ButterKnife.bind(this, view);
        }
    }

    //创建ViewHolder对象
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        //设置每个biu的每一个界面
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_square_recommend_biu, parent, false);
        //数据映射入口
        ViewHolder holder = new ViewHolder(view);
        // The view is inflated with attachToRoot false, which leaves attaching it to RecyclerView.
        // The tag that later code uses to find this holder is set only in bindViewHolder.
        return holder;
    }

    //清除所有ViewHolder的图片
    public void resetImages(RecyclerView listView) {
        // Only children currently laid out are touched. Each child's holder is found through the
        // tag set in bindViewHolder, and a child with no holder tag or with a missing image view
        // is skipped.
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View visibleView = listView.getChildAt(i);
                if (visibleView != null) {
                    ViewHolder holder = (ViewHolder) visibleView.getTag();
                    if (holder != null && holder.mTopicImage != null && holder.mAvatar != null) {
                        holder.mTopicImage.setImageURI(Uri.parse(""));
                        holder.mAvatar.setImageURI(Uri.parse(""));
                        holder.mTopicImage.setTag(null);
                        holder.mAvatar.setTag(null);
                    }
                }
            }
        }
    }

    //处理赋值
    public void bindViewHolder(final ViewHolder holder, final int position) {
        //赋值
        bindItem(holder, position);
        //设置Tag
        holder.itemView.setTag(holder);
        // The tag set just above is how resetImages and the refresh methods get from a child view
        // back to this holder, so it must be set on every bind. Below Lollipop the image ripple
        // zooms. From Lollipop on it does not, and a tap instead plays a scale-down on the card.
        boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (isLollipop) {
            holder.mTopicImageRipple.setZooming(false); // 棒棒糖上用不缩放
        } else {
            holder.mTopicImageRipple.setZooming(true);
        }
        //设置间距
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) holder.mItemCardView.getLayoutParams();
        layoutParams.leftMargin = DimenUtils.dpToPx(4);
        layoutParams.rightMargin = DimenUtils.dpToPx(4);
        layoutParams.bottomMargin = DimenUtils.dpToPx(4);
        if (position == 0) {
            layoutParams.topMargin = DimenUtils.dpToPx(8);
        } else {
            layoutParams.topMargin = DimenUtils.dpToPx(4);
        }
        layoutParams.topMargin = DimenUtils.dpToPx(8);
        holder.mItemCardView.setLayoutParams(layoutParams);
        // Registered again on each bind, so the callback refers to this holder. On Lollipop and
        // later, the item click is reported 400 ms after the scale-down starts; earlier versions
        // report it at once. itemClickListener is read when the callback runs, so a listener set
        // after binding is still used.
        holder.mTopicImageRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                //处理选中后的事件
                if (isLollipop) {
                    ClickUtils.scaleDownAnimator(holder.mItemCardView).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (itemClickListener != null)
                                itemClickListener.onItemClick(holder.itemView, null);
                        }
                    }, 400);
                } else {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(holder.itemView, null);
                }
            }
        });
        // The card is pushed down by a full screen height and slides up 300 ms later.
        // animateSlideUp receives the holder's adapter position as it is when the runnable runs.
        // Once any such runnable has run, the flag is false and later binds appear in place.
        if (shouldAnimateEntry) {
            holder.itemView.setTranslationY(WadoApplication.screenHeight);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UiHelper.animateSlideUp(holder.itemView, holder.getAdapterPosition());
                    shouldAnimateEntry = false;
                }
            }, 300);
        }
    }

    //自己分享成功后自增数目
    public void refreshShareCount(CustomRecyclerView recyclerView, long biuId) {
        // Raises the share count of the first item whose biuId matches, then redraws that card if
        // it is on screen. When nothing matches, nothing changes.
        if (recyclerView == null || biuList == null || biuList.size() == 0) {
            return;
        }
        try {
            boolean isLogin = false;
            for (BiuBean biu : biuList) {
                if (biu != null && biu.getBiuId() == biuId) {
                    biu.setShareCount(biu.getShareCount() + 1L);
                    isLogin = true;
                    break;
                }
            }
            if (!isLogin) {
                return;
            }
            //处理数据显示
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Visible adapter positions map to child indexes by subtracting the first visible one.
            // For example, first visible 5 and a match at 7 gives getChildAt(2). The layout
            // manager must be a LinearLayoutManager, or the cast throws and the catch logs it.
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            View dataView = null;
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (i < biuList.size() && biuList.get(i) != null && getBiu(i) != null && getBiu(i) != null
                        && getBiu(i).getBiuId() == biuId) {
                    dataView = recyclerView.getChildAt(i - firstVisiblePosition);
                    if (dataView == null) {
                        return;
                    }
                    if (dataView.getTag() instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) dataView.getTag();
                        if (holder != null && holder.mShareCount != null) {
                            // The number is written directly, since the count is at least 1 after
                            // the increment. An item that is off screen picks up the new count on
                            // its next bind.
                            holder.mShareCount.setText(String.valueOf(getBiu(i).getShareCount()));
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, "error happen during reply state refresh.", e);
        }
    }

    //自己发表评论后自增数目
    public void refreshReplyCount(CustomRecyclerView recyclerView, long topicId, long replyCount) {
        // Sets the reply count of the first item with this topicId to the given total rather than
        // adding to it. Any exception ends the method without logging.
        try {
            if (recyclerView == null || biuList == null || biuList.size() == 0) {
                return;
            }
            boolean isLogin = false;
            for (BiuBean biu : biuList) {
                if (biu != null && biu.getTopic() != null && biu.getTopic().getTopicId() == topicId) {
                    biu.getTopic().setReplies(replyCount);
                    isLogin = true;
                    break;
                }
            }
            if (!isLogin) {
                return;
            }
            //处理数据显示
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            View dataView = null;
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (biuList.get(i) != null && biuList.get(i).getTopic() != null && biuList.get(i).getTopic().getTopicId() == topicId) {
                    dataView = recyclerView.getChildAt(i - firstVisiblePosition);
                    if (dataView != null) {
                        ViewHolder holder = (ViewHolder) dataView.getTag();
                        if (holder != null && holder.mReplyNumber != null) {
                            // Same rule as bindItem: a count of 0 shows "评论" in place of the
                            // number.
                            holder.mReplyNumber.setText(
                                    biuList.get(i).getTopic().getReplies() == 0 ? "评论" :
                                            String.valueOf(biuList.get(i).getTopic().getReplies()));
                        }
                    }
                    // Returns after the first visible match, whether or not its child view was
                    // found.
                    return;
                }
            }
        } catch (Exception e) {

        }
    }

    //点赞事件传播
    public void onApproveChanged(CustomRecyclerView recyclerView, long biuId, boolean isAddOperation) {
        // Unlike the refresh methods, this reads recyclerView and biuList directly, so both must
        // be non-null, and only items at visible positions are considered. With isAddOperation
        // true, the bean is marked collected, its count raised by one, and an ApproveEvent
        // carrying the new count is posted, with the views left alone. With false, the model is
        // left unchanged and the card is redrawn with the plain icon, showing "赞" when the count
        // is 0.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        View dataView = null;
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (i >= 0 && i < biuList.size() && biuList.get(i) != null && biuList.get(i) != null &&
                    biuList.get(i) != null && biuList.get(i).getBiuId() == biuId) {
                if (isAddOperation) {
                    BiuBean biu = biuList.get(i);
                    biu.setCollected(1L);
                    biu.setCollections(biu.getCollections() + 1);
                    EventBus.getInstance().post(new ApproveEvent(biu.getBiuId(), biu.getUserInfoId(), biu.getCollections(), true));
                } else {
                    dataView = recyclerView.getChildAt(i - firstVisiblePosition);
                    if (dataView != null && dataView.getTag() instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) dataView.getTag();
                        if (holder != null && holder.mApproveCircle != null &&
                                holder.mApproveThumb != null && holder.mApproveIcon != null && holder.mApproveNum != null) {
                            BiuBean biu = biuList.get(i);
                            holder.mApproveIcon.setImageResource(R.drawable.approve);
                            holder.mApproveNum.setText(biu.getCollections() == 0 ? "赞" : String.valueOf(biu.getCollections()));
                        }
                    }
                }
                // Runs for every matching visible item, in both branches.
                clicksDisabled = false;
            }
        }
    }

    //点赞后刷新点赞状态
    public void refreshApproveState(CustomRecyclerView recyclerView, long biuId, boolean isPraised, long approveCount) {
        // Overwrites the count and collected flag of the first item with this biuId using the
        // given values. It then redraws that item's visible card with the same icon and label
        // rules as bindItem. Any exception, including one from a null list entry, ends the method
        // without logging.
        try {
            if (recyclerView == null || biuList == null || biuList.size() == 0) {
                return;
            }
            boolean isLogin = false;
            for (BiuBean biu : biuList) {
                if (biu.getBiuId() == biuId) {
                    biu.setCollections(approveCount);
                    biu.setCollected(isPraised ? 1 : 0);
                    isLogin = true;
                    break;
                }
            }
            if (!isLogin) {
                return;
            }
            //处理数据显示
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            View dataView = null;
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (biuList.get(i) != null && biuList.get(i).getBiuId() == biuId) {
                    dataView = recyclerView.getChildAt(i - firstVisiblePosition);
                    if (dataView != null) {
                        ViewHolder holder = (ViewHolder) dataView.getTag();
                        if (holder != null && holder.mApproveIcon != null && holder.mApproveNum != null) {
                            if (biuList.get(i).getCollected() == 1) {
                                holder.mApproveIcon.setImageResource(R.drawable.approved);
                            } else {
                                holder.mApproveIcon.setImageResource(R.drawable.approve);
                            }
                            if (biuList.get(i).getCollections() <= 0) {
                                holder.mApproveNum.setText(R.string.topic_approve);
                            } else {
                                holder.mApproveNum.setText(Long.toString(biuList.get(i).getCollections()));
                            }
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    //发起PK后刷新PK数目
    public void refreshPkCount(CustomRecyclerView recyclerView, LaunchPkJobBean launchPKJob, boolean isAddPkCount) {
        // Changes the PK count of the first item whose biuId matches by +1 or -1, then redraws its
        // PK number if the card is on screen.
        if (recyclerView == null || biuList == null || biuList.size() == 0) {
            return;
        }
        try {
            boolean isLogin = false;
            for (BiuBean biu : biuList) {
                if (biu != null && biu.getBiuId() == launchPKJob.biuId) {
                    biu.setPkCount(biu.getPkCount() + (isAddPkCount ? 1 : -1));
                    if (isAddPkCount) {
                        // Adding a PK also counts as a reply: refreshReplyCount receives the
                        // current total plus one, which updates both the bean and any visible
                        // reply count.
                        refreshReplyCount(recyclerView, biu.getTopic().getTopicId(), biu.getTopic().getReplies() + 1);
                    }
                    List<TopicReplyBean> replyList = biu.getTopic().getRepliesList();
                    // When the item already has a reply list, a new reply built from the job goes
                    // to the front, so it leads the three-row preview. notifyDataSetChanged then
                    // asks for every card to be rebound.
                    if(replyList != null && isAddPkCount){
                        TopicReplyBean replyBean = new TopicReplyBean();
                        replyBean.setReplyId(launchPKJob.replyId);
                        replyBean.setImageUrl(launchPKJob.replyImageUri);
                        replyBean.setTopicId(launchPKJob.topicId);
                        // Uses the same resource the preview picks for an image reply with this
                        // replyId, so the stored text matches what the row shows.
                        replyBean.setText(recyclerView.getContext().
                                getResources().getString(ResourceUtils.getReplyTextRes(launchPKJob.replyId)));
                        replyBean.setUserName(launchPKJob.userName);
                        replyList.add(0, replyBean);
                        notifyDataSetChanged();
                    }
                    isLogin = true;
                    break;
                }
            }
            if (!isLogin) {
                return;
            }
            //处理数据显示
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            View dataView = null;
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (i < biuList.size() && biuList.get(i) != null && biuList.get(i) != null &&
                        biuList.get(i) != null && biuList.get(i).getBiuId() == launchPKJob.biuId) {
                    dataView = recyclerView.getChildAt(i - firstVisiblePosition);
                    if (dataView == null) {
                        return;
                    }
                    if (dataView.getTag() instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) dataView.getTag();
                        if (holder != null && holder.mRecommendPkNum != null) {
                            // Written as a plain number, so a count of 0 shows "0" here, while a
                            // full bind shows "PK".
                            holder.mRecommendPkNum.setText(String.valueOf(biuList.get(i).getPkCount()));
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, "error happen during pk count refresh.", e);
        }
    }

    //关注后刷新关注状态
    public void refreshAttendState(CustomRecyclerView recyclerView, long userId, boolean isAttend) {
        // Unlike the other refresh methods, this does not stop at the first match. Every item by
        // this user gets isFollowing set to 1 or 0, and every visible card of theirs is updated.
        if (recyclerView == null || biuList == null || biuList.size() == 0) {
            return;
        }
        try {
            boolean isLogin = false;
            for (BiuBean biu : biuList) {
                if (biu != null && biu.getUserInfo() != null && biu.getUserInfo().getUserInfoId() == userId) {
                    biu.getUserInfo().setIsFollowing(isAttend ? 1 : 0);
                    isLogin = true;
                }
            }
            if (!isLogin) {
                return;
            }
            //处理数据显示
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            View dataView = null;
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (i < biuList.size() && biuList.get(i) != null && biuList.get(i) != null) {
                    dataView = recyclerView.getChildAt(i - firstVisiblePosition);
                    if (dataView != null && biuList.get(i) != null && biuList.get(i).getUserInfoId() == userId) {
                        if (dataView.getTag() instanceof ViewHolder) {
                            ViewHolder holder = (ViewHolder) dataView.getTag();
                            if (holder != null && holder.mAttendOther != null) {
                                // The follow button is hidden when isFollowing is 1 and shown
                                // otherwise. Here visibility depends on that value alone, without
                                // the own-post check bindItem makes.
                                holder.mAttendOther.setVisibility(biuList.get(i).getUserInfo().getIsFollowing() == 1 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, "error happened during attend state refresh.", e);
        }
    }

    //点击事件监听
    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Read at tap time by the image ripple callback, so it may be set before or after cards
        // are bound.
        this.itemClickListener = itemClickListener;
    }

    //取消点赞后刷新点赞状态
    public void onUnapproveChanged(CustomRecyclerView recyclerView, long biuId, boolean isAddOperation) {
        // Mirrors onApproveChanged and needs the same non-null recyclerView and biuList. With
        // isAddOperation true, the bean is un-collected, its count lowered by one but never below
        // 0 (a count of 0 stays 0), and an ApproveEvent with false is posted. With false, the card
        // is redrawn with the approved icon and the bean's current count, without touching the
        // model.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        View dataView = null;
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (i >= 0 && i < biuList.size() && biuList.get(i) != null && biuList.get(i) != null &&
                    biuList.get(i) != null && biuList.get(i).getBiuId() == biuId) {
                if (isAddOperation) {
                    BiuBean biu = biuList.get(i);
                    biu.setCollected(0L);
                    if (biu.getCollections() > 0) {
                        biu.setCollections(biu.getCollections() - 1);
                    }
                    EventBus.getInstance().post(new ApproveEvent(biu.getBiuId(), biu.getUserInfoId(), biu.getCollections(), false));
                } else {
                    dataView = recyclerView.getChildAt(i - firstVisiblePosition);
                    if (dataView != null && dataView.getTag() instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) dataView.getTag();
                        if (holder != null && holder.mApproveIcon != null && holder.mApproveNum != null) {
                            BiuBean biu = biuList.get(i);
                            holder.mApproveIcon.setImageResource(R.drawable.approved);
                            holder.mApproveNum.setText(String.valueOf(biu.getCollections()));
                        }
                    }
                }
                clicksDisabled = false;
            }
        }
    }

    //主题列表的总个数
    @Override
    public int getItemCount() {
        // biuList must be non-null, since its size is read directly.
        return this.biuList.size();
    }

    //显示项
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created by onCreateViewHolder is this class's ViewHolder, so the cast holds
        // for them.
        bindViewHolder((ViewHolder) holder, position);
    }

    //加载项
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
