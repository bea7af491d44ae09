/*
 * Backs a ListView of topic replies: getView reuses or inflates a row, and bindView fills it from
 * the reply at that position, choosing the text or picture layout, the upload state, the like
 * state and how the author is shown. Author data comes from the signed-in account, the author
 * embedded in the reply, a shared cache, or a network request whose answer is applied only if the
 * row still shows that author. A like tap changes the reply bean in place, animates the icon and
 * reports to the ApproveListener, while updateApproveCount applies a like change made elsewhere to
 * the visible row for a reply. The reply list and the image-size map are shared with the caller
 * and read on every bind.
 */
package com.belratro.wado.ui.main.topic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.logic.topic.ApproveListener;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.TopicImageSizeBean;
import com.belratro.wado.model.models.TopicReplyBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.ApiConstants;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetUserDetailsService;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.photo.PhotoShowFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each row's ViewHolder is stored as the row view's tag, which recycleImages and
 * updateApproveCount rely on to reach a row's views.
 */
public class TopicReplyAdapter extends BaseAdapter {

    /*****************************************
     * Fields
     ****************************************/

    private static final String TAG = TopicReplyAdapter.class.getSimpleName();

    /**
     * Replies Data
     */
    private List<TopicReplyBean> beans;

    /**
     * Inflater to inflate views
     */
    private LayoutInflater inflater;

    /**
     * Known picture sizes keyed by reply id; only read here, and it must not be null once a reply
     * with a picture is bound.
     */
    private HashMap<Long, TopicImageSizeBean> imageSizes;

    /**
     * Host fragment that opens the photo viewer and people details from row taps; cleared by
     * detachFragment.
     */
    TopicDetailFragment fragment;

    private long topicId;

    private long topicAuthorId;

    /**
     * Told about every like toggle with the reply's topic id, reply id and row position;
     * toggleApprove calls it without a null check.
     */
    private ApproveListener approveListener;

    /*****************************************
     * Constructor
     ****************************************/

    public TopicReplyAdapter(List<TopicReplyBean> beans,
                             LayoutInflater inflater,
                             TopicDetailFragment fragment,
                             long topicId,
                             long topicAuthorId,
                             ApproveListener approveListener,
                             HashMap<Long, TopicImageSizeBean> imageSizes) {
        // The list and the map are kept by reference, so changes the caller makes to them show up
        // on the next getView.
        this.beans = beans;
        this.inflater = inflater;
        this.fragment = fragment;
        this.topicId = topicId;
        this.topicAuthorId = topicAuthorId;
        this.approveListener=approveListener;
        this.imageSizes = imageSizes;
    }

    /*****************************************
     * Data Handling Method
     ****************************************/

