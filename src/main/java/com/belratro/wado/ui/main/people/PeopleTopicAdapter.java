/*
 * Shows a list of BiuBean topic cards in a ListView, and forwards taps on each card to the
 * supplied TopicActionListener, ApproveListener2 and ApproveCallback while logging analytics
 * tagged with pageTitle. getView inflates or reuses a row and its ViewHolder, bindItem fills the
 * row from biuList, and bindClickListeners re-wires its buttons on every bind. The public update
 * methods first change the matching bean in biuList, then patch only the attached row that shows
 * it, so rows off screen pick up the change on their next bind. Shared state is biuList, the
 * imageSizes cache, the busy flag that gates every click handler except share and PK, and the
 * animate/firstNotify pair that ends slide-up animation.
 */
package com.belratro.wado.ui.main.people;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.navigation.TopicActionListener;
import com.belratro.wado.presenter.topic.ApproveCallback;
import com.belratro.wado.presenter.topic.ApproveListener2;
import com.belratro.wado.common.Bus.event.ApproveEvent;
import com.belratro.wado.common.Bus.EventBus;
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
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.manager.MyTopicFragment;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.List;

/**
 * The constructor stores the caller's List reference rather than a copy. Counts, approve state and
 * prepended replies changed here are therefore seen by the caller, and changes the caller makes
 * show up here on the next bind.
 */
public class PeopleTopicAdapter extends BaseAdapter {

    private static final String TAG = PeopleTopicAdapter.class.getSimpleName();

    /**
     * Image dimensions keyed by biu id, read in bindItem. A biu with no entry passes width and
     * height 0 to the image loader.
     */
    private HashMap<Long, TopicImageSizeBean> imageSizes;
    private LayoutInflater inflater;

    TopicActionListener topicListener;
    ApproveListener2 shareListener;
    ApproveCallback approveListener;
    /**
     * While true, getView plays a slide-up animation on each bound row. setAnimate sets it, and
     * notifyDataSetChanged clears it from its second call on.
     */
    private boolean animate = true;
    /**
     * Lets the first notifyDataSetChanged call pass without turning animation off.
     */
    private boolean firstNotify = true;
    /**
     * Handed to onPkClick. After clearFragment it is null, and later PK clicks pass null.
     */
    BaseFragment fragment;

    /**
     * While true, the approve, reply, reply-list, topic-image and biu-layout clicks are ignored;
     * share and PK clicks do not check it. onApproveChanged and onApproveCancelled set it back to
     * false.
     */
    boolean busy = false;

    /**
     * pageName is compared with the simple class names of MyTopicFragment and
     * PeopleDetailsFragment to pick the analytics page title. Any other name leaves pageTitle
     * empty, so an event label becomes just "_" plus the action. pageName must be non-null,
     * because equals is called on it.
     */
    public PeopleTopicAdapter(List<BiuBean> biuList,
                             HashMap<Long, TopicImageSizeBean> imageSizes,
                             LayoutInflater inflater,
                             TopicActionListener topicListener,
                             ApproveListener2 shareListener,
                             ApproveCallback approveListener,
                             String pageName, BaseFragment fragment) {
        this.biuList = biuList;
        this.imageSizes = imageSizes;
        this.inflater = inflater;
        this.topicListener = topicListener;
        this.shareListener = shareListener;
        this.approveListener = approveListener;
        if (pageName.equals(MyTopicFragment.class.getSimpleName()))
            pageTitle = "我的作品列表";
        else if (pageName.equals(PeopleDetailsFragment.class.getSimpleName()))
            pageTitle = "他人详情_话题列表";
        this.fragment = fragment;
    }


