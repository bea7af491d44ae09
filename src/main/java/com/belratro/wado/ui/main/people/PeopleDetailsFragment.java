/*
 * Shows one user's profile: a header with avatar, name, gender and VIP badge, counts, signature
 * and tags, plus a follow button, a chat bar and a paged list of the user's topics. A caller uses
 * launch, which builds the fragment, creates a PeoplePresenterImpl and asks it for the user.
 * onUserLoaded then stores the UserBean in the arguments and adds the fragment, so onCreate reads
 * it back and initViews builds every view from it. Topic pages arrive through onTopicsLoaded, and
 * the page counter doubles as the next index for loadTopics. Event-bus subscribers keep follow
 * state, counts, replies and deleted topics in step with other screens, and onDestroy broadcasts
 * the follow state when the follower count changed.
 */
package com.belratro.wado.ui.main.people;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.observablescrollview.ScrollState;
import com.belratro.observablescrollview.ObservableScrollViewCallbacks;
import com.belratro.wado.AccountManager;
import com.belratro.wado.R;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ApproveEvent;
import com.belratro.wado.common.Bus.event.AttentionStateEvent;
import com.belratro.wado.common.Bus.event.DeleteTopicEvent;
import com.belratro.wado.common.Bus.event.FollowersCountEvent;
import com.belratro.wado.common.Bus.event.LaunchPkSuccessEvent;
import com.belratro.wado.common.Bus.event.RefreshTopicReplyListEvent;
import com.belratro.wado.common.Bus.event.ReplyCountEvent;
import com.belratro.wado.common.helper.BitmapLoader;
import com.belratro.wado.common.helper.ChipStyle;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.TimeConverter;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.model.models.TopicImageSizeBean;
import com.belratro.wado.model.models.TopicReplyBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.navigation.TopicCategoryPresenter;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.presenter.attend.FollowListener;
import com.belratro.wado.presenter.people.PeoplePresenter;
import com.belratro.wado.presenter.people.PeoplePresenterImpl;
import com.belratro.wado.presenter.topic.ApproveCallback;
import com.belratro.wado.presenter.topic.ApproveHelperImpl;
import com.belratro.wado.presenter.topic.ApproveListener2;
import com.belratro.wado.presenter.topic.ShareHelperImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.ChatFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.photo.PhotoShowFragment;
import com.belratro.wado.ui.widget.ListRefreshListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.ObservableHeaderListView;
import com.belratro.wado.ui.widget.ReportPopupWindow;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShareCallback;
import com.belratro.wado.ui.widget.ShareDialog;
import com.belratro.wado.view.attend.AttendView;
import com.belratro.wado.view.people.PeopleDetailsView;
import com.belratro.wado.view.topic.CollectListener;
import com.belratro.wado.view.topic.ShareListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleDetailsFragment extends BaseFragment
        implements View.OnClickListener, ObservableScrollViewCallbacks, PeopleDetailsView, AttendView, CollectListener,
        ShareListener, ListRefreshListener {
    /**
     * TAG of PeopleDetailsFragment
     */
    private static final String TAG = PeopleDetailsFragment.class.getSimpleName();

    /**
     * ButterKnife-bound views of the people details layout; setupViews fills them from the
     * UserBean and onDestroyView detaches their listeners.
     */
    @BindView(R.id.people_topic_list_view)
    ObservableHeaderListView mPeopleTopicList;
    @BindView(R.id.fragment_people_details_top)
    RelativeLayout mTopbar;
    @BindView(R.id.none_topic_text)
    TextView mListEmptyView;
    @BindView(R.id.none_topic_ly)
    LinearLayout mListEmptyLy;
    @BindView(R.id.people_details_user_name)
    TextView mUserNameTv;
    @BindView(R.id.header_content)
    RelativeLayout mHeadLayout;
    @BindView(R.id.iv_people_details_avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.iv_people_details_avatar_ly)
    RippleView mAvatarRipple;
    @BindView(R.id.people_data_gender)
    ImageView mGender;
    @BindView(R.id.xlistview_header_content)
    RelativeLayout mHeader;
    @BindView(R.id.fragment_people_details_return)
    ImageButton mBack;
    @BindView(R.id.fragment_people_details_return_ly)
    RippleView mBackRipple;
    @BindView(R.id.people_details_signature)
    TextView mSignature;
    @BindView(R.id.people_details_fans_num)
    TextView mFansNum;
    @BindView(R.id.people_report)
    TextView mReport;
    @BindView(R.id.ll_people_data_profession_tag)
    LinearLayout mTagLayout;
    @BindView(R.id.bottom)
    RippleView mBottomRipple;
    @BindView(R.id.people_details_chat)
    TextView mTalk;
    @BindView(R.id.people_details_top_background)
    View mTopBackground;
    @BindView(R.id.people_details_user_vip_icon)
    ImageView mVipIcon;
    @BindView(R.id.people_details_follow)
    ImageButton mFollow;
    @BindView(R.id.people_details_title_user_name)
    TextView mTitleUserName;
    @BindView(R.id.people_details_approved_count)
    TextView mApproveCount;
    @BindView(R.id.people_details_reply_count)
    TextView mReplyCount;
    @BindView(R.id.people_details_follow_ripple)
    RippleView mFollowRipple;
    @BindView(R.id.people_details_user_name_ly)
    RippleView mTopUserNameRipple;
    @BindView(R.id.people_details_top_line)
    View mTopLine;

    /**
     * Approve helper built in setupViews; it is handed to the adapter and detached in onDestroy.
     */
    private ApproveCallback topicPresenter;
    /**
     * Share helper shared with the adapter; the share dialog callback in onShareTopic also uses it
     * to report completed shares.
     */
    ApproveListener2 sharePresenter;
    /**
     * Issues follow and unfollow requests from changeFollow; it is destroyed, not detached, in
     * onDestroy.
     */
    private FollowListener followPresenter;
    /**
     * Created in loadPeople before the fragment is even added; it loads the user, then topic
     * pages, and opens chats.
     */
    PeoplePresenter presenter;
    /**
     * Adapter of ListView
     */
    PeopleTopicAdapter adapter;

    /**
     * People detail data
     */
    private UserBean user;
    /**
     * User info id of this people
     */
    private long userInfoId;
    /**
     * Topics data
     */
    private List<BiuBean> topics;

    /**
     * Count of loaded topic list pages
     */
    int page;

    /**
     * Parent fragment that launched this page
     */
    private BaseFragment parentFragment;
    /**
     * Image sizes keyed by id, shared by reference with the adapter so that putAll and clear here
     * show up there after notifyDataSetChanged.
     */
    private HashMap<Long, TopicImageSizeBean> imageSizes;
    /**
     * Holds "0" or "1" once setupViews copies getIsFollowing; until then the literal "null"
     * matches neither branch of updateFollowIcon, and onClick treats it like "1", so a tap
     * unfollows.
     */
    private String followState = "null";
    /**
     * Follower count as delivered in the arguments; onDestroy compares the live count with it to
     * decide whether other screens must be told.
     */
    private int initialFollowersCount;

    /**
     * Init UI
     */
    private void setupViews(LayoutInflater inflater) {
        // Without a UserBean nothing is built: presenters, adapter and listeners stay null, which
        // is why later callbacks null-check them.
        if (user == null) {
            return;
        }
        followPresenter = new AttendPresenterImpl(this, getClass().getSimpleName());
        sharePresenter = new ShareHelperImpl(this);
        topicPresenter = new ApproveHelperImpl(this, getClass().getSimpleName());
        // On one's own profile the report and follow buttons are hidden but keep their space
        // (INVISIBLE, not GONE).
        if (user.getUserInfoId() == AccountManager.getInstance().getUserInfoId()) {
            mReport.setVisibility(View.INVISIBLE);
            mFollow.setVisibility(View.INVISIBLE);
        }

        ViewCompat.setElevation(mHeader, DimenUtils.dpToPx(getActivity(), 4f));

        // Only a gender value of 1 gives true; every other value, including unknown ones, is
        // passed as false.
        boolean gender = user.getGender() == 1;
        // The int flag becomes a string so onClick and updateFollowIcon can compare it with "0"
        // and "1".
        followState = String.valueOf(user.getIsFollowing());

        ImageLoader.load(mAvatar, user.getAvatarUrl()).resize(DimenUtils.dpToPx(90),
                DimenUtils.dpToPx(90)).show();

        UiHelper.setGenderIcon(mGender, gender);
        UiHelper.setVipBadge(mVipIcon, user.getUserInfoId(), user.getVip(),
                user.getExperience());

        mUserNameTv.setText(user.getUserName());
        mTitleUserName.setText(user.getUserName());

        mApproveCount.setText(String.valueOf(user.getLikedCount()));
        mReplyCount.setText(String.valueOf(user.getRepliedCount()));

        // A null or empty signature hides the text but, being INVISIBLE, keeps its height in the
        // header.
        if (user.getSignature() != null && !user.getSignature().equals("")) {
            mSignature.setText(user.getSignature());
        } else {
            mSignature.setVisibility(View.INVISIBLE);
        }

        updateFollowIcon();
        updateTags();

        // Own profile gets a different empty-list message; other users keep the layout's default
        // text.
        if (user.getUserInfoId() == AccountManager.getInstance().getUserInfoId()) {
            mListEmptyView.setText(R.string.my_topic_list_is_null);
        }
        mPeopleTopicList.setScrollViewCallbacks(this);
        mHeader.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mTalk.setOnClickListener(this);
        mTopbar.setOnClickListener(this);
        mFollow.setOnClickListener(this);
        mFollow.setOnClickListener(this);

        // Own profile drops the chat bar entirely (GONE), so the show and hide animations then run
        // on an invisible view.
        if (user.getUserInfoId() == AccountManager.getInstance().getUserInfoId()) {
            mBottomRipple.setVisibility(View.GONE);
        }

        // Fresh lists are passed by reference, so onTopicsLoaded, deleteTopicRefresh and
        // onNoMoreTopics only mutate them and call notifyDataSetChanged.
        topics = new ArrayList<>();
        imageSizes = new HashMap<>();
        adapter = new PeopleTopicAdapter(topics, imageSizes,
                inflater, presenter,
                sharePresenter, topicPresenter, getClass().getSimpleName(), this);
        mPeopleTopicList.setAdapter(adapter);

        // Only pull-to-load-more is enabled; refresh and header pull are off, which is why
        // onRefresh and onPullDown do nothing.
        mPeopleTopicList.setPullLoadEnable(true);
        mPeopleTopicList.setPullRefreshEnable(false);
        mPeopleTopicList.setHeaderDownEnable(false);
        mPeopleTopicList.setXListViewListener(this);
        // Any scroll state change switches off the adapter's item animation for good.
        mPeopleTopicList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                adapter.setAnimate(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
        // After layout, the empty view is pushed down by the visible header height plus 50dp so it
        // sits below the header. The listener removes itself only after a pass without
        // NullPointerException, using the newer removal method on Jelly Bean and later; a failed
        // pass retries on the next layout.
        mPeopleTopicList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            RelativeLayout.LayoutParams layoutParams
                                    = (RelativeLayout.LayoutParams) mListEmptyLy.getLayoutParams();
                            layoutParams.setMargins(0, mPeopleTopicList.getHeaderView()
                                    .getVisiableHeight()
                                    + DimenUtils.dpToPx(WadoApplication.appContext, 50), 0, 0);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mPeopleTopicList.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                mPeopleTopicList.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                        } catch (NullPointerException e) {
                            // Do nothing
                        }
                    }
                });
        // Ripple views forward to onClick once their ripple finishes, passing the view whose id
        // selects the switch case, so the action waits for the animation.
        mBackRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mBack);
            }
        });
        mBottomRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mBottomRipple);
            }
        });
        mAvatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mAvatar);
            }
        });
        mFollowRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mFollowRipple);
            }
        });
        mTopUserNameRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mTopUserNameRipple);
            }
        });

        // First page is requested 200 ms later with page still 0; isAdded skips it when the
        // fragment has gone in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    presenter.loadTopics(page);
                }
            }
        }, 200);

        // The slide-up distance is the header's measured height, so the animation waits for layout
        // and unregisters first to run only once.
        mHeadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeadLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                UiHelper.animateSlideUpFrom(mHeadLayout, 300,
                        mHeadLayout.getHeight());
            }
        });

        // The top bar slides in from 48dp over 600 ms while the header uses 300 ms.
        UiHelper.animateSlideUpFrom(mTopbar, 600, DimenUtils.dpToPx(48));
        UiHelper.animateSlideUp(mBottomRipple, 8);
    }

    /**
     * Launch people details page
     */
    public static void launch(BaseFragment presenter, long peopleId) {
        // The new fragment is not shown here; onUserLoaded adds it once the user arrives.
        new PeopleDetailsFragment().loadPeople(presenter, peopleId);
    }

    private void loadPeople(BaseFragment presenter, long peopleId) {
        // The parent is kept so showLoading and hideLoading use its waiting view until
        // onUserLoaded clears it.
        this.parentFragment = presenter;

        this.presenter = new PeoplePresenterImpl(this, peopleId);
        // With no parent the presenter is detached at once and nothing loads. Otherwise the user
        // is loaded only when the parent's fragment manager holds no fragment tagged with the
        // class name, a comma and the id.
        if (this.parentFragment == null) {
            this.presenter.detach();
        } else if (!FragmentNavigator.hasFragment(
                presenter.getFragmentManager(), getClass().getName() + "," + peopleId)) {
            // Load only when this people page is not already added.
            this.presenter.loadUser();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The UserBean comes from the "userBean" argument set by onUserLoaded; when it is missing,
        // userInfoId and initialFollowersCount stay 0 and setupViews builds nothing.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = (UserBean) getArguments().getParcelable("userBean");
            if (user != null) {
                userInfoId = user.getUserInfoId();
                initialFollowersCount = user.getFollowersCount();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch drops repeated taps through ClickUtils.isFastClick keyed by the view id;
        // the report branch uses break instead of return with the same effect.
        switch (view.getId()) {
            case R.id.fragment_people_details_return:
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                getFragmentManager().popBackStack();
                break;
            case R.id.bottom:
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                startChat();
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "人物详情_聊天");
                break;
            case R.id.people_report:
                if (ClickUtils.isFastClick(view.getId())) {
                    break;
                }
                ReportPopupWindow report = new ReportPopupWindow.Builder(getActivity(),
                        String.valueOf(user.getUserInfoId()), 1).build();
                report.showAtLocation(this.rootView, Gravity.CENTER, -1, -1);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "人物详情_举报");
                break;
            case R.id.iv_people_details_avatar:
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }

                showAvatarPreview();
                break;
            case R.id.people_details_follow_ripple:
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                // "0" means not following yet, so the tap follows; any other state, including the
                // initial "null", unfollows.
                boolean follow = followState.equals("0");
                changeFollow(follow);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "人物详情_关注");
                break;
            case R.id.people_details_user_name_ly:
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                scrollToTop();
                break;
            default:
                break;
        }
    }

    private void changeFollow(boolean follow) {
        // Following oneself only shows a prompt; for others the request goes to the presenter and
        // the page updates when AttentionStateEvent comes back.
        if (user.getUserInfoId()
                == AccountManager.getInstance().getUserInfoId()) {
            MessageToast.makeText(getActivity(), R.string.meet_prompt, Toast.LENGTH_LONG).show();
        } else {
            // 关注、取消关注功能
            if (follow) {
                followPresenter.follow(user.getUserInfoId(), -1);
            } else {
                followPresenter.unfollow(user.getUserInfoId(), -1);
            }
        }
    }

    /**
     * 根据状态设置底部按钮「私信」 按钮是否显示
     */
    private void showBottomBar(boolean animate) {
        try {
            // A plain call (from scrolling) returns as soon as the bar is even partly visible; an
            // animated call (from scrollToTop) returns only when alpha is exactly 0.85.
            if (mBottomRipple.getAlpha() > 0.0F && !animate) {
                return;
            }
            if (animate && mBottomRipple.getAlpha() == 0.85F) {
                return;
            }
            mBottomRipple.clearAnimation();
            // Fades 0 to 0.85 while sliding up from its own height, for example from 56px down to
            // 0, all over 500 ms; a NullPointerException from missing views is swallowed.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(
                    mBottomRipple, "alpha", new float[]{0.0F, 0.85F})
                    .setDuration(500L);
            ObjectAnimator translationY = ObjectAnimator
                    .ofFloat(mBottomRipple, "translationY",
                            new float[]{mBottomRipple.getHeight(), 0.0F})
                    .setDuration(500L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{alpha, translationY});
            animatorSet.setDuration(500L);
            animatorSet.start();
        } catch (NullPointerException e) {
            // Do nothing
        }
    }

    /**
     * 更新关注按钮图标
     */
    private void updateFollowIcon() {
        // "0" shows the follow icon; "1" shows the mutual icon when the user also follows back,
        // else the followed icon; any other value leaves the icon unchanged.
        if (followState.equals("0")) {
            mFollow.setImageResource(R.drawable.follow_icon);
        } else if (followState.equals("1")) {
            if (user.getIsFollower() == 1) {
                mFollow.setImageResource(R.drawable.follow_each_other_icon);
            } else {
                mFollow.setImageResource(R.drawable.followed_icon);
            }
        }
        // The fan count is rewritten on every call, so changeAttentionState can rely on this to
        // show its adjusted count.
        mFansNum.setText(String.valueOf(user.getFollowersCount()));
    }

    private void updateTags() {
        // Without user tags the whole row is hidden, even when city, job or birthday exist.
        if (user.getTags() == null || user.getTags().equals("")) {
            mTagLayout.setVisibility(View.GONE);
        } else {
            // Builds one comma-separated string: city, job, age and constellation each with a
            // trailing comma, then "tagDivision" if any came first, then the tags. City "A", job
            // "B", tags "x,y" give "A,B,tagDivisionx,y".
            StringBuilder tags = new StringBuilder();

            if (user.getCity() != null) {
                tags.append(user.getCity()).append(",");
            }

            if (user.getJob() != null) {
                tags.append(user.getJob()).append(",");
            }

            if (user.getBirthday() != null) {
                // The constellation uses the first ten characters of the birthday, so a birthday
                // shorter than ten characters throws here.
                tags.append(ClickUtils.getAge(user.getBirthday())).append(",")
                        .append(ClickUtils.CONSTELLATIONS[ClickUtils.getConstellationIndex(
                                user.getBirthday().substring(0, 10))]).append(",");
            }

            if (tags.length() > 0) {
                tags.append("tagDivision");
            }

            tags.append(user.getTags());

            ChipStyle chipStyle = new ChipStyle();
            chipStyle.textSize = 12F;
            chipStyle.spacing = DimenUtils.dpToPx(5);
            chipStyle.horizontalPadding = DimenUtils.dpToPx(12);
            chipStyle.verticalPadding = DimenUtils.dpToPx(8);
            chipStyle.maxLength = 22;
            chipStyle.ratio = 0.8F;
            chipStyle.textColor = getResources().getColor(R.color.card_username);
            chipStyle.backgroundRes = R.drawable.people_details_tag_border;

            // The chip style fixes text size, spacing, padding and a 22-character limit;
            // layoutTagRows splits the string into rows with a 16dp margin.
            UiHelper.layoutTagRows(mTagLayout, tags.toString(), chipStyle, DimenUtils.dpToPx(16));
        }
    }

    private void scrollToTop() {
        // Jumps to the first row and then forces the chat bar back using the animated mode of
        // showBottomBar.
        mPeopleTopicList.requestFocusFromTouch();
        mPeopleTopicList.setSelection(0);
        showBottomBar(true);
    }

    /**
     * 根据状态设置底部按钮「私信」 按钮是否显示
     */
    private void hideBottomBar() {
        try {
            // Hides only a fully shown bar; 0.85F widened to double is slightly above 0.85, so a
            // bar at rest passes this check.
            if (mBottomRipple.getAlpha() < 0.85D) {
                return;
            } else {
                mBottomRipple.clearAnimation();
                // Mirrors showBottomBar: alpha 0.85 to 0 while sliding down by the bar's height
                // over 500 ms.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(
                        this.mBottomRipple, "alpha", new float[]{0.85F, 0.0F})
                        .setDuration(500L);
                ObjectAnimator translationY = ObjectAnimator
                        .ofFloat(mBottomRipple, "translationY",
                                new float[]{0.0F, mBottomRipple.getHeight()})
                        .setDuration(500L);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(new Animator[]{alpha, translationY});
                animatorSet.setDuration(500L);
                animatorSet.start();
            }
        } catch (NullPointerException e) {
            // Do nothing
        }
    }

    /**
     * Show avatar
     */
    private void showAvatarPreview() {
        // The avatar becomes a one-item gallery opened at index 0; it is added over the whole
        // content, hides this fragment and sits on the back stack, so Back returns here and
        // onHiddenChanged rebinds the list.
        ArrayList<String> photos = new ArrayList<>();
        photos.add(user.getAvatarUrl());

        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.window_fade_in, R.anim.window_fade_out, R.anim.window_fade_in,
                        R.anim.window_fade_out)
                .add(android.R.id.content,
                        PhotoShowFragment.newInstance(photos, 0, true))
                .hide(this).addToBackStack(null).commit();
    }

    /**
     * Start chat
     */
    private void startChat() {
        Logger.info(TAG, "say hello to people, jump to chatting web.");
        // Chat needs the application's chat login flag; usernames are compared ignoring case to
        // block chatting with oneself, and openChat continues in onChatReady.
        if (WadoApplication.chatLoggedIn) {
            Logger.info(TAG, "local username is " + AccountManager.getInstance().getUserName()
                    + ", want to talk with " + user.getUserName());
            if (user.getUserName().equalsIgnoreCase(AccountManager.getInstance().getUserName())) {
                MessageToast.makeText(getActivity(),
                        R.string.chat_can_not_talk_to_self, Toast.LENGTH_SHORT).show();
            } else {
                presenter.openChat();
            }
        } else {
            MessageToast.makeText(getActivity(), R.string.chat_login_to_huanxin_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_people_details;
    }

    @Override
    protected void initViews() {
        // Passes the base fragment's inflater to setupViews, which needs it for the adapter.
        setupViews(layoutInflater);
    }

    @Override
    public void hideWaitingView() {
        // Stops both the refresh and the load-more indicators and stamps the current time; any
        // exception is only printed.
        if (mPeopleTopicList != null) {
            try {
                mPeopleTopicList.stopRefresh();
                mPeopleTopicList.stopLoadMore();
                mPeopleTopicList.setRefreshTime(TimeConverter.getCurrentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void changeAttentionState(AttentionStateEvent event) {
        if (!isAdded()) {
            return;
        }
        // The follower count moves by one locally; following and then unfollowing returns it to
        // the starting value, for example 10 to 11 to 10, and then onDestroy broadcasts nothing.
        if (event != null && user != null
                && user.getUserInfoId() == event.userInfoId) {
            // Ignored until the user is known, while the fragment is not attached, and for other
            // users.
            followState = event.isFollow ? "1" : "0";
            user.setIsFollowing(event.isFollow ? 1 : 0);
            user.setFollowersCount(user.getFollowersCount() + (event.isFollow ? 1 : -1));
            updateFollowIcon();
        }
    }

    @Subscribe
    public void onRefreshTopicReplyListEvent(RefreshTopicReplyListEvent event) {
        if (!isAdded()) {
            return;
        }
        if (mPeopleTopicList == null || adapter == null
                || topics == null || topics.size() == 0) {
            return;
        }

        // The loop does not stop at the first match, so every topic with the event's id is
        // updated.
        for (BiuBean biuBean : topics) {
            if (biuBean == null || biuBean.getBiuId() != event.biuId) {
                continue;
            }

            // A single added reply goes to the front; otherwise the list is replaced by at most
            // the first four replies of the event.
            if (event.isAdd && event.reply != null) {
                biuBean.getTopic().getRepliesList().add(0, event.reply);
            } else if (event.replies != null) {
                biuBean.getTopic().getRepliesList().clear();
                for (TopicReplyBean data : event.replies) {
                    biuBean.getTopic().getRepliesList().add(data);
                    if (biuBean.getTopic().getRepliesList().size() == 4) {
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void pkReplyRefresh(LaunchPkSuccessEvent event) {
        if (!isAdded()) {
            return;
        }
        if (adapter == null || topics == null || topics.size() == 0) {
            return;
        }
        if (event != null) {
            // Type 4 marks the topic approved and type 5 unapproved; any other type is ignored.
            if (event.type == 4) {
                adapter.onApproveChanged(mPeopleTopicList, event.job.biuId, true);
            } else if (event.type == 5) {
                adapter.onApproveChanged(mPeopleTopicList, event.job.biuId, false);
            }
        }
    }

    @Subscribe
    public void deleteTopicRefresh(DeleteTopicEvent event) {
        if (!isAdded()) {
            return;
        }
        if (topics == null || topics.size() == 0 || adapter == null) {
            return;
        }
        boolean isNeedRefresh = false;
        // The loop breaks right after remove, because continuing a for-each over an ArrayList
        // after removing from it would throw ConcurrentModificationException; only the first match
        // is removed.
        for (BiuBean biu : topics) {
            if (biu != null && biu.getBiuId() == event.biuId) {
                topics.remove(biu);
                isNeedRefresh = true;
                break;
            }
        }
        if (isNeedRefresh) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void changeReplyState(ReplyCountEvent event) {
        if (!isAdded()) {
            return;
        }
        if (event != null && user != null
                && user.getUserInfoId() == event.userInfoId) {
            // The delta is added as given, so a negative delta lowers the count.
            user.setRepliedCount(user.getRepliedCount() + event.delta);
            mReplyCount.setText(String.valueOf(user.getRepliedCount()));
        }
    }

    @Subscribe
    public void changeApproveState(ApproveEvent event) {
        if (!isAdded()) {
            return;
        }
        if (event != null && user != null
                && user.getUserInfoId() == event.userInfoId) {
            // Approve adds one and cancel subtracts one from the user's liked count.
            user.setLikedCount(user.getLikedCount() + (event.isApprove ? 1 : -1));
            mApproveCount.setText(String.valueOf(user.getLikedCount()));
        }
    }

    @Override
    public void onDestroy() {

        // Other screens are told only when the net follower count changed; the event carries the
        // final following flag.
        if (initialFollowersCount != user.getFollowersCount()) {
            EventBus.getInstance().post(new AttentionStateEvent(
                    1, userInfoId, user.getIsFollowing() == 1));
            EventBus.getInstance().post(new FollowersCountEvent(user.getUserInfoId(), user.getFollowersCount()));
        }

        // Each helper is released so that late responses find no view; the image size map is
        // emptied because the adapter shares it.
        if (presenter != null) {
            presenter.detach();
        }
        if (followPresenter != null) {
            followPresenter.destroy();
        }
        if (sharePresenter != null) {
            sharePresenter.detach();
        }
        if (topicPresenter != null) {
            topicPresenter.detach();
        }
        if (imageSizes != null) {
            imageSizes.clear();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removing listeners drops the view's references to this fragment; the adapter is told to
        // let go of it too.
        if (mPeopleTopicList != null) {
            mPeopleTopicList.setScrollViewCallbacks(null);
            mPeopleTopicList.setXListViewListener(null);
        }
        mHeader.setOnClickListener(null);
        mAvatar.setOnClickListener(null);
        mFollow.setOnClickListener(null);
        mReport.setOnClickListener(null);
        mTalk.setOnClickListener(null);
        mTopbar.setOnClickListener(null);
        mPeopleTopicList.setOnScrollListener(null);
        mBackRipple.setOnRippleCompleteListener(null);
        mBottomRipple.setOnRippleCompleteListener(null);
        mAvatarRipple.setOnRippleCompleteListener(null);
        mFollowRipple.setOnRippleCompleteListener(null);
        mTopUserNameRipple.setOnRippleCompleteListener(null);

        if (adapter != null) {
            adapter.clearFragment();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden, for example under the avatar preview, the list's images are cleared;
        // showing the fragment again rebinds rows through notifyDataSetChanged.
        if (hidden) {
            if (adapter != null) {
                adapter.clearTopicImages(mPeopleTopicList);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoading() {
        // During the user fetch the fragment is not shown yet, so the parent shows the waiting
        // view; after onUserLoaded clears the parent this fragment shows its own.
        if (parentFragment != null) {
            parentFragment.showDefaultWaiting();
        } else {
            showDefaultWaiting();
        }
    }

    @Override
    public void hideLoading() {
        if (parentFragment != null) {
            parentFragment.hideWaiting();
        } else {
            hideWaiting();
        }
    }

    @Override
    public boolean isViewAvailable() {
        // A hidden fragment counts as unavailable, as well as a detached one.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onNoMoreTopics() {
        try {
            // Page 0 means no page was delivered yet, so the list is emptied and the empty view
            // shown; on later pages only the no-more-data toast appears.
            if (page == 0) {
                topics.clear();
                imageSizes.clear();
                adapter.notifyDataSetChanged();
            }
            // Load-more is switched off in both cases until setLoadMoreEnabled turns it back on.
            mPeopleTopicList.setPullLoadEnable(false);

            if (page != 0) {
                MessageToast.makeText(WadoApplication.getInstance(),
                        R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }

            mListEmptyLy.setVisibility(topics.size() == 0 ? View.VISIBLE : View.GONE);
        } catch (NullPointerException e) {
            Logger.error(TAG, "", e);
        }
    }

    @Override
    public void onFollowSuccess(long followee, int followeeFollowersCount) {
        // The follow presenter's AttentionStateEvent updates the page (changeAttentionState).
    }

    @Override
    public void setLoadMoreEnabled(boolean result) {
        mPeopleTopicList.setPullLoadEnable(result);
    }

    @Override
    public void onChatReady(String conversationId) {
        // When the open chat already belongs to this conversation, the stack is popped to return
        // to it instead of adding another.
        String title = user.getUserName();
        long userInfoId = user.getUserInfoId();
        if (ChatFragment.instance != null && ChatFragment.instance
                .getConversationId().equals(conversationId)) {
            // If is chatting with the same user, just go back.
            getFragmentManager().popBackStack();
        } else {
            ChatFragment chatFragment = new ChatFragment();

            Bundle arguments = new Bundle();
            // The user name goes under "userId", and jumping back to people details from the chat
            // is switched off.
            arguments.putString("userId", title);
            arguments.putString("chatId", conversationId);
            arguments.putLong("userInfoId", userInfoId);
            arguments.putBoolean("allowJumpToPeopleDetails", false);
            chatFragment.setArguments(arguments);

            FragmentNavigator.addFragment(
                    getFragmentManager(), R.id.fragment_container,
                    chatFragment, this, Long.toString(userInfoId),
                    0);
        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        MessageToast.makeText(WadoApplication.getInstance(), errorMsg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMessage(String errorMsg) {
        MessageToast.makeText(WadoApplication.getInstance(), errorMsg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openTopicDetail(long topicId, boolean withReply) {
        // With a reply requested, the topic detail opens in reply mode with -1 and an empty string
        // as passed here.
        if (withReply) {
            TopicDetailFragment.launchToReply(this, topicId, -1L, "");
        } else {
            TopicDetailFragment.launch(this, topicId);
        }
    }

    @Override
    public void onCancelCollectResult(long topicId, boolean isApprove) {
        // Approve results are forwarded to the adapter only while both the adapter and the list
        // exist.
        if (adapter != null && mPeopleTopicList != null) {
            adapter.onApproveCancelled(mPeopleTopicList, topicId, isApprove);
        }
    }

    @Override
    public void onCollectResult(long topicId, boolean isApprove) {
        if (adapter != null && mPeopleTopicList != null) {
            adapter.onApproveChanged(mPeopleTopicList, topicId, isApprove);
        }
    }

    @Override
    public void onApproveStateRefreshed(long topicId, boolean isApprove, long likedCount) {
        if (adapter != null && mPeopleTopicList != null) {
            adapter.refreshApproveState(mPeopleTopicList, topicId, isApprove, likedCount);
        }
    }

    /**
     * Updates the reply count shown for one topic, once the views exist.
     */
    public void refreshTopic(long topicId, long value) {
        if (adapter != null && mPeopleTopicList != null) {
            adapter.updateReplyCount(mPeopleTopicList, topicId, value);
        }
    }

    @Override
    public void onTagClick(String tagName) {
        // The waiting view goes up before the category page opens; 17 is passed as given.
        showDefaultWaiting();
        TopicCategoryPresenter.open(getFragmentManager(), this, tagName, 17);
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "人物详情_话题标签点击");
        AnalyticsUtils.onEvent("categoryClick", "category_people_detail", "人物详情_话题标签点击_" + tagName);
    }

    @Override
    public void onShareTopic(BiuBean bean, String source) {
        // A source containing "gif" is shared as the image path itself; otherwise a share image is
        // built from the topic.
        String imgPath = source.contains("gif") ? source
                : BitmapLoader.getShareImagePath(getActivity(), bean, true);
        String title = bean.getTopic().getText();
        // The description is the topic text followed by the author's name, or nothing when there
        // is no user info.
        String desc = bean.getTopic().getText() + " " + "来自 " + (bean.getUserInfo() != null ? bean.getUserInfo().getUserName() : "")
                + " @趣友app";
        ShareDialog shareDialog = new ShareDialog(getActivity(), imgPath, title, desc,
                bean.getBiuId(), new ShareCallback() {
                    @Override
                    public void onShareComplete(String platform) {
                        // A finished share is reported with target type 3 and the topic id as a
                        // string.
                        ShareResultBean shareResultBean = new ShareResultBean();
                        shareResultBean.setTargetType(3);
                        shareResultBean.setTargetId(Long.toString(bean.getBiuId()));
                        shareResultBean.setShareType(ClickUtils.getShareType(platform));
                        shareResultBean.setSupplement("");
                        sharePresenter.reportShare(shareResultBean);
                    }

                    @Override
                    public void onShareError(String platform, String errorMessage) {
                        // Share errors may come off the main thread, so the toast is posted with
                        // runOnUiThread and skipped once the fragment is gone.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    MessageToast.makeText(WadoApplication.getInstance(),
                                            R.string.dialog_event_share_fail, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onShareCancel(String platform) {

                    }

                    @Override
                    public void onShareStart(String platform) {

                    }
                });
        // The waiting view is dropped before the share popup is shown, centred on the activity's
        // main layout view.
        hideWaiting();
        PopupWindow popupWindow = shareDialog.createPopup(getString(R.string.popup_share_topic),
                true);
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id
                .square_recommend_main_layout), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onShareSuccess(long topicId) {
        // Raises the topic's share count only while the list holds topics.
        if (!isAdded()) {
            return;
        }
        if (mPeopleTopicList == null || adapter == null
                || topics == null || topics.size() == 0) {
            return;
        }
        adapter.increaseShareCount(mPeopleTopicList, topicId);
    }

    @Override
    public void onTopicsLoaded(int pageIndex, List<BiuBean> data, Map<Long,
            TopicImageSizeBean> imageSize) {
        // The counter moves by one for every delivery whatever pageIndex says. The first delivery
        // turns 0 into 1 and clears old data, and onLoadMore then asks for page 1.
        page++;
        if (page == 1) {
            topics.clear();
            imageSizes.clear();
        }
        topics.addAll(data);
        imageSizes.putAll(imageSize);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserLoaded(UserBean userBean) {
        // Runs once: the user is stored as arguments before the fragment is added, since arguments
        // are set ahead of attaching. The parent is then cleared and the user cached.
        if (parentFragment != null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("userBean", userBean);
            setArguments(arguments);
            FragmentNavigator.addFragment(
                    parentFragment.getFragmentManager(),
                    R.id.fragment_container, this, parentFragment,
                    Long.toString(userBean.getUserInfoId()),
                    0);
            parentFragment = null;
            CacheStore.putUser(userBean.getUserInfoId(), userBean);
        }
    }

    @Override
    public void onLoadMore() {
        // Because page counts delivered pages, it is already the index of the next page.
        presenter.loadTopics(page);
    }

    @Override
    public void onRefresh() {
        // NOP
    }

    @Override
    public void onPullDown() {
        // NOP
    }

    @Override
    public void onLoadFinished() {
        // Both list indicators stop when the presenter finishes a load, whether or not data
        // arrived.
        hideWaitingView();
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onScrollMoved(int scrollY, boolean firstScroll, boolean dragging, boolean isTouch) {
        if (mPeopleTopicList != null) {
            // Fades the title bar in with scrolling: alpha = min(1, scrollY / max(300,
            // headerHeight)). Header 600 at scroll 150 gives 0.25; header 200 falls back to 300,
            // giving 0.5.
            float alpha = Math.min(1, scrollY /
                    (float) Math.max(300, mPeopleTopicList.headerHeight));
            mTopBackground.setAlpha(alpha);
            mTitleUserName.setAlpha(alpha);
            // The divider line shows only when alpha is exactly 0, at the very top.
            mTopLine.setVisibility(alpha == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollDirectionChanged(ScrollState scrollState, boolean dragging) {
        // Scrolling up hides the chat bar; down and any other state bring it back in the plain
        // mode of showBottomBar.
        if (scrollState == ScrollState.DOWN) {
            showBottomBar(false);
        } else if (scrollState == ScrollState.UP) {
            hideBottomBar();
        } else {
            showBottomBar(false);
        }
    }
}
