/*
 * Binds a list of BiuBean topics into cards in a staggered-grid RecyclerView. Each card shows an
 * image, text, author, time, reply count and approve state. Approve taps go to an ApproveCallback
 * and card taps to an ItemClickListener. Each bound item view carries its ViewHolder as its tag,
 * and the release and update methods use that tag to reach visible cards without rebinding. Those
 * update methods first find the visible adapter range across all spans through the
 * StaggeredGridLayoutManager, then map an adapter position to a child view by subtracting the
 * first visible position. Approve clicks animate the card before the callback runs, and
 * applyApprove and cancelApprove clear approveBusy once their target item is found.
 */
package com.belratro.wado.ui.hot;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.listener.biu.ApproveCallback;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ApproveEvent;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.ImageTransform;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.TopicImageSizeBean;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter over the caller's topics list and imageSizes map, both kept by reference, so changes the
 * caller makes appear on the next bind or notify.
 */
public class TopicCategoryAdapter extends RecyclerView.Adapter<TopicCategoryAdapter.ViewHolder> {

    private static final String TAG = TopicCategoryAdapter.class.getSimpleName();
    /**
     * Adapter positions index straight into this list; bindItem and the update loops skip null
     * entries, but getItemCount still counts them.
     */
    private List<BiuBean> topics;
    /**
     * Optional image dimensions keyed by biu id; a missing key makes bindItem pass 0 by 0 to the
     * image loader.
     */
    private HashMap<Long, TopicImageSizeBean> imageSizes;

    /**
     * Used to reach the parent fragment when opening a profile and to read string resources in
     * updateApproveState.
     */
    BaseFragment fragment;
    /**
     * While true, approve taps on the icon or the count are ignored; applyApprove and
     * cancelApprove set it back to false when they find their item.
     */
    boolean approveBusy = false;
    ApproveCallback approveCallback;

    /**
     * Receives card taps through setCallback; while it is null, taps do nothing.
     */
    ItemClickListener itemListener;

    /**
     * Stays true until the first delayed slide-up runnable runs, so every card bound within that
     * first 300 ms starts off screen and slides in.
     */
    boolean animateEnter = true;

    public TopicCategoryAdapter(List<BiuBean> topics, HashMap<Long, TopicImageSizeBean> imageSizes, BaseFragment fragment, ApproveCallback approveCallback) {
        this.topics = topics;
        this.imageSizes = imageSizes;
        this.fragment = fragment;
        this.approveCallback = approveCallback;
    }

    /**
     * Smallest first-visible position across spans, clamped to 0 because a span with no visible
     * item reports -1; for example, [3, -1] gives -1, which becomes 0.
     */
    private int findMin(int[] array) {
        int min = array[0];

        for (int a : array) {
            if (a < min) {
                min = a;
            }
        }

        if (min < 0) {
            min = 0;
        }

        return min;
    }

    /**
     * Largest last-visible position with no clamping; if every span reports -1, the result is -1
     * and the callers' loops, which start at 0 or more, run zero times.
     */
    private int findMax(int[] array) {
        int max = array[0];

        for (int a : array) {
            if (a > max) {
                max = a;
            }
        }

        return max;
    }