    /**
     * Fills every view of a recycled holder from biuList at position. Each branch sets both the
     * shown and the hidden state, so nothing is carried over from an earlier row. Any exception is
     * printed and swallowed, and the card is then hidden so no stale content stays on screen.
     */
    private void bindItem(ViewHolder holder, int position) {
        try {
            // Made visible first, because an earlier failed bind of this recycled holder may have
            // hidden the card in the catch block.
            holder.mMainCardView.setVisibility(View.VISIBLE);
            final BiuBean bean = biuList.get(position);

            // The cast assumes the card's parent is a RelativeLayout; any other parent throws here
            // and ends in the catch. These margins are set again at the end of the method with a
            // top margin that depends on position.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mMainCardView.getLayoutParams();
            params.leftMargin = DimenUtils.dpToPx(8F);
            params.rightMargin = DimenUtils.dpToPx(8F);
            params.topMargin = DimenUtils.dpToPx(8F);
            holder.mMainCardView.setLayoutParams(params);
            // hide user name and avatar
            holder.mUserLayout.setVisibility(View.GONE);

            // bind reply button
            holder.mReplyNumber.setText(
                    bean.getTopic().getReplies() == 0 ? "评论" : String.valueOf(bean.getTopic().getReplies()));

            // bind create time
            holder.mCreateTime.setText(ClickUtils.formatTime(bean.getCreateTime()));

            // bind share button
            holder.mShareCount.setText(
                    bean.getShareCount() == 0 ? "分享" : String.valueOf(bean.getShareCount()));

            // bind topic text
            boolean hasCategory = bean.getCategories() != null && !bean.getCategories().equals("")
                    && !bean.getCategories().equals("null");
            // The text view is hidden only when the topic text is null or blank after trimming and
            // there is also no category. A category that is null, empty or the literal string
            // "null" counts as absent.
            if ((bean.getTopic().getText() == null || bean.getTopic().getText().trim().equals("")) && !hasCategory) {
                holder.mTopicContext.setVisibility(View.GONE);
            }
            else {
                // Example: text "hello" with category "news" builds txt "hello  " (7 chars, two
                // spaces appended) and text "#news#", giving the span string "hello  #news#".
                String text = "";
                if (hasCategory) {
                    text = "#" + bean.getCategories() + "#";
                }
                String txt = bean.getTopic().getText() == null ? "" : bean.getTopic().getText();
                if (txt != null && !txt.equals(""))
                    txt = txt.concat("  ");
                SpannableString spannableString = new SpannableString(txt + text);
                // The first span covers the topic text, [0, 7) in the example, and carries the row
                // position. The second covers the category tag, [7, 13), and carries -1 instead.
                // With empty text the first span is (0, 0) and only the tag span has length.
                spannableString.setSpan(new TopicSpan(this, txt + text, bean, position), 0,
                        txt == null ? 0 : txt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TopicSpan(this, txt + text, bean, -1),
                        txt == null ? 0 : txt.length(),
                        (txt == null ? 0 : txt.length()) + text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.mTopicContext.setVisibility(View.VISIBLE);
                holder.mTopicContext.setText(spannableString, TextView.BufferType.SPANNABLE);
                // LinkMovementMethod routes touches on the text view to its spans; without it the
                // TopicSpan objects would get no taps.
                holder.mTopicContext.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // bind approve button
            if (bean.getCollected() == 1) {
                // A collected value of exactly 1 picks the approved drawable; 0 or any other value
                // picks the plain approve drawable.
                holder.mApproveIcon.setImageResource(R.drawable.approved);
            } else {
                holder.mApproveIcon.setImageResource(R.drawable.approve);
            }

            // bind approved count to approve button
            if (bean.getCollections() <= 0) {
                // A count of zero or below shows the string resource label instead of a number, so
                // negative counts never appear.
                holder.mApproveNum.setText(R.string.topic_approve);
            } else {
                holder.mApproveNum.setText(String.valueOf(bean.getCollections()));
            }

            // if a recommended biu, bind a icon
            if (bean.getMasterpiece() != null && bean.getMasterpiece().equals("1")) {
                // The masterpiece badge wins over the recommend-channel badge; both values are
                // compared with the string "1". Otherwise the badge is set to GONE, so a recycled
                // row never keeps an earlier badge.
                holder.mRecommendIcon.setVisibility(View.VISIBLE);
                holder.mRecommendIcon.setBackgroundResource(R.drawable.masterpiece_icon);
            } else if (bean.getRchannelId() != null && bean.getRchannelId().equals("1")) {
                holder.mRecommendIcon.setVisibility(View.VISIBLE);
                holder.mRecommendIcon.setBackgroundResource(R.drawable.recommend_icon);
            } else holder.mRecommendIcon.setVisibility(View.GONE);

            // bind square topic image and float approved icon
            if (bean.getTopic().getImageUrl() == null || bean.getTopic().getImageUrl().equals("")) {
                // A topic with no image hides the image, the floating approve circle and the whole
                // reply preview. Reply previews are shown only for topics that have an image.
                holder.mTopicImage.setVisibility(View.GONE);
                holder.mApproveCircle.setVisibility(View.GONE);
                holder.mReplyListLayout.removeAllViews();
                holder.mReplyListLayoutRipple.setVisibility(View.GONE);
            } else {
                holder.mTopicImage.setVisibility(View.VISIBLE);
                holder.mApproveCircle.setVisibility(View.VISIBLE);

                // When imageSizes has no entry for this biu, the width and height passed to size()
                // are 0. maxSize caps both dimensions at two thirds of the screen width; for
                // example, a 1080 px screen gives 720.
                TopicImageSizeBean size = imageSizes.containsKey(bean.getBiuId()) ?
                        imageSizes.get(bean.getBiuId()) : null;
                int imgWidth = size == null ? 0 : size.getImageWidth();
                int imgHeight = size == null ? 0 : size.getImageHeight();
                ImageLoader.load(holder.mTopicImage, bean.getTopic().getImageUrl())
                        .size(imgWidth, imgHeight)
                        .maxSize(WadoApplication.screenWidth * 2 / 3, WadoApplication.screenWidth * 2 / 3)
                        .follow(holder.mApproveCircle, WadoApplication.screenWidth - DimenUtils.dpToPx(60F))
                        .autoPlay(true)
                        .progressive(true)
                        .show();

                // bindReplyList renders at most the first three replies. A null or empty list
                // clears the old reply rows and hides their ripple wrapper.
                if (bean.getTopic().getRepliesList() != null && bean.getTopic().getRepliesList().size() > 0) {
                    holder.mReplyListLayoutRipple.setVisibility(View.VISIBLE);
                    bindReplyList(bean.getTopic().getRepliesList(), holder.mReplyListLayout);
                } else {
                    holder.mReplyListLayout.removeAllViews();
                    holder.mReplyListLayoutRipple.setVisibility(View.GONE);
                }
            }

            // Layouts 1 and 2 show the PK button. Other layouts make it INVISIBLE rather than
            // GONE, so it still takes its space.
            boolean hasPk = bean.getLayout() == 1 || bean.getLayout() == 2;
            if (!hasPk) {
                holder.mRecommendPkLyRipple.setVisibility(View.INVISIBLE);
            } else {
                // A positive count shows the number; zero or a negative count shows the text "PK".
                if (bean.getPkCount() > 0)
                    holder.mRecommendPkNum.setText(Integer.toString(bean.getPkCount()));
                else
                    holder.mRecommendPkNum.setText("PK");
                holder.mRecommendPkLyRipple.setVisibility(View.VISIBLE);
            }

            // bind click listeners (the listeners set on every view, not the parent view)
            bindClickListeners(holder, position);

            // Final margins are 8dp on the sides and 4dp at the bottom, with an 8dp top margin for
            // row 0 and 4dp for the other rows. Two adjacent cards are therefore 8dp apart (4
            // bottom + 4 top), the same as the first card's gap to the top.
            params = (RelativeLayout.LayoutParams) holder.mMainCardView.getLayoutParams();
            params.leftMargin = DimenUtils.dpToPx(8F);
            params.rightMargin = DimenUtils.dpToPx(8F);
            params.bottomMargin = DimenUtils.dpToPx(4F);
            if (position == 0)
                params.topMargin = DimenUtils.dpToPx(8F);
            else
                params.topMargin = DimenUtils.dpToPx(4F);
            holder.mMainCardView.setLayoutParams(params);
        } catch (Exception ex) {
            // Any failure hides the card instead of leaving half-bound content. Examples are a
            // position past the end of biuList, a null topic, or a reply with a null user name
            // thrown from bindReplyList.
            holder.mMainCardView.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }

    /**
     * The pop animation plays only while the approve circle is actually shown; it is GONE for
     * topics without an image. The icon and count are animated in either case.
     */
    private void updateApproveView(final ViewHolder holder, BiuBean bean) {
        if (holder.mApproveCircle.isShown())
            UiHelper.animatePop(holder.mApproveCircle, holder.mApproveThumb);

        UiHelper.animateApprove(holder.mApproveIcon, holder.mApproveNum, bean);
    }

    /**
     * Rebuilds the preview from scratch: old rows are removed first, so repeated binds never stack
     * duplicates. A null layout is skipped, but replies itself must be non-null.
     */
    private void bindReplyList(List<TopicReplyBean> replies, LinearLayout todayReplyListLayout) {
        if (todayReplyListLayout != null) {
            todayReplyListLayout.removeAllViews();
            int i = 0;
            for (TopicReplyBean replyBean : replies) {
                // The post-increment lets indices 0, 1 and 2 through, then breaks on the fourth
                // reply.
                if (i++ < 3) {
                    // Each reply becomes one LinearLayout with the default horizontal orientation,
                    // holding the name, an optional @target and the text side by side.
                    LinearLayout layout = new LinearLayout(todayReplyListLayout.getContext());

                    TextView t1 = new TextView(todayReplyListLayout.getContext());
                    // getUserName must be non-null; concat on null throws, and the exception
                    // reaches bindItem's catch, which hides the whole card.
                    t1.setText(replyBean.getUserName().concat(" : "));
                    t1.setTextColor(todayReplyListLayout.getContext().getResources().getColor(R.color.base_color));
                    t1.setTextSize(13);

                    TextView tt = null;
                    // The @target view is created only for a non-empty reply user name. Its 3dp
                    // right margin separates it from the reply text.
                    if (replyBean.getReplyUserName() != null && !replyBean.getReplyUserName().equals("")) {
                        tt = new TextView(layout.getContext());
                        tt.setText("@".concat(replyBean.getReplyUserName()));
                        tt.setTextColor(todayReplyListLayout.getContext().getResources().getColor(R.color.base_color));
                        tt.setTextSize(13);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = DimenUtils.dpToPx(3F);
                        tt.setLayoutParams(params);
                    }

                    // The reply text is kept to one line and cut with an ellipsis at the end. Its
                    // 8dp bottom margin spaces consecutive reply rows.
                    TextView t2 = new TextView(layout.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = DimenUtils.dpToPx(8F);
                    t2.setSingleLine();
                    t2.setEllipsize(TextUtils.TruncateAt.END);
                    t2.setLayoutParams(params);
                    // Plain replies show their text with emoji spans added by SmileUtils. Replies
                    // that carry an image instead show a fixed string resource that ResourceUtils
                    // chooses from the reply id.
                    if (replyBean.getImageUrl() == null || replyBean.getImageUrl().equals(""))
                        t2.setText(SmileUtils.getSmiledText(todayReplyListLayout.getContext(), replyBean.getText()));
                    else
                        t2.setText(String.valueOf(inflater.getContext().getResources().getString(
                                ResourceUtils.getReplyTextRes(replyBean.getReplyId()))));
                    t2.setTextColor(todayReplyListLayout.getContext().getResources().getColor(R.color.card_username));
                    t2.setTextSize(13);

                    // Children are added in display order: name, then the optional target, then
                    // the text.
                    layout.addView(t1);
                    if (tt != null) layout.addView(tt);
                    layout.addView(t2);
                    todayReplyListLayout.addView(layout);
                } else break;
            }
        }
    }

    /**
     * Listeners are replaced on every bind so they capture this holder and position. Each handler
     * reads biuList.get(position) only when clicked, so it acts on whatever bean sits at that
     * index at click time. ClickUtils.isFastClick, keyed by the view id, filters repeated taps.
     */
    private void bindClickListeners(final ViewHolder holder, final int position) {
        holder.mApproveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current collected flag picks the action. A value of 0 animates the approve
                // and sends approve for the biu. Any other value animates the un-approve and sends
                // cancelApprove with the signed-in user's id.
                if (!ClickUtils.isFastClick(view.getId())) {
                    if (!busy && topicListener != null) {
                        if (biuList.get(position).getCollected() == 0) {
                            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", pageTitle + "_" + "点赞");
                            // The view animates before the request is sent, so the tap gets
                            // feedback without waiting for the approve callback.
                            updateApproveView(holder, biuList.get(position));
                            approveListener.approve(biuList.get(position).getBiuId());
                        } else {
                            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", pageTitle + "_" + "取消点赞");
                            resetApproveView(holder, biuList.get(position));
                            approveListener.cancelApprove(
                                    AccountManager.getInstance().getUserInfoId(),
                                    biuList.get(position).getBiuId()
                            );
                        }
                    }
                }
            }
        });

        // Both the reply button and the reply list open details with the third argument true. The
        // image and the biu layout open details with false.
        holder.mReplyLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())
                        && !busy && topicListener != null) {
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", pageTitle + "_" +"详情");
                    topicListener.onDetailClick(biuList.get(position).getBiuId(), position, true);
                }
            }
        });

        holder.mReplyListLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())
                        && !busy && topicListener != null) {
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", pageTitle + "_" +"详情");
                    topicListener.onDetailClick(biuList.get(position).getBiuId(), position, true);
                }
            }
        });

        // Share checks neither busy nor topicListener. It hands the whole bean and the share image
        // path from ClickUtils to shareListener.
        holder.mShareLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())
                        && shareListener != null) {
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", pageTitle + "_" +"分享");
                    shareListener.share(biuList.get(position), ClickUtils.getShareImagePath(), true);
                }
            }
        });

        holder.mRecommendPkLyRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    if (topicListener != null) {
                        // The PK button's on-screen x is moved to its horizontal centre and y
                        // stays at its top edge. For example, a left edge at 600 px and a width of
                        // 120 px give x = 660.
                        int[] loc = new int[2];
                        holder.mRecommendPkLyRipple.getLocationOnScreen(loc);
                        loc[0] += holder.mRecommendPkLyRipple.getWidth() / 2;
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", pageTitle + "_" +"pk");
                        // fragment is null here once clearFragment has been called.
                        topicListener.onPkClick(fragment, biuList.get(position), loc);
                    }
                }
            }
        });

        holder.mTopicImageRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    if (!busy && topicListener != null) {
                        // On API 21 and up, the card click animation plays first and the topic
                        // click is posted 400 ms later. The biu id is read when the click happens,
                        // not when the delayed runnable runs. The analytics event is logged at once
                        // on both paths.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ClickUtils.createClickAnimator(holder.mMainCardView).start();
                            final long clickedBiuId = biuList.get(position).getBiuId();
                            // The no-argument Handler uses the current thread's looper, which is
                            // the UI thread where clicks are delivered. Because position is
                            // captured, the delayed call passes the click-time position even if
                            // the list changes within the 400 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    topicListener.onDetailClick(clickedBiuId, position, false);
                                }
                            }, 400);
                        } else {
                            topicListener.onDetailClick(biuList.get(position).getBiuId(), position, false);
                        }
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", pageTitle + "_" +"详情");
                    }
                }
            }
        });

        // Tapping the body of the card opens details the same way as the image on older API
        // levels, with no animation and no delay.
        holder.mBiuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastClick(view.getId())
                        && !busy
                        && topicListener != null) {
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", pageTitle + "_" +"详情");
                    topicListener.onDetailClick(biuList.get(position).getBiuId(), position, false);
                }
            }
        });
    }

    /**
     * Plays only the un-approve animation; unlike updateApproveView, there is no pop on the
     * circle.
     */
    private void resetApproveView(final ViewHolder holder, BiuBean bean) {
        UiHelper.animateUnapprove(holder.mApproveIcon, holder.mApproveNum, bean);
    }

    /**
     * Only attached children, the rows currently on screen, are visited, and header or footer
     * views are skipped because their tag is not a ViewHolder. Each topic image gets an empty URI
     * and a null tag; getView loads the image again on the next bind.
     */
    public void clearTopicImages(final ListView listView) {
        if (listView != null)
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                if (view != null && view.getTag() instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder.mTopicImage != null) {
                        holder.mTopicImage.setImageURI(Uri.parse(""));
                        holder.mTopicImage.setTag(null);
                    }
                }
            }
    }

    /**
     * Works in two passes. The first raises the share count of the first bean with this biu id by
     * one and stops there. The second scans visible list positions to patch that row. An empty or
     * null list, or a null listView, returns at once.
     */
    public void increaseShareCount(final ListView listView, final long biuId) {
        if (listView == null || biuList == null || biuList.size() == 0) return;

        try {
            // increase the share count of bean in biuList
            boolean contain = false;
            for (BiuBean bean : biuList)
                if (bean != null && bean.getBiuId() == biuId) {
                    contain = true;
                    bean.setShareCount(bean.getShareCount() + 1);
                    break;
                }

            // update share number of the biu bean if it is visible in current list view
            if (contain) {
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                // ListView positions count header views, so the adapter index is i minus the
                // header count and the child index is i minus first. Example: 1 header, first
                // visible position 3, and the biu at adapter index 4 give list position 5 and
                // child index 2.
                for (int i = first; i <= last; i++) {
                    if (i >= listView.getHeaderViewsCount()
                            && (i - listView.getHeaderViewsCount()) < biuList.size()
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()).getBiuId() == biuId) {
                        View view = listView.getChildAt(i - first);

                        // A missing child view ends the scan with no update; the row will show the
                        // new count when it is next bound.
                        if (view == null) break;

                        Object data = view.getTag();
                        if (data instanceof ViewHolder) {
                            ViewHolder holder = (ViewHolder) data;

                            if (holder != null && holder.mReplyNumber != null) {
                                holder.mShareCount.setText(
                                        String.valueOf(
                                                biuList.get(i - listView.getHeaderViewsCount()).getShareCount()));
                            }

                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are only logged; the bean change made in the first pass stays even if the row
            // patch fails.
            Logger.error(TAG, "error happen during reply state refresh.", ex);
        }
    }

    /**
     * Matches by topic id rather than biu id. It sets the reply count on the first matching bean,
     * then patches the visible row with the same rule as bindItem: zero shows the fixed label, any
     * other value shows the number.
     */
    public void updateReplyCount(final ListView listView, final long topicId, final long replyCount) {
        if (listView == null || biuList == null || biuList.size() == 0) return;

        try {
            // update the reply count of bean in biuList
            boolean contain = false;
            for (BiuBean bean : biuList) {
                if (bean != null && bean.getTopic() != null &&
                        bean.getTopic().getTopicId() == topicId) {
                    contain = true;
                    bean.getTopic().setReplies(replyCount);
                    break;
                }
            }
            // update reply number to a biu bean that exist in current list view
            if (contain) {
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for (int i = first; i <= last; i++) {
                    if (i >= listView.getHeaderViewsCount()
                            && (i - listView.getHeaderViewsCount()) < biuList.size()
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()).getTopic() != null
                            && biuList.get(i - listView.getHeaderViewsCount()).getTopic().getTopicId() == topicId) {
                        View view = listView.getChildAt(i - first);

                        if (view == null) break;

                        Object data = view.getTag();
                        if (data instanceof ViewHolder) {
                            ViewHolder holder = (ViewHolder) data;

                            if (holder != null && holder.mReplyNumber != null) {
                                holder.mReplyNumber.setText(
                                        biuList.get(i - listView.getHeaderViewsCount()).getTopic().getReplies() == 0
                                                ? "评论"
                                                : String.valueOf(
                                                biuList.get(i - listView.getHeaderViewsCount()).getTopic().getReplies()));
                            }

                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "error happen during reply state refresh.", ex);
        }
    }

    /**
     * Writes the given approved flag (1 or 0) and total into the first matching bean. It then
     * redraws the visible row's icon and count with bindItem's rules and no animation, so a count
     * of zero or below shows the label.
     */
    public void refreshApproveState(final ListView listView, final long biuId, final boolean approved, final long total) {
        if (listView == null || biuList == null || biuList.size() == 0) return;

        try {
            // update approve state to a biu bean that exist in current list view
            boolean contain = false;
            for (BiuBean bean : biuList)
                if (bean != null && bean.getBiuId() == biuId) {
                    contain = true;
                    bean.setCollected(approved ? 1 : 0);
                    bean.setCollections(total);
                    break;
                }

            if (contain) {
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for (int i = first; i <= last; i++) {
                    if (i >= listView.getHeaderViewsCount()
                            && (i - listView.getHeaderViewsCount()) < biuList.size()
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()).getBiuId() == biuId) {
                        View view = listView.getChildAt(i - first);
                        BiuBean bean = biuList.get(i - listView.getHeaderViewsCount());

                        if (view == null) break;

                        Object data = view.getTag();
                        if (data instanceof ViewHolder) {
                            ViewHolder holder = (ViewHolder) data;

                            if (holder != null && holder.mApproveIcon != null && holder.mApproveNum != null) {
                                // bind approve button
                                if (bean.getCollected() == 1) {
                                    holder.mApproveIcon.setImageResource(R.drawable.approved);
                                } else {
                                    holder.mApproveIcon.setImageResource(R.drawable.approve);
                                }

                                // bind approved count to approve button
                                if (bean.getCollections() <= 0) {
                                    holder.mApproveNum.setText(R.string.topic_approve);
                                } else {
                                    holder.mApproveNum.setText(String.valueOf(bean.getCollections()));
                                }
                            }

                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "error happen during approve state refresh.", ex);
        }
    }

    /**
     * On increase, the PK count goes up by one and updateReplyCount adds one reply. If the topic
     * has a replies list, a reply built from pkJob is inserted at index 0 so it heads the preview.
     * On decrease only the PK count drops by one, so 0 becomes -1, which bindItem shows as the PK
     * label. pkJob must be non-null.
     */
    public void updatePkCount(final ListView listView, LaunchPkJobBean pkJob, boolean increase) {
        if (listView == null || biuList == null || biuList.size() == 0) return;

        try {
            // update pk count of the bean in biuList
            boolean contain = false;
            for (BiuBean bean : biuList)
                if (bean != null && bean.getBiuId() == pkJob.biuId) {
                    contain = true;
                    bean.setPkCount(bean.getPkCount() + (increase ? 1 : -1));
                    if (increase)
                        updateReplyCount(listView, bean.getTopic().getTopicId(), bean.getTopic().getReplies() + 1);
                    List<TopicReplyBean> replies = bean.getTopic().getRepliesList();
                    if (replies != null && increase) {
                        TopicReplyBean r = new TopicReplyBean();
                        r.setReplyId(pkJob.replyId);
                        r.setImageUrl(pkJob.replyImageUri);
                        r.setTopicId(pkJob.topicId);
                        r.setText(inflater.getContext().getResources().getString(
                                ResourceUtils.getReplyTextRes(pkJob.replyId)));
                        r.setUserName(pkJob.userName);
                        replies.add(0, r);
                        // Rebinds every visible row so the new reply appears. As a side effect it
                        // counts toward turning off slide-up animation.
                        notifyDataSetChanged();
                    }
                    break;
                }

            if (contain) {
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                for (int i = first; i <= last; i++) {
                    if (i >= listView.getHeaderViewsCount()
                            && (i - listView.getHeaderViewsCount()) < biuList.size()
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()) != null
                            && biuList.get(i - listView.getHeaderViewsCount()).getBiuId() == pkJob.biuId) {
                        View view = listView.getChildAt(i - first);

                        if (view == null) break;

                        Object data = view.getTag();
                        if (data instanceof ViewHolder) {
                            ViewHolder holder = (ViewHolder) data;

                            if (holder != null && holder.mRecommendPkNum != null) {
                                // Writes the raw count, whatever its value, without bindItem's
                                // PK-label rule.
                                holder.mRecommendPkNum.setText(String.valueOf(biuList.get(i - listView.getHeaderViewsCount()).getPkCount()));
                            }

                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "error happen during pk count refresh.", ex);
        }
    }

    /**
     * Setting true turns animation back on only until the next notifyDataSetChanged.
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    /**
     * Acts only on rows currently visible; a bean scrolled off screen is left unchanged. With
     * byUser the bean is marked collected, its count rises by one, and an ApproveEvent with the
     * new count and true is posted on the EventBus. Otherwise only the row's count (zero shown as
     * a fixed label) and the plain approve icon are redrawn, and the bean is untouched. listView
     * and biuList must be non-null, since there is no guard or try here.
     */
    public void onApproveChanged(final ListView listView, final long biuId, boolean byUser) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            if (i >= listView.getHeaderViewsCount()
                    && (i - listView.getHeaderViewsCount()) >=0
                    && (i - listView.getHeaderViewsCount()) < biuList.size()
                    && biuList.get(i - listView.getHeaderViewsCount()) != null
                    && biuList.get(i - listView.getHeaderViewsCount()) != null
                    && biuList.get(i - listView.getHeaderViewsCount()) != null
                    && biuList.get(i - listView.getHeaderViewsCount()).getBiuId()== biuId) {
                if (byUser) {
                    BiuBean bean = biuList.get(i - listView.getHeaderViewsCount());
                    bean.setCollected(1);
                    bean.setCollections(bean.getCollections() + 1);
                    EventBus.getInstance().post(new ApproveEvent(bean.getBiuId(), bean.getUserInfoId(),
                            bean.getCollections(), true));
                } else {
                    View view = listView.getChildAt(i - first);

                    Object data = view == null ? null : view.getTag();
                    if (data instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) data;

                        if (holder != null && holder.mApproveCircle != null
                                && holder.mApproveThumb != null
                                && holder.mApproveIcon != null
                                && holder.mApproveNum != null) {
                            BiuBean bean = biuList.get(i - listView.getHeaderViewsCount());
                            holder.mApproveNum.setText(
                                    bean.getCollections() == 0 ? "赞" : String.valueOf(bean.getCollections()));
                            holder.mApproveIcon.setImageResource(
                                    R.drawable.approve);
                        }
                    }
                }

                // recover flags
                busy = false;
            }
        }
    }

    /**
     * Visible rows only, and the same non-null preconditions as onApproveChanged. With byUser the
     * bean is un-collected, its count drops by one but never below 0, and an ApproveEvent with
     * false is posted. Otherwise the row shows the approved icon and the bean's count as a plain
     * number, so 0 is shown as "0".
     */
    public void onApproveCancelled(final ListView listView, final long biuId, boolean byUser) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            if (i >= listView.getHeaderViewsCount()
                    && (i - listView.getHeaderViewsCount()) >=0
                    && (i - listView.getHeaderViewsCount()) < biuList.size()
                    && biuList.get(i - listView.getHeaderViewsCount()) != null
                    && biuList.get(i - listView.getHeaderViewsCount()) != null
                    && biuList.get(i - listView.getHeaderViewsCount()) != null
                    && biuList.get(i - listView.getHeaderViewsCount()).getBiuId()== biuId) {
                if (byUser) {
                    BiuBean bean = biuList.get(i - listView.getHeaderViewsCount());
                    bean.setCollected(0);
                    if (bean.getCollections() > 0)
                        bean.setCollections(bean.getCollections() - 1);
                    EventBus.getInstance().post(new ApproveEvent(bean.getBiuId(), bean.getUserInfoId(),
                            bean.getCollections(), false));
                }
                else {
                    View view = listView.getChildAt(i - first);

                    Object data = view == null ? null : view.getTag();
                    if (data instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) data;

                        if (holder != null && holder.mApproveCircle != null
                                && holder.mApproveThumb != null
                                && holder.mApproveIcon != null
                                && holder.mApproveNum != null) {
                            BiuBean bean = biuList.get(i - listView.getHeaderViewsCount());
                            holder.mApproveNum.setText(String.valueOf(bean.getCollections()));
                            holder.mApproveIcon.setImageResource(R.drawable.approved);

                            // recover flags
                            busy = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Later PK clicks then pass null as the fragment to onPkClick.
     */
    public void clearFragment() {
        fragment = null;
    }

    /**
     * No bounds check, so an invalid position throws IndexOutOfBoundsException.
     */
    public BiuBean getBean(int position) {
        return biuList.get(position);
    }

    @Override
    public int getCount() {
        // biuList must be non-null here, since the ListView calls this on every layout.
        return biuList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever beans are inserted into or removed
        // from biuList. BaseAdapter reports ids as not stable.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_square_recommend_biu, viewGroup, false);
            holder = new ViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindItem(holder, position);

        if (animate) {
            UiHelper.animateSlideUp(holder.mMainLayout, position + 2);
        }

        // Zooming on the image ripple is turned off on API 21 and up, where a tap instead runs the
        // card animator in bindClickListeners; older versions keep the zoom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            holder.mTopicImageRipple.setZooming(false);
        else holder.mTopicImageRipple.setZooming(true);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (firstNotify)
            firstNotify = false;
        else animate = false;
    }

    /**
     * Package-visible, like pageTitle. Every analytics click label is built as pageTitle + "_" +
     * action.
     */
    List<BiuBean> biuList;
    String pageTitle = "";

    /**
     * ButterKnife fills each field from the ids in item_square_recommend_biu. getView stores the
     * holder as the row view's tag, and the update methods use that tag to find the holder.
     */
    public static class ViewHolder {
        @BindView(R.id.item_recommend_biu_layout)
        RelativeLayout mMainLayout;

        @BindView(R.id.item_recommend_biu_card_view)
        CardView mMainCardView;

        @BindView(R.id.recommend_topic_image)
        SimpleDraweeView mTopicImage;

        @BindView(R.id.recommend_approve_circle)
        View mApproveCircle;

        @BindView(R.id.recommend_approve_thumb)
        ImageView mApproveThumb;

        @BindView(R.id.topic_content)
        TextView mTopicContext;

        @BindView(R.id.recommend_topic_create_time_top)
        TextView mCreateTime;

        @BindView(R.id.recommend_approve_layout)
        LinearLayout mApproveLayout;

        @BindView(R.id.recommend_topic_approve_icon)
        ImageView mApproveIcon;

        @BindView(R.id.recommend_topic_approve_number)
        TextView mApproveNum;

        @BindView(R.id.recommend_topic_reply_number)
        TextView mReplyNumber;

        @BindView(R.id.recommend_topic_reply_list)
        LinearLayout mReplyListLayout;

        @BindView(R.id.user_layout)
        RelativeLayout mUserLayout;

        @BindView(R.id.recommend_topic_share_number)
        TextView mShareCount;

        @BindView(R.id.user_biu_recommend_icon)
        TextView mRecommendIcon;

        @BindView(R.id.recommend_pk_ly_ripple)
        RippleView mRecommendPkLyRipple;

        @BindView(R.id.recommend_pk_num)
        TextView mRecommendPkNum;

        @BindView(R.id.recommend_topic_image_ripple)
        RippleView mTopicImageRipple;

        @BindView(R.id.recommend_topic_reply_list_ripple)
        RippleView mReplyListLayoutRipple;

        @BindView(R.id.recommend_share_layout_ripple)
        RippleView mShareLayoutRipple;

        @BindView(R.id.recommend_reply_layout_ripple)
        RippleView mReplyLayoutRipple;

        @BindView(R.id.recommend_biu_layout)
        LinearLayout mBiuLayout;

        final PeopleTopicAdapter adapter;

        public ViewHolder(PeopleTopicAdapter adapter, View view) {
            this.adapter = adapter;
            // The Unbinder returned here is discarded, so the views stay bound for the holder's
            // lifetime.
            ButterKnife.bind(this, view);
        }
    }
}