    private void loadUserInfo(final long userid, final ViewHolder holder) {
        // Requests one user's details with the "all" option; on failure nothing is shown or
        // cached, so the row keeps the blank name and avatar until it is bound again.
        RestClient.create(GetUserDetailsService.class)
            .get(Long.toString(userid), "all", new Callback() {
                @Override
                public void success(Object o, Response response) {
                    // The raw Callback hands over an Object, which is taken as a list of users
                    // whose first entry is the author.
                    handleUsers((List<UserBean>) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                }

                // userid was captured when the request was sent and holder.userInfoId is read when
                // the answer arrives; e.g. a request for user 7 whose row was rebound to author 9
                // is dropped.
                public void handleUsers(List<UserBean> users, Response response) {
                    // The row may show another reply by now.
                    if (users == null || users.size() == 0 || holder.userInfoId != userid) {
                        return;
                    }

                    // Any exception while filling the row or caching is caught and ignored, which
                    // can leave the row partly filled.
                    try {
                        UserBean userBean = users.get(0);
                        holder.mUsername.setText(userBean.getUserName());
                        ImageLoader.load(holder.mUserAvatar, userBean.getAvatarUrl())
                            .resize(DimenUtils.dpToPx(35.0F), DimenUtils.dpToPx(35.0F)).show();
                        //vipbadge
                        UiHelper.setVipBadge(holder.mVipFlag, userBean.getUserInfoId(), userBean.getVip(), userBean.getExperience());
                        // Caching the user lets later binds of any reply by this author take the
                        // cache branch in bindView instead of sending another request.
                        CacheStore.putUser(userBean.getUserInfoId(), userBean);
                    } catch (Exception e) {
                    }
                }
            });
    }


    /*****************************************
     * Interaction Method
     ****************************************/
    private void animateApproved(TopicReplyBean replyBean, ImageView approve, TextView num) {
        // The count is read after toggleApprove has already raised it; the icon then pulses to
        // twice its size and back on both axes together over 500 ms.
        approve.setImageResource(R.drawable.approved);
        num.setText(String.valueOf(replyBean.getLikes()));
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(approve, "scaleY", 1.0f, 2.0f, 1.0f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(approve, "scaleX", 1.0f, 2.0f, 1.0f);
        animatorSet.playTogether(animatorY, animatorX);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Flips the like state on the bean before telling the listener, so the row updates at once;
     * e.g. likes 3 with liked 1 become likes 2 with liked 0, the unapproved animation plays, then
     * unapprove is reported. A null bean does nothing.
     */
    final void toggleApprove(final TopicReplyBean beanInner, final ImageView approve, final TextView replyApproveNum, int postion) {
        if (beanInner != null) {
            if (beanInner.getLiked()==1) {
                beanInner.setLikes(beanInner.getLikes() - 1);
                beanInner.setLiked(0);
                animateUnapproved(beanInner, approve, replyApproveNum);
                approveListener.unapprove(beanInner.getTopicId(),beanInner.getReplyId(),postion);
            } else {
                beanInner.setLikes(beanInner.getLikes() + 1);
                beanInner.setLiked(1);
                animateApproved(beanInner, approve, replyApproveNum);
                approveListener.approve(beanInner.getTopicId(),beanInner.getReplyId(),postion);
            }
        }
    }

    /**
     * Bind holder with item data
     */
    private void bindView(final ViewHolder holder, final int position) {
        // Starts null on every bind so a recycled row never reuses the previous reply's picture
        // size.
        TopicImageSizeBean imageSize = null;
        // getReply reads the list directly, so position must lie inside it.
        final TopicReplyBean bean = getReply(position);
        if (bean != null) {
            // Visible by default; only the picture branch below hides the text.
            holder.mReplyText.setVisibility(View.VISIBLE);
            // A reply to another user with a positive id and a non-empty name gets an "@name:"
            // prefix in the topic_reply_time color; e.g. name Ann gives "@Ann:" of length 5, so
            // characters 0 to 4 are colored and the reply text after them is not.
            if (bean.getReplyUserId() > 0 && bean.getReplyUserName() != null && !"".equals(bean.getReplyUserName())) {
                String text = "@" + bean.getReplyUserName() + ":";
                Spannable span = SmileUtils.getSmiledText(WadoApplication.appContext, text + bean.getText());
                span.setSpan(new ForegroundColorSpan(WadoApplication.appContext.getResources().getColor(R.color.topic_reply_time)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.mReplyText.setText(span, TextView.BufferType.SPANNABLE);
            } else {
                Spannable span = SmileUtils.getSmiledText(WadoApplication.appContext, bean.getText());
                holder.mReplyText.setText(span, TextView.BufferType.SPANNABLE);
            }


            // Runs for text and picture replies alike.
            holder.mCreateTime.setText(ClickUtils.formatTime(bean.getCreateTime()));
            // A reply with a null or empty picture URL shows only its text, with the picture, like
            // and upload views hidden.
            if (bean.getImageUrl() == null || bean.getImageUrl().equals("")) {
                holder.mReplyText.setVisibility(View.VISIBLE);
                holder.mReplyImageLy.setVisibility(View.GONE);
                holder.mApproveLy.setVisibility(View.GONE);
                holder.mLaunchingLy.setVisibility(View.GONE);
            } else {
                holder.mReplyText.setVisibility(View.GONE);
                holder.mReplyImageLy.setVisibility(View.VISIBLE);
              //图片上传完成前或失败时显示UI 图片有效时显示点赞
                if(bean.getStatu() == 1 || bean.getStatu() == 2) {
                    holder.mApproveLy.setVisibility(View.GONE);
                    holder.mLaunchingLy.setVisibility(View.VISIBLE);
                    // A tap on a picture not yet published goes to the row (its retry), not to the picture.
                    holder.mReplyImageLy.setClickable(false);
                    // Status 1 shows the spinner and status 2 the retry icon; any other status
                    // counts as published and shows the like bar.
                    if(bean.getStatu() == 1) {
                        holder.mLaunching.setVisibility(View.VISIBLE);
                        holder.mLaunchingRetry.setVisibility(View.GONE);
                    }else {
                        holder.mLaunching.setVisibility(View.GONE);
                        holder.mLaunchingRetry.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.mApproveLy.setVisibility(View.VISIBLE);
                    holder.mLaunchingLy.setVisibility(View.GONE);
                    // Re-enabled here because a recycled row may have been made unclickable while
                    // it showed an unpublished picture.
                    holder.mReplyImageLy.setClickable(true);
                }

                if(imageSizes.containsKey(bean.getReplyId())) {
                    imageSize = imageSizes.get(bean.getReplyId());
                }

                // A reply with no entry in imageSizes has an unknown (0×0) size and fills the box.
                int w = imageSize == null ? 0 : imageSize.getImageWidth();
                int h = imageSize == null ? 0 : imageSize.getImageHeight();
                // Passes the known size, or 0 by 0, together with a 180 dp by 180 dp limit to the
                // loader.
                ImageLoader.load(holder.mReplyImage, bean.getImageUrl()).size(w, h)
                        .maxSize(DimenUtils.dpToPx(180.0F), DimenUtils.dpToPx(180.0F)).show();

                // The listener is replaced on every bind so a tap opens the current reply's
                // picture, not the one the recycled row showed before.
                holder.mReplyImageLy.setOnRippleCompleteListener(new RippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        // Launch photo show fragment
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(bean.getImageUrl());

                        // Adds the viewer over the window content with fade animations and puts it
                        // on the back stack so Back removes it; index 0 selects the only URL, and
                        // the last argument is true when the URL contains ApiConstants.GIF_FLAG.
                        fragment.getFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(
                                        R.anim.window_fade_in,
                                        R.anim.window_fade_out,
                                        R.anim.window_fade_in,
                                        R.anim.window_fade_out)
                                .add(android.R.id.content,
                                        PhotoShowFragment.newInstance(list, 0,bean.getImageUrl().contains(ApiConstants.GIF_FLAG)))
                                .addToBackStack(null).commit();
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_查看评论图片大图");
                    }
                });


                // Like icon and count are set only for picture replies, the only rows that can
                // show the like bar; a count of 0 shows the topic_approve string instead of a
                // number.
                holder.mApproveIcon.setImageResource(bean.getLiked() ==1 ?R.drawable.approved :R.drawable.approve);
                holder.mApproveNum.setText(bean.getLikes() > 0 ?Integer.toString(bean.getLikes()):WadoApplication.appContext.getString(R.string.topic_approve));

                // The handler captures this bind's bean and position, so a tap toggles the reply
                // the row was last bound to.
                holder.mApproveLy.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleApprove(bean, holder.mApproveIcon, holder.mApproveNum, position);
                        }
                    });
            }

            // Re-enabled on every bind; only a row showing the current user's own reply disables
            // it below.
            holder.mAvatarLy.setEnabled(true);
            // Recorded before any author lookup so a late network answer can be checked against
            // the author the row shows now.
            holder.userInfoId = bean.getUserInfoId();
            // Reply by the current user
            if (bean.getUserInfoId() == AccountManager.getInstance().getUserInfoId()) {
                ImageLoader.load(holder.mUserAvatar, AccountManager.getInstance().getAvatarUrl())
                    .resize(DimenUtils.dpToPx(35.0F), DimenUtils.dpToPx(35.0F)).show();
                holder.mUsername.setText(AccountManager.getInstance().getUserName());
                //vipbadge
                UiHelper.setVipBadge(holder.mVipFlag, AccountManager.getInstance().getUserInfoId(),
                    AccountManager.getInstance().getVip(), AccountManager.getInstance().getExperience());
                holder.mAvatarLy.setEnabled(false);
            } else if (bean.getUserInfo() != null && bean.getUserInfo().getUserName() != null
                && bean.getUserInfo().getUserInfoId() > 0) {
                // The author embedded in the reply is used only when it has a name and a positive
                // id; otherwise the cache and then the network are tried.
                ImageLoader.load(holder.mUserAvatar, bean.getUserInfo().getAvatarUrl())
                    .resize(DimenUtils.dpToPx(35.0F), DimenUtils.dpToPx(35.0F)).show();
                holder.mUsername.setText(bean.getUserInfo().getUserName());
                //vipbadge
                UiHelper.setVipBadge(holder.mVipFlag, bean.getUserInfo().getUserInfoId(),
                    bean.getUserInfo().getVip(), bean.getUserInfo().getExperience());
            } else {
                // Try get user info from cache
                UserBean user = CacheStore.getUser(bean.getUserInfoId());
                // A cache hit fills the row at once with no request.
                if (user != null) {
                    ImageLoader.load(holder.mUserAvatar, user.getAvatarUrl())
                        .resize(DimenUtils.dpToPx(35.0F), DimenUtils.dpToPx(35.0F)).show();
                    holder.mUsername.setText(user.getUserName());
                    //vipbadge
                    UiHelper.setVipBadge(holder.mVipFlag, user.getUserInfoId(),
                        user.getVip(), user.getExperience());
                } else {
                    // User bean does not in cache, get user from service
                    holder.mUsername.setText("");
                    // Blanks the avatar, name and badge first so a recycled row does not show the
                    // previous author while the request runs.
                    holder.mUserAvatar.setImageURI(Uri.parse(""));
                    holder.mUserAvatar.setTag(null);
                    holder.mVipFlag.setVisibility(View.GONE);
                    loadUserInfo(bean.getUserInfoId(), holder);
                }
            }

            // Tapping one's own avatar opens nothing, on top of the avatar view being disabled for
            // such rows above.
            holder.mAvatarLy.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    if (bean.getUserInfoId() != AccountManager.getInstance().getUserInfoId()) {
                        PeopleDetailsFragment.launch(fragment, bean.getUserInfoId());
                        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_点击评论头像");
                    }
                }
            });



        }
    }

    private void animateUnapproved(TopicReplyBean replyBean, ImageView approve, TextView num) {
        // Mirrors animateApproved with the unliked icon; at zero likes the count shows the
        // topic_approve string instead of 0.
        approve.setImageResource(R.drawable.approve);
        if (replyBean.getLikes() > 0) {
            num.setText(String.valueOf(replyBean.getLikes()));
        } else {
            num.setText(R.string.topic_approve);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(approve, "scaleY", 1.0f, 2.0f, 1.0f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(approve, "scaleX", 1.0f, 2.0f, 1.0f);
        animatorSet.playTogether(animatorY, animatorX);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /*****************************************
     * Public Method
     ****************************************/

    public TopicReplyBean getReply(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
        return beans.get(position);
    }


    public void detachFragment() {
        // The picture and avatar tap handlers read this field when a tap completes.
        this.fragment = null;
    }

    /**
     * Clears the avatar and reply picture of each child row now attached to the list, found
     * through the holder stored as the view's tag; a null list does nothing.
     */
    public void recycleImages(ListView mRepliesListView) {

        if (mRepliesListView != null) {
            for (int i = 0; i < mRepliesListView.getChildCount(); i++) {
                View child = mRepliesListView.getChildAt(i);
                if (child != null) {
                    ViewHolder holder = (ViewHolder) child.getTag();
                    if (holder != null && holder.mUserAvatar != null) {
                        holder.mUserAvatar.setImageURI(Uri.parse(""));
                        holder.mUserAvatar.setTag(null);
                    }

                    if (holder != null && holder.mReplyImage != null) {
                        holder.mReplyImage.setImageURI(Uri.parse(""));
                        holder.mReplyImage.setTag(null);
                    }
                }
            }
        }
    }

    public void updateApproveCount(TopicListView mTopicListView, int detailSource, long replyId, int liked, int position) {
        // Only position -1 is handled: it scans the visible rows for the one whose reply has
        // replyId, and any other position changes nothing.
        if(position == -1) {
            int start = mTopicListView.getFirstVisiblePosition();
            int end = mTopicListView.getLastVisiblePosition();
            for (int i = start; i <= end; i++) {
                // Adapter rows come after the list's headers; e.g. with 1 header and visible
                // positions 3 to 6, i = 3 maps to reply 2 and to child 0.
                if (i < mTopicListView.getHeaderViewsCount()) {
                    continue;
                }
                int splitP = i - mTopicListView.getHeaderViewsCount();
                // The first visible position past the last reply ends the scan, since every later
                // position is past it too.
                if(splitP < 0 || splitP >= beans.size()) {
                    return;
                }

                if(beans.get(splitP) == null || beans.get(splitP) ==  null || beans.get(splitP).getReplyId() != replyId) {
                    continue;
                }

                // Child indices count from the first visible position, headers included.
                View child = mTopicListView.getChildAt(i - start);
                if (child != null && child.getTag() instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) child.getTag();
                    if (holder == null || holder.mApproveIcon == null || holder.mApproveNum == null) {
                        continue;
                    }
                    TopicReplyBean replyBean = beans.get(splitP);
                    // liked is the state before the change: 1 removes a like and any other value
                    // adds one; e.g. 5 likes with liked 1 become 4 likes shown with the unliked
                    // icon, and 1 like becomes "赞".
                    if (liked == 1) {
                        replyBean.setLikes(replyBean.getLikes() - 1);
                        replyBean.setLiked(0);
                        holder.mApproveNum.setText(replyBean.getLikes() == 0 ? "赞" : String.valueOf(replyBean.getLikes()));
                        holder.mApproveIcon.clearAnimation();
                        holder.mApproveIcon.setImageResource(R.drawable.approve);
                    }else {
                        replyBean.setLikes(replyBean.getLikes() + 1);
                        replyBean.setLiked(1);
                        holder.mApproveNum.setText(String.valueOf(replyBean.getLikes()));
                        holder.mApproveIcon.clearAnimation();
                        holder.mApproveIcon.setImageResource(R.drawable.approved);
                    }
                }
            }
        }
    }
    /*****************************************
     * Override Method
     ****************************************/
    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return getReply(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a place in the list, not a particular
        // reply.
        return i;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when there is no view to reuse; the holder rides on the view's
        // tag so reused rows skip the id lookups.
        if (v == null) {
            v = inflater.inflate(R.layout.item_topic_reply, viewGroup, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Every field and listener is set again on each call, because a reused row still carries
        // the previous reply's state.
        bindView(holder, position);
        return v;
    }

    /**
     * View Holder
     */
    class ViewHolder {
        /**
         * The author of the reply the row shows.
         */
        long userInfoId;
        /**
         * User avatar
         */
        @BindView(R.id.item_topic_reply_user_avatar)
        SimpleDraweeView mUserAvatar;

        /**
         * Shown or hidden by UiHelper.setVipBadge, and hidden while an author is still being
         * fetched.
         */
        @BindView(R.id.item_talent_flag)
        ImageView mVipFlag;

        /**
         * Username view
         */
        @BindView(R.id.item_topic_reply_user_name)
        TextView mUsername;

        /**
         * Text content
         */
        @BindView(R.id.item_topic_reply_text)
        TextView mReplyText;

        /**
         * Create time
         */
        @BindView(R.id.item_topic_reply_createtime)
        TextView mCreateTime;

        /**
         * Image
         */
        @BindView(R.id.item_topic_reply_image)
        SimpleDraweeView mReplyImage;

        /**
         * Ripple wrapper of the reply picture; its completed ripple opens the photo viewer, and it
         * is unclickable while the picture is unpublished.
         */
        @BindView(R.id.item_topic_reply_image_ly) RippleView mReplyImageLy;

        @BindView(R.id.item_approve_ly)
        LinearLayout mApproveLy;
        @BindView(R.id.item_reply_approve)
        ImageView mApproveIcon;
        @BindView(R.id.item_reply_approve_num)
        TextView mApproveNum;
        /**
         * Ripple wrapper of the avatar; its completed ripple opens the author's details, and it is
         * disabled on the current user's own replies.
         */
        @BindView(R.id.item_topic_reply_avatar_ly) RippleView mAvatarLy;

        @BindView(R.id.reply_launching_ly)
        LinearLayout mLaunchingLy;

        @BindView(R.id.reply_launching)
        ProgressBar mLaunching;

        @BindView(R.id.launch_retry)
        ImageView mLaunchingRetry;

        @BindView(R.id.item_topic_reply_image_mask)
        View mReplyImageMask;

        /**
         * Constructor
         */
        ViewHolder(View v) {
            // Fills every annotated field from the row view; with Butter Knife a required id
            // missing from the layout fails here rather than at first use.
            ButterKnife.bind(this, v);
        }
    }
}