    /**
     * Fills the card's views from the bean at position i and attaches the approve and avatar
     * listeners. The listeners capture i and call getItem(i) again when tapped, so they act on
     * whatever bean holds that position at click time.
     */
    private void bindItem(final ViewHolder holder, final int i) {
        final BiuBean bean = getItem(i);


        // A bean without a topic leaves the recycled holder showing its previous binding.
        if (bean == null || bean.getTopic() == null) {
            return;
        }


        // The thumb becomes visible only through the pop animation in refreshApproveView, so it is
        // hidden on every bind.
        holder.mApproveThumb.setVisibility(View.GONE);

        if (bean.getTopic().getImageUrl() != null && !bean.getTopic().getImageUrl().equals("")) {
            Logger.debug(TAG, "topic image url : " + bean.getTopic().getImageUrl());

            // With an image the text needs only a 17 dp minimum height; the text-only branch below
            // uses 64 dp.
            holder.mTopicContent.setMinHeight(DimenUtils.dpToPx(WadoApplication.appContext, 17f));
            holder.mTopicImage.setVisibility(View.VISIBLE);
            holder.mApproveCircle.setVisibility(View.VISIBLE);

            // Stays null when no size is cached for this biu id, and the loader then receives 0 by
            // 0.
            TopicImageSizeBean size = null;
            if (imageSizes.containsKey(bean.getBiuId())) {
                size = imageSizes.get(bean.getBiuId());
            }

            holder.mTopicImage.getHierarchy().setActualImageFocusPoint(new ImageTransform());

            // Requests a square of half the screen width and turns off auto-play for URLs
            // containing "_ANIMATED". It also passes the approve circle with half of the screen
            // width less 18 dp.
            ImageLoader.load(holder.mTopicImage, bean.getTopic().getImageUrl())
                    .resize(WadoApplication.screenWidth / 2, WadoApplication.screenWidth / 2)
                    .autoPlay(!bean.getTopic().getImageUrl().contains("_ANIMATED"))
                    .size(size == null ? 0 : size.getImageWidth(), size == null ? 0 : size.getImageHeight())
                    .follow(holder.mApproveCircle, (WadoApplication.screenWidth - DimenUtils.dpToPx(18f)) / 2)
                    .show();
        } else {
            holder.mTopicImage.setVisibility(View.GONE);
            holder.mApproveCircle.setVisibility(View.GONE);
            holder.mTopicContent.setMinHeight(DimenUtils.dpToPx(WadoApplication.appContext, 64f));
        }

        // Whitespace-only text counts as empty, so the view is hidden instead of shown blank.
        if (bean.getTopic().getText() == null || bean.getTopic().getText().trim().equals("")) {
            holder.mTopicContent.setVisibility(View.GONE);
        } else {
            holder.mTopicContent.setVisibility(View.VISIBLE);
            holder.mTopicContent.setText(bean.getTopic().getText());
        }

        holder.mCreateTime.setText(ClickUtils.formatTime(bean.getCreateTime()));
        // The reply label is a fixed prefix followed by the raw count, which matches what
        // updateReplyCount writes, including for 0.
        holder.mReplyNumber.setText("评论" + bean.getTopic().getReplies());


        // Only a collected value of exactly 1 shows the approved icon; any other value shows the
        // plain one.
        if (bean.getCollected() == 1) {
            holder.mApproveIcon.setImageResource(R.drawable.approved);
        } else {
            holder.mApproveIcon.setImageResource(R.drawable.approve);
        }

        // A zero or negative count shows the resource label instead of a number.
        if (bean.getCollections() <= 0) {
            holder.mApproveNum.setText(R.string.topic_approve);
        } else {
            holder.mApproveNum.setText(String.valueOf(bean.getCollections()));
        }

        // The masterpiece flag wins over the recommend channel when both are "1"; the badge is set
        // or hidden on every bind because holders are recycled.
        if (getItem(i).getMasterpiece() != null && getItem(i).getMasterpiece().equals("1")) {
            holder.mRecommendIcon.setVisibility(View.VISIBLE);
            holder.mRecommendIcon.setBackgroundResource(R.drawable.masterpiece_icon);
        } else if (getItem(i).getRchannelId() != null && getItem(i).getRchannelId().equals("1")) {
            holder.mRecommendIcon.setVisibility(View.VISIBLE);
            holder.mRecommendIcon.setBackgroundResource(R.drawable.recommend_icon);
        } else {
            holder.mRecommendIcon.setVisibility(View.GONE);
        }

        // A collected value of 0 approves and any other value cancels. The view animates first and
        // the callback runs afterwards, so the card changes before any result comes back.
        holder.mApproveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps on the same view id, or taps while approveBusy is set, are
                // dropped.
                if (ClickUtils.isFastClick(v.getId()) || approveBusy) {
                    return;
                }

                if (getItem(i).getCollected() == 0) {
                    AnalyticsUtils.onEvent("clickCountFormal","clickPlace","分类详情页_话题_点赞");
                    refreshApproveView(holder, getItem(i));
                    approveCallback.onApprove(getItem(i).getBiuId());
                } else {
                    AnalyticsUtils.onEvent("clickCountFormal","clickPlace","分类详情页_话题_取消点赞");
                    resetApproveView(holder, getItem(i));
                    // Cancelling also sends the current account's user id along with the biu id.
                    approveCallback.onCancelApprove(AccountManager.getInstance().getUserInfoId(),getItem(i).getBiuId());
                }
            }
        });

        // Same logic as the icon handler, so tapping the count behaves identically.
        holder.mApproveNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v.getId()) || approveBusy) {
                    return;
                }

                if (getItem(i).getCollected() == 0) {
                    AnalyticsUtils.onEvent("clickCountFormal","clickPlace","分类详情页_话题_点赞");
                    refreshApproveView(holder, getItem(i));
                    approveCallback.onApprove(getItem(i).getBiuId());
                } else {
                    AnalyticsUtils.onEvent("clickCountFormal","clickPlace","分类详情页_话题_取消点赞");
                    resetApproveView(holder, getItem(i));
                    approveCallback.onCancelApprove(AccountManager.getInstance().getUserInfoId(),getItem(i).getBiuId());
                }


            }
        });

        // Without user info, the avatar, name, badge and ripple listener keep whatever the holder
        // showed before.
        if (bean.getUserInfo() != null) {
            ImageLoader.load(holder.mAvatar, bean.getUserInfo().getAvatarUrl())
                    .resize(DimenUtils.dpToPx(23f), DimenUtils.dpToPx(23f))
                    .show();

            holder.mUserName.setText(bean.getUserInfo().getUserName());

            UiHelper.setVipBadge(holder.mVipIcon, bean.getUserInfo().getUserInfoId(), bean.getUserInfo().getVip(), bean.getUserInfo().getExperience());

            holder.mAvatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView view) {
                    // User info is checked again at tap time because the bean at position i may
                    // have changed since binding.
                    if (getItem(i).getUserInfo() == null) return;
                    if (ClickUtils.isFastClick(holder.mAvatarRipple.getId())) return;
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "分类详情页_话题_用户头像");
                    // The profile opens from the parent of the hosting fragment, cast to
                    // BaseFragment.
                    PeopleDetailsFragment.launch((BaseFragment) fragment.getParentFragment(), getItem(i).getUserInfo().getUserInfoId());
                }
            });
        }
    }

    /**
     * The pop animation runs only while the approve circle is on screen, and bindItem shows the
     * circle only for cards with an image.
     */
    private void refreshApproveView(final ViewHolder holder, final BiuBean bean) {
        if (holder.mApproveCircle.isShown()) {
            UiHelper.animatePop(holder.mApproveCircle, holder.mApproveThumb);
        }

        UiHelper.animateApprove(holder.mApproveIcon, holder.mApproveNum, bean);
    }

    private void resetApproveView(final ViewHolder holder, final BiuBean bean) {
        UiHelper.animateUnapprove(holder.mApproveIcon, holder.mApproveNum, bean);
    }

    /**
     * There is no bounds check; a position outside the list throws IndexOutOfBoundsException.
     */
    public BiuBean getItem(int position) {
        return topics.get(position);
    }

    /**
     * Passing the parent without attaching lets the inflated view get layout params from it, which
     * setupHolder later casts to the staggered-grid type.
     */
    public ViewHolder inflateHolder(ViewGroup viewgroup, int i) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_topic_category, viewgroup, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Binds the data, then wires the card tap, the margins and the entry animation, in that order.
     */
    public void setupHolder(final ViewHolder holder, final int i) {
        bindItem(holder, i);
        // The holder stored as the item view's tag is how releaseImages and the update methods
        // reach a visible card through getChildAt.
        holder.itemView.setTag(holder);

        // On Lollipop and newer, the ripple does not zoom and a tap plays a scale-down animation;
        // older versions zoom the ripple and fire the tap at once.
        final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        if (isLollipop) {
            holder.mTopicImageLayoutRipple.setZooming(false);
        } else {
            holder.mTopicImageLayoutRipple.setZooming(true);
        }

        holder.mTopicImageLayoutRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                if (isLollipop) {
                    ClickUtils.scaleDownAnimator(holder.mCardView).start();
                    // The click is delayed 400 ms so the scale-down animation can play first; the
                    // new Handler posts to the current thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (itemListener != null) {
                                // Only the item view is passed; the second argument is always
                                // null.
                                itemListener.onItemClick(holder.itemView, null);
                            }
                        }
                    }, 400);
                } else {
                    if (itemListener != null) {
                        itemListener.onItemClick(holder.itemView, null);
                    }
                }
            }
        });

        // The cast requires a StaggeredGridLayoutManager; each card gets 4 dp on every side, so
        // neighbouring cards sit 8 dp apart.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.mCardView.getLayoutParams();
        params.leftMargin = DimenUtils.dpToPx(4f);
        params.rightMargin = DimenUtils.dpToPx(4f);
        params.bottomMargin = DimenUtils.dpToPx(4f);
        params.topMargin = DimenUtils.dpToPx(4f);
        holder.mCardView.setLayoutParams(params);

        if (animateEnter) {
            // The card starts one full screen height below its place, and 300 ms later slides up,
            // with its adapter position passed to UiHelper.
            holder.itemView.setTranslationY(WadoApplication.screenHeight);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UiHelper.animateSlideUp(holder.itemView, holder.getAdapterPosition());
                    animateEnter = false;
                }
            }, 300);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return inflateHolder(viewgroup, i);
    }

    /**
     * Clears both images on every attached card by loading an empty URI and removes the image
     * views' tags. Children without a holder tag, or with either image view unbound, are skipped.
     */
    public void releaseImages(CustomRecyclerView rv) {
        if (rv == null) return;

        View view = null;
        ViewHolder holder = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            view = rv.getChildAt(i);
            if (view == null) continue;
            holder = (ViewHolder) view.getTag();
            if (holder == null || holder.mTopicImage == null || holder.mAvatar == null) continue;
            holder.mTopicImage.setImageURI(Uri.parse(""));
            holder.mAvatar.setImageURI(Uri.parse(""));
            holder.mTopicImage.setTag(null);
            holder.mAvatar.setTag(null);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        setupHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Updates the first bean with a matching topic id, then rewrites that card's reply label if
     * its position is visible. Any exception, such as a cast failure when the layout manager is
     * not staggered, ends the method quietly.
     */
    public void updateReplyCount(CustomRecyclerView rv, long topicId, long replyCount) {
        try {
            if (rv == null || topics == null || topics.size() == 0) return;
            boolean hasTopicId = false;
            // Only the first match is changed; later beans with the same topic id keep their old
            // count.
            for (BiuBean bean : topics) {
                if (bean != null && bean.getTopic() != null && bean.getTopic().getTopicId() == topicId) {
                    hasTopicId = true;
                    bean.getTopic().setReplies(replyCount);
                    break;
                }
            }

            if (!hasTopicId) return;

            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) rv.getLayoutManager();
            int[] firstVisibleItems = new int[sglm.getSpanCount()];
            int[] lastVisibleItems = new int[sglm.getSpanCount()];
            sglm.findFirstVisibleItemPositions(firstVisibleItems);
            sglm.findLastVisibleItemPositions(lastVisibleItems);
            // The visible range covers all spans; for example, firsts [10, 11] and lasts [15, 16]
            // give positions 10 through 16.
            int firstVisibleItem = findMin(firstVisibleItems);
            int lastVisibleItem = findMax(lastVisibleItems);

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                if (i < 0 || topics.get(i) == null || topics.get(i).getTopic() == null) continue;
                if (topics.get(i).getTopic().getTopicId() == topicId) {
                    // Children are taken to follow adapter order from the first visible position,
                    // so position 12 with a first of 10 maps to child 2.
                    View view = rv.getChildAt(i - firstVisibleItem);
                    if (view == null) return;
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.mReplyNumber != null) {
                        holder.mReplyNumber.setText(topics.get(i).getTopic().getReplies() == 0 ? "评论0" : "评论" + String.valueOf(topics.get(i).getTopic().getReplies()));
                    }
                    // Returns after the first visible match, whether or not the label was updated.
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles an approve result for biuId, but only within the visible positions, so a bean
     * outside that range is never changed. From a popup it marks the bean collected, adds one to
     * its count and posts an ApproveEvent. Otherwise it only redraws the card with the plain icon
     * and the current count.
     */
    public void applyApprove(CustomRecyclerView rv, long biuId, boolean fromPopup) {
        StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) rv.getLayoutManager();
        int[] firstVisibleItems = new int[sglm.getSpanCount()];
        int[] lastVisibleItems = new int[sglm.getSpanCount()];
        sglm.findFirstVisibleItemPositions(firstVisibleItems);
        sglm.findLastVisibleItemPositions(lastVisibleItems);
        int firstVisibleItem = findMin(firstVisibleItems);
        int lastVisibleItem = findMax(lastVisibleItems);

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            // Positions past the end of the list are skipped here.
            if (i < 0 || i >= topics.size() || topics.get(i) == null || topics.get(i) == null || topics.get(i) == null)
                continue;
            if (topics.get(i).getBiuId() == biuId) {
                if (fromPopup) {
                    // apply data
                    BiuBean biu = topics.get(i);
                    biu.setCollected(1L);
                    biu.setCollections(biu.getCollections() + 1);
                    // Listeners on the event bus receive the biu id, author id, new count and true
                    // for approved.
                    EventBus.getInstance().post(new ApproveEvent(biu.getBiuId(), biu.getUserInfoId(), biu.getCollections(), true));
                } else {
                    // apply UI
                    View thisView = rv.getChildAt(i - firstVisibleItem);
                    if (thisView != null && thisView.getTag() instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) thisView.getTag();
                        if (holder != null && holder.mApproveCircle != null && holder.mApproveThumb != null && holder.mApproveIcon != null && holder.mApproveNum != null) {
                            BiuBean bean = topics.get(i);
                            holder.mApproveIcon.setImageResource(R.drawable.approve);
                            // A count of 0 shows a literal label here, not the string resource
                            // that bindItem uses.
                            holder.mApproveNum.setText(bean.getCollections() == 0 ? "赞" : String.valueOf(bean.getCollections()));
                        }
                    }
                }

                // Cleared for each matching position; the loop does not stop at the first match.
                approveBusy = false;
            }
        }
    }

    /**
     * Sets the first bean with this biu id to the given collected state and count, then redraws
     * its card if visible. No event is posted here, and any exception ends the method quietly.
     */
    public void updateApproveState(CustomRecyclerView rv, long biuId, boolean collected, long collections) {
        try {
            if (rv == null || topics == null || topics.size() == 0) return;
            boolean hasTopicId = false;
            for (BiuBean bean : topics) {
                if (bean != null && bean.getBiuId() == biuId) {
                    hasTopicId = true;
                    bean.setCollections(collections);
                    bean.setCollected(collected ? 1L : 0L);
                    break;
                }
            }

            if (!hasTopicId) return;

            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) rv.getLayoutManager();
            int[] firstVisibleItems = new int[sglm.getSpanCount()];
            int[] lastVisibleItems = new int[sglm.getSpanCount()];
            sglm.findFirstVisibleItemPositions(firstVisibleItems);
            sglm.findLastVisibleItemPositions(lastVisibleItems);
            int firstVisibleItem = findMin(firstVisibleItems);
            int lastVisibleItem = findMax(lastVisibleItems);

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                if (i < 0 || topics.get(i) == null) continue;
                if (topics.get(i).getBiuId() == biuId) {
                    View view = rv.getChildAt(i - firstVisibleItem);
                    if (view == null) return;
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null && holder.mApproveIcon != null && holder.mApproveNum != null) {
                        holder.mApproveIcon.setImageResource(collected ? R.drawable.approved : R.drawable.approve);
                        // A zero count shows the resource label; bindItem does the same and also
                        // treats negative counts that way.
                        holder.mApproveNum.setText(topics.get(i).getCollections() == 0 ? fragment.getString(R.string.topic_approve) : String.valueOf(topics.get(i).getCollections()));
                    }
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors applyApprove for cancellation. From a popup it clears collected, lowers the count
     * but never below 0 (5 becomes 4, 0 stays 0) and posts an ApproveEvent with false. Otherwise
     * it redraws the card with the approved icon and the raw count.
     */
    public void cancelApprove(CustomRecyclerView rv, long biuId, boolean fromPopup) {
        StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) rv.getLayoutManager();
        int[] firstVisibleItems = new int[sglm.getSpanCount()];
        int[] lastVisibleItems = new int[sglm.getSpanCount()];
        sglm.findFirstVisibleItemPositions(firstVisibleItems);
        sglm.findLastVisibleItemPositions(lastVisibleItems);
        int firstVisibleItem = findMin(firstVisibleItems);
        int lastVisibleItem = findMax(lastVisibleItems);

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (i < 0 || i >= topics.size() || topics.get(i) == null || topics.get(i) == null || topics.get(i)== null)
                continue;
            if (topics.get(i).getBiuId() == biuId) {
                if (fromPopup) {
                    // apply data
                    BiuBean biu = topics.get(i);
                    biu.setCollected(0L);
                    if (biu.getCollections() > 0) {
                        biu.setCollections(biu.getCollections() - 1);
                    }

                    EventBus.getInstance().post(new ApproveEvent(biu.getBiuId(), biu.getUserInfoId(), biu.getCollections(), false));
                } else {
                    // apply UI
                    View thisView = rv.getChildAt(i - firstVisibleItem);
                    if (thisView != null && thisView.getTag() instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) thisView.getTag();
                        if (holder != null && holder.mApproveIcon != null && holder.mApproveNum != null) {
                            BiuBean bean = topics.get(i);
                            holder.mApproveIcon.setImageResource(R.drawable.approved);
                            holder.mApproveNum.setText(String.valueOf(bean.getCollections()));
                        }
                    }
                }

                approveBusy = false;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns card taps off.
     */
    public void setCallback(ItemClickListener callback) {
        itemListener = callback;
    }

    /**
     * ButterKnife binds every field from the item_topic_category layout at construction, so each
     * id must exist in that layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_image_layout_ripple) RippleView mTopicImageLayoutRipple;
        @BindView(R.id.topic_image) SimpleDraweeView mTopicImage;
        @BindView(R.id.topic_reply_number) TextView mReplyNumber;
        @BindView(R.id.topic_content) TextView mTopicContent;
        @BindView(R.id.topic_approve_number) TextView mApproveNum;
        @BindView(R.id.user_name) TextView mUserName;
        @BindView(R.id.topic_create_time) TextView mCreateTime;
        @BindView(R.id.user_avatar) SimpleDraweeView mAvatar;
        @BindView(R.id.user_avatar_ripple) RippleView mAvatarRipple;
        @BindView(R.id.topic_approve_icon) ImageView mApproveIcon;
        @BindView(R.id.user_vip_icon) ImageView mVipIcon;

        /**
         * Circle and thumb used by the approve pop animation over the image.
         */
        @BindView(R.id.topic_category_approve_circle) View mApproveCircle;
        @BindView(R.id.topic_category_approve_thumb) ImageView mApproveThumb;

        /**
         * Shows a badge background for masterpiece or recommended items and is hidden otherwise.
         */
        @BindView(R.id.topic_category_list_recommend_icon) TextView mRecommendIcon;

        /**
         * Root card that receives the 4 dp margins and scales down on tap on Lollipop and newer.
         */
        @BindView(R.id.item_bg) CardView mCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
