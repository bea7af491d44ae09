/*
 * Shows one biu's topic page and handles every action on it. The biu is fetched through the
 * presenter before the fragment is added; then initViews wires listeners, restores a saved reply
 * draft, draws the topic and loads the replies shortly after. Presenter callbacks such as
 * onBiuLoaded, onRepliesLoaded, onApprovedUsersLoaded and onReplySent write into shared fields
 * (mDetailBean, mReplyItems, the draft fields), which the separate listener classes also read and
 * change. Approvals show at once and are rolled back on failure. PK picture replies stay in the
 * list as pending rows until a bus event removes them or marks them failed.
 */
package com.belratro.wado.ui.main.topic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ApproveEvent;
import com.belratro.wado.common.Bus.event.AttentionStateEvent;
import com.belratro.wado.common.Bus.event.DeleteTopicEvent;
import com.belratro.wado.common.Bus.event.LaunchPkFailEvent;
import com.belratro.wado.common.Bus.event.LaunchPkSuccessEvent;
import com.belratro.wado.common.Bus.event.RefreshTopicReplyListEvent;
import com.belratro.wado.common.Bus.event.ReplyCountEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.GalleryNotifier;
import com.belratro.wado.common.image.GifUtils;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.image.PhotoPickerBuilder;
import com.belratro.wado.common.image.PhotoSelectListener;
import com.belratro.wado.common.job.pk.PkJobLauncher;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.TopicCacheUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.LaunchPkJobBean;
import com.belratro.wado.model.models.TopicImageSizeBean;
import com.belratro.wado.model.models.TopicReplyBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.topic.ApproveCallback;
import com.belratro.wado.presenter.topic.ApproveHelperImpl;
import com.belratro.wado.presenter.topic.ApproveListener2;
import com.belratro.wado.presenter.topic.ShareHelperImpl;
import com.belratro.wado.presenter.topic.TopicPresenter;
import com.belratro.wado.presenter.topic.TopicPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.easemob.adapter.EmotionPageAdapter;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.chat.fragment.EmotionFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.photo.PhotoShowFragment;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.ResizeListenFrameLayout;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShareDialog;
import com.belratro.wado.ui.widget.barrage.BarrageView;
import com.belratro.wado.view.topic.TopicDetailView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One biu's topic: its image, text, author and approvers, and the replies under it. The user
 * replies (text, emoticons or a PK picture), likes replies, approves, shares, downloads, reports
 * or deletes the topic and follows its author. Opened through launch or launchToReply, which load
 * the biu before showing the page. The views are bound by TopicDetailFragment$$ViewBinder; the
 * listeners are classes of their own beside it (ReplyItemClickListener, TopicShareCallback and
 * the like).
 */
public class TopicDetailFragment extends BaseFragment implements TopicDetailView, View.OnClickListener,
        PhotoSelectListener {

    /**
     * Also handed to ApproveHelperImpl in onCreate and used as the log tag for download and picker
     * messages.
     */
    private static final String TAG = TopicDetailFragment.class.getSimpleName();

    /**
     * Approvers shown in the strip under the image; "more" opens all of them.
     */
    private static final int APPROVERS_SHOWN = 8;

    SimpleDraweeView mUserAvatar;
    SimpleDraweeView mTopicImage;
    TextView mAddress;
    ImageView mLocationIcon;
    LinearLayout mAddressLy;
    View mApproveDivider;
    LinearLayout mApproveContainer;
    TextView mApproveNumber;
    TextView mContentText;
    TextView mReplyNumber;
    TextView mReplyEmpty;
    TextView mMoreApproveUser;
    ResizeListenFrameLayout mMainLayout;
    TextView mRecommendIcon;
    BarrageView mBarrageScreen;
    RelativeLayout mTopicImageLayout;
    RippleView mTopicImageRipple;
    ImageView mBarrageSwitch;
    ImageButton mTopicDownload;
    ImageButton mTopicShareQq;
    ImageButton mTopicShareWechat;
    ImageButton mTopicShareOption;
    ImageButton mTopicReport;
    ImageButton mTopicDelete;
    TopicListView mReplyList;
    ImageView mTopicCollectIcon;
    TextView mTopicCollectTx;
    LinearLayout mTopicCollect;
    ImageButton mTopbarBackBtn;
    TextView mTopbarUsername;
    TextView mTopbarCreatetime;
    LinearLayout mReplyInputContainer;
    LinearLayout mReplyInputContainer2;
    EditText mReplyInput;
    TextView mReplyInputBottom;
    RelativeLayout mEmotionEnter;
    RelativeLayout mEmotionEnterBottom;
    ImageButton mKeybordEnter;
    Button mReplyButton;
    RippleView mReplyButtonLy;
    LinearLayout mEmotionContainer;
    ViewPager mEmotionPager;
    View mReplyMask;
    View mApproveCircle;
    ImageView mApproveThumb;
    ImageView mVipFlag;
    RippleView mAttendRipple;
    RippleView mTopicBackRipple;
    ImageButton mAttend;
    CustomRecyclerView mApproveTopicUserList;
    RippleView mPkEnterBottom;
    RippleView mPkEnter;

    /**
     * The biu shown.
     */
    BiuBean mDetailBean;

    /**
     * Created in loadTopic, before the fragment is attached, so the biu request can start early.
     * onCreate makes one only if none exists yet, and onDestroy detaches it.
     */
    TopicPresenter mTopicPresenter;

    /**
     * The reply to show first, and the comment under it; -1 for none.
     */
    long mSelectedReplyId = -1;
    /**
     * Reset to -1 together with mSelectedReplyId by PkPublishedReloadTask before the replies
     * reload.
     */
    long mSelectedCommentId = -1;

    /**
     * The reply being answered (0 for the topic itself) and the hint naming its author.
     */
    long mDraftReplyId;
    /**
     * Kept in step with mDraftReplyId. Both are cleared together after a sent reply, or when
     * delete is pressed on an empty input, and both are saved with the input text in
     * onDestroyView.
     */
    String mDraftText = "";

    /**
     * Pending PK rows sit at the front: statu 1 while the job runs, 2 after a LaunchPkFailEvent.
     * Loaded replies follow them. mReplyAdapter holds this same list, so every change here needs
     * notifyDataSetChanged.
     */
    List<TopicReplyBean> mReplyItems = new ArrayList<>();
    TopicReplyAdapter mReplyAdapter;

    /**
     * The report option dialog.
     */
    Dialog mDialog;

    /**
     * Prepares a share and is detached in onDestroy; shareTo calls it with the topic image URL.
     */
    ApproveListener2 mShareReporter;

    /**
     * True once the page has closed the share progress itself, so the share callbacks leave it.
     */
    boolean mShareHandled;
    /**
     * Set only for direct shares to one platform. It is closed in onResume when the user comes
     * back, and again in onDestroyView.
     */
    Dialog mShareProgress;

    /**
     * Holds -1 until the first scroll callback records an offset; EmotionPanelScrollCallback both
     * reads and writes it.
     */
    int mLastScrollY = -1;

    /**
     * Sends approve and cancel requests; results come back through onCollectResult and
     * onCancelCollectResult.
     */
    private ApproveCallback mApproveHelper;

    /**
     * The launching page while the biu loads; null once this page is open.
     */
    private BaseFragment parentFragment;

    /**
     * The id this page was asked for, which is also its fragment tag.
     */
    private long requestedId;

    /**
     * Open the reply input as soon as the page shows.
     */
    private boolean withReply;

    /**
     * The platform a direct share goes to; null when the share menu opens.
     */
    private String sharePlatform;

    /**
     * Handed to mReplyAdapter; this class never reads or writes it itself.
     */
    private HashMap<Long, TopicImageSizeBean> replyImageSizes = new HashMap<>();

    /**
     * The approvedUserAdapter holds this same list, and it is replaced wholesale in
     * onApprovedUsersLoaded.
     */
    private List<UserBean> approvedUsers = new ArrayList<>();

    private TopicApprovedUserAdapter approvedUserAdapter;

    /**
     * Kept so activity and permission results can be forwarded to the picker; it is released in
     * onDestroyView.
     */
    private GalleryNotifier photoPicker;

    /**
     * This flag is not saved in the arguments, so every new instance starts with the barrage on.
     */
    private boolean barrageOn = true;

    /**
     * Opens the biu of topicId over fragment, once it has loaded.
     */
    public static void launch(BaseFragment fragment, long topicId) {
        // -1 and an empty name mean no reply target, because onCreate only uses a replyId above 0.
        new TopicDetailFragment().loadTopic(fragment, topicId, -1L, "", false);
    }

    /**
     * Opens the biu of topicId with the reply input open, answering replyId (by replyUserName)
     * when it is above 0.
     */
    public static void launchToReply(BaseFragment fragment, long topicId, long replyId, String replyUserName) {
        // withReply true makes initViews open the input once. A replyId above 0 also becomes the
        // selected reply for the first reply load.
        new TopicDetailFragment().loadTopic(fragment, topicId, replyId, replyUserName, true);
    }

    /**
     * Runs before the fragment is attached: the biu is loaded first, and onBiuLoaded opens the
     * page. Nothing is loaded when this topic's page is open already.
     */
    private void loadTopic(BaseFragment fragment, long topicId, long replyId, String replyUserName, boolean withReply) {
        // These fields exist only on this instance; onCreate also reads requestedId and withReply
        // back from the arguments below.
        this.parentFragment = fragment;
        this.requestedId = topicId;
        this.withReply = withReply;
        // The arguments carry everything onCreate needs, because this instance is added to the
        // fragment manager later and may be re-created from them.
        Bundle arguments = new Bundle();
        arguments.putLong("topicId", topicId);
        arguments.putLong("replyId", replyId);
        arguments.putString("replyUserName", replyUserName);
        arguments.putBoolean("withReply", withReply);
        setArguments(arguments);
        mTopicPresenter = new TopicPresenterImpl(this);
        // With no launching page the presenter is detached at once, so no request starts and the
        // page is never shown.
        if (fragment == null) {
            mTopicPresenter.detach();
        } else if (!FragmentNavigator.hasFragment(fragment.getFragmentManager(),
                getClass().getName() + "," + topicId)) {
            // The waiting indicator shows on the launching page; onBiuLoaded hides it there
            // whatever the result.
            fragment.showDefaultWaiting();
            mTopicPresenter.loadBiuInfo(topicId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Present only after onBiuLoaded has put the loaded biu in the arguments; without it,
            // initViews draws nothing.
            mDetailBean = (BiuBean) arguments.getSerializable("biuBean");
            requestedId = arguments.getLong("topicId");
            withReply = arguments.getBoolean("withReply");
            // Defaults to -1 when absent, which the check below treats as no reply target.
            long replyId = arguments.getLong("replyId", -1L);
            String replyUserName = arguments.getString("replyUserName");
            // A reply id above 0 both selects that reply for loading and makes it the draft
            // target. For example, replyId 57 from launchToReply sets mSelectedReplyId and
            // mDraftReplyId to 57.
            if (replyId > 0) {
                mSelectedReplyId = replyId;
                mDraftReplyId = replyId;
                // The "reply to" hint is built only when a name was given; a null or empty name
                // keeps the plain reply hint while still targeting the reply.
                if (replyUserName != null && !replyUserName.equals("")) {
                    mDraftText = getString(R.string.topic_reply_to, replyUserName);
                }
            }
        }
        // An existing presenter from loadTopic is kept, so the biu request already in flight still
        // reports to it.
        if (mTopicPresenter == null) {
            mTopicPresenter = new TopicPresenterImpl(this);
        }
        mApproveHelper = new ApproveHelperImpl(this, TAG);
        mShareReporter = new ShareHelperImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_details;
    }

    @Override
    protected void initViews() {
        // Without a loaded biu and topic the page stays blank, because every step below reads
        // mDetailBean.getTopic().
        if (mDetailBean == null || mDetailBean.getTopic() == null) {
            return;
        }
        // Cleared so that rows from an earlier view of this same instance are not shown twice when
        // the views are built again.
        mReplyItems.clear();
        mReplyAdapter = new TopicReplyAdapter(mReplyItems, layoutInflater, this,
                mDetailBean.getTopic().getTopicId(), mDetailBean.getUserInfoId(), mTopicPresenter, replyImageSizes);
        mReplyList.setAdapter(mReplyAdapter);
        mReplyList.setOnItemClickListener(new ReplyItemClickListener(this));
        mReplyList.setScrollCallback(new EmotionPanelScrollCallback(this));
        // Registered so that showContextMenu on a reply row, called from ReplyItemClickListener,
        // reaches onCreateContextMenu.
        registerForContextMenu(mReplyList);

        // The strip shows at most APPROVERS_SHOWN avatars, but approvedUsers keeps the full list
        // so onApprovedUsersLoaded can decide whether "more" appears.
        approvedUserAdapter = new TopicApprovedUserAdapter(this, approvedUsers, APPROVERS_SHOWN);
        mApproveTopicUserList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mApproveTopicUserList.setAdapter(approvedUserAdapter);

        // All of these go through onClick, which ignores taps until mDetailBean is set and drops
        // fast repeats on the same view id.
        View[] clickable = {mTopicShareQq, mTopicShareWechat, mTopicDownload, mTopicReport, mTopicDelete, mTopicCollect, mApproveCircle,
                mMoreApproveUser, mBarrageSwitch, mUserAvatar, mReplyInputBottom, mReplyMask, mEmotionEnter,
                mEmotionEnterBottom, mKeybordEnter};
        for (View view : clickable) {
            view.setOnClickListener(this);
        }
        mTopicShareOption.setOnClickListener(new ShareOptionListener(this));
        RippleView[] ripples = {mTopicBackRipple, mAttendRipple, mReplyButtonLy, mTopicImageRipple, mPkEnter, mPkEnterBottom};
        for (RippleView ripple : ripples) {
            // Ripple views call onClick only after their animation completes, and they go through
            // the same switch by view id as plain clicks.
            ripple.setOnRippleCompleteListener(rippleView -> onClick(rippleView));
        }
        mReplyInput.setOnKeyListener(new ReplyDraftKeyListener(this));
        // Giving the text input focus hides the emoticon panel, as showReplyInput does.
        mReplyInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mEmotionContainer.setVisibility(View.GONE);
            }
        });

        List<Fragment> pages = new ArrayList<>();
        // One callback object is shared by the three emoticon pages, numbered 1 to 3.
        TopicDetailCallback emotionCallback = new TopicDetailCallback(this);
        pages.add(EmotionFragment.newInstance(1, emotionCallback));
        pages.add(EmotionFragment.newInstance(2, emotionCallback));
        pages.add(EmotionFragment.newInstance(3, emotionCallback));
        mEmotionPager.setAdapter(new EmotionPageAdapter(pages, getChildFragmentManager()));

        // The draft is restored before the topic is drawn and before the input may open, so its
        // hint and text are already in place when the keyboard shows.
        restoreDraft();
        showTopic();
        // Replies load once the page has slid in.
        new Handler().postDelayed(new DelayedReplyLoader(this), 200);
        if (withReply) {
            // Reset first, so that building the views again on this instance does not open the
            // input a second time.
            withReply = false;
            showReplyInput();
        }
    }

    /**
     * Shows the biu: author, text with its tag, place, image, approvals and reply count.
     */
    private void showTopic() {
        BiuBean bean = mDetailBean;
        UserBean author = bean.getUserInfo();
        // A biu without user info skips the avatar, name and VIP badge, and also leaves the follow
        // button's hiding to the "mine" check.
        if (author != null) {
            ImageLoader.load(mUserAvatar, author.getAvatarUrl()).resize(DimenUtils.dpToPx(35), DimenUtils.dpToPx(35)).show();
            mTopbarUsername.setText(author.getUserName());
            UiHelper.setVipBadge(mVipFlag, author.getUserInfoId(), author.getVip(), author.getExperience());
        }
        mTopbarCreatetime.setText(ClickUtils.formatTime(bean.getCreateTime()));

        // On your own biu, delete shows and both report and follow are hidden. On anyone else's,
        // report shows, and follow shows only while isFollowing is not 1.
        boolean mine = bean.getUserInfoId() == AccountManager.getInstance().getUserInfoId();
        mTopicDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        mTopicReport.setVisibility(mine ? View.GONE : View.VISIBLE);
        mAttendRipple.setVisibility(mine || (author != null && author.getIsFollowing() == 1) ? View.GONE : View.VISIBLE);

        // Masterpiece wins when both flags are "1"; any other value, including null, hides the
        // badge.
        if (bean.getMasterpiece() != null && bean.getMasterpiece().equals("1")) {
            mRecommendIcon.setVisibility(View.VISIBLE);
            mRecommendIcon.setBackgroundResource(R.drawable.masterpiece_icon);
        } else if (bean.getRchannelId() != null && bean.getRchannelId().equals("1")) {
            mRecommendIcon.setVisibility(View.VISIBLE);
            mRecommendIcon.setBackgroundResource(R.drawable.recommend_icon);
        } else {
            mRecommendIcon.setVisibility(View.GONE);
        }

        // The address is hidden when flag 1 asks for that, or when there is no address to show.
        if (bean.getHideAddrFlag() == 1 || bean.getAddress() == null || bean.getAddress().equals("")) {
            mAddressLy.setVisibility(View.GONE);
        } else {
            mAddressLy.setVisibility(View.VISIBLE);
            mAddress.setText(bean.getAddress());
        }

        showContent(bean);

        String imageUrl = bean.getTopic().getImageUrl();
        if (imageUrl == null || imageUrl.equals("")) {
            mTopicImageLayout.setVisibility(View.GONE);
        } else {
            mTopicImageLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(mTopicImage, imageUrl).autoPlay(true).show();
            // A new thread does the size work; setTopicImageSize moves any view change back onto
            // the UI thread.
            new Thread(new TopicImageSizeLoader(this)).start();
        }
        // The barrage keeps its on/off state when the topic is drawn again, e.g. after a later
        // onBiuLoaded.
        mBarrageScreen.setVisibility(barrageOn ? View.VISIBLE : View.GONE);
        mBarrageSwitch.setImageResource(barrageOn ? R.drawable.barrage_on : R.drawable.barrage_off);

        showApproveState();
        showReplyCount();
        // Approvers are fetched every time the topic is drawn, including redraws after a reload.
        mTopicPresenter.loadApprovedUsers(bean.getBiuId());
    }

    /**
     * The topic text, then its category as a tappable "#tag#".
     */
    private void showContent(BiuBean bean) {
        String categories = bean.getCategories();
        // The literal string "null" counts as no category, just like null or an empty string.
        boolean hasCategory = categories != null && !categories.equals("") && !categories.equals("null");
        String text = bean.getTopic().getText() == null ? "" : bean.getTopic().getText();
        // Whitespace-only text with no category hides the view. Whitespace text with a category
        // still shows, followed by the tag.
        if (text.trim().equals("") && !hasCategory) {
            mContentText.setVisibility(View.GONE);
            return;
        }
        String tag = hasCategory ? "#" + categories + "#" : "";
        if (!text.equals("") && hasCategory) {
            // Two spaces separate the text from the tag. For example, "nice day" with category
            // "sun" becomes "nice day  #sun#", and the span covers indexes 10 to 15.
            text = text.concat("  ");
        }
        // SmileUtils turns the emoticon codes in the whole string, text and tag together, into
        // images before the tag span is set.
        SpannableString content = new SpannableString(SmileUtils.getSmiledText(WadoApplication.appContext, text + tag));
        if (hasCategory) {
            // The span starts right after the text and its two spaces, so only the "#category#"
            // part can be tapped.
            content.setSpan(new TopicTagSpan(text + tag, categories, this), text.length(),
                    text.length() + tag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mContentText.setVisibility(View.VISIBLE);
        mContentText.setText(content, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what lets the tag's clickable span receive taps in a plain
        // TextView.
        mContentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showApproveState() {
        // collected 1 means the signed-in user approved. The thumb and the bottom collect button
        // always show the same state.
        boolean approved = mDetailBean.getCollected() == 1;
        mApproveThumb.setImageResource(approved ? R.drawable.approved : R.drawable.approve);
        mTopicCollectIcon.setImageResource(approved ? R.drawable.approved : R.drawable.approve);
        mTopicCollectTx.setText(approved ? R.string.topic_collected : R.string.topic_collect);
        // A count of 0 or below shows the approve label instead of a number.
        if (mDetailBean.getCollections() > 0) {
            mApproveNumber.setText(String.valueOf(mDetailBean.getCollections()));
        } else {
            mApproveNumber.setText(R.string.topic_approve);
        }
    }

    private void showReplyCount() {
        long replies = mDetailBean.getTopic().getReplies();
        mReplyNumber.setText(getString(R.string.topic_reply_count, replies));
        // The empty note shows only when the count is 0 and no rows are listed, pending PK rows
        // included.
        mReplyEmpty.setVisibility(replies == 0 && mReplyItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Measures the topic image again, for the layouts (1 and 2) whose image can change size.
     */
    void refreshTopicLayout() {
        // A biu without an image is not measured again.
        if (mDetailBean.getTopic().getImageUrl() != null && !mDetailBean.getTopic().getImageUrl().equals("")) {
            new Thread(new TopicImageRemeasurer(this)).start();
        }
    }

    /**
     * Gives the image the height that keeps its proportions at the page's width. Called from the
     * thread that measured it.
     */
    void setTopicImageSize(final TopicImageSizeBean size) {
        // A zero or negative width would make the division below invalid, and a detached fragment
        // has no activity to post to.
        if (size == null || size.getImageWidth() <= 0 || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // The views may have been released by the time the UI thread runs this.
            if (mTopicImage == null) {
                return;
            }
            ViewGroup.LayoutParams params = mTopicImage.getLayoutParams();
            // The height scales with the screen width using integer maths. For example, a 1080 px
            // screen and an 800x600 image give 1080*600/800 = 810 px.
            params.height = WadoApplication.screenWidth * size.getImageHeight() / size.getImageWidth();
            mTopicImage.setLayoutParams(params);
            // A one-shot listener matches the barrage height to the image layout after the next
            // layout pass, once the new height has been measured.
            mMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BarrageSizeListener(this));
        });
    }

    void loadReplies() {
        if (mDetailBean != null && mDetailBean.getTopic() != null) {
            // Passes the selected reply id, or -1 for none, with the topic id.
            mTopicPresenter.loadTopicReplies(mDetailBean.getTopic().getTopicId(), mSelectedReplyId);
        }
    }

    void deleteTopic() {
        // Only sends the request; the page closes itself in onTopicDeleted.
        mTopicPresenter.deleteTopic(mDetailBean.getBiuId());
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_删除");
    }

    void reportTopic() {
        mTopicPresenter.reportTopic(mDetailBean.getBiuId());
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_举报");
    }

    /**
     * Shares the biu through the share menu.
     */
    void onShareClicked() {
        shareTo(null);
    }

    /**
     * Shares the biu straight to platform, or through the share menu when it is null.
     */
    private void shareTo(String platform) {
        if (mDetailBean == null) {
            return;
        }
        // Read back in onShareTopic, which clears it again after a direct share.
        sharePlatform = platform;
        mShareReporter.share(mDetailBean, mDetailBean.getTopic().getImageUrl(), true);
    }

    @Override
    public void onShareTopic(BiuBean bean, String imagePath) {
        if (!isAdded()) {
            return;
        }
        String title = bean.getTopic().getText();
        String text = bean.getTopic().getText() + " 来自 " + (bean.getUserInfo() != null ? bean.getUserInfo().getUserName() : "") + " @sample_app";
        ShareDialog dialog = new ShareDialog(getActivity(), imagePath, title, text, bean.getBiuId(),
                new TopicShareCallback(this, bean));
        // A null platform opens the share popup in the page's centre. A platform name shares
        // straight to it behind a progress dialog, which onResume closes when the user returns.
        if (sharePlatform == null) {
            dialog.createPopup(getString(R.string.popup_share_topic), true)
                    .showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else {
            // Reset for each direct share; onResume sets it once it has closed the progress
            // itself.
            mShareHandled = false;
            mShareProgress = ProgressDialog.show(getActivity(), null, getString(R.string.topic_share_waiting), true, true);
            dialog.init();
            dialog.shareWithoutImage(sharePlatform);
            // Cleared so that a later share through the menu is not sent to the same platform.
            sharePlatform = null;
        }
    }

    @Override
    public void onShareSuccess(long biuId) {
        // Only the local share count changes here; nothing on screen is redrawn.
        if (mDetailBean != null && mDetailBean.getBiuId() == biuId) {
            mDetailBean.setShareCount(mDetailBean.getShareCount() + 1);
        }
    }

    /**
     * Approves the biu, or takes the approval back; the page changes at once and goes back if the
     * backend refuses.
     */
    private void toggleApprove() {
        // The state flips locally before the request goes out; onCollectResult or
        // onCancelCollectResult undo it if the backend refuses.
        if (mDetailBean.getCollected() == 1) {
            UiHelper.animateUnapprove(mApproveThumb, mApproveNumber, mDetailBean);
            setApproved(false);
            mApproveHelper.cancelApprove(AccountManager.getInstance().getUserInfoId(), mDetailBean.getBiuId());
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_取消点赞");
        } else {
            UiHelper.animateApprove(mApproveThumb, mApproveNumber, mDetailBean);
            setApproved(true);
            mApproveHelper.approve(mDetailBean.getBiuId());
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_点赞");
        }
    }

    private void setApproved(boolean approved) {
        mDetailBean.setCollected(approved ? 1 : 0);
        // The count moves by one and never goes below 0: 1 becomes 0 on unapprove, and 0 stays 0.
        mDetailBean.setCollections(Math.max(0, mDetailBean.getCollections() + (approved ? 1 : -1)));
        showApproveState();
    }

    @Override
    public void onCollectResult(long biuId, boolean success) {
        // Results for another biu, or ones that arrive after the page has gone, are ignored.
        if (mDetailBean == null || mDetailBean.getBiuId() != biuId || !isAdded()) {
            return;
        }
        if (success) {
            // The bus event carries the count already updated locally, so other pages can show the
            // same number.
            EventBus.getInstance().post(new ApproveEvent(biuId, mDetailBean.getUserInfoId(), mDetailBean.getCollections(), true));
            mTopicPresenter.loadApprovedUsers(biuId);
        } else {
            // A refused approval is taken back, which also removes the +1 added to the count.
            setApproved(false);
        }
    }

    @Override
    public void onCancelCollectResult(long biuId, boolean success) {
        if (mDetailBean == null || mDetailBean.getBiuId() != biuId || !isAdded()) {
            return;
        }
        if (success) {
            EventBus.getInstance().post(new ApproveEvent(biuId, mDetailBean.getUserInfoId(), mDetailBean.getCollections(), false));
            mTopicPresenter.loadApprovedUsers(biuId);
        } else {
            // A refused cancel restores the approval and adds back the 1 that setApproved(false)
            // took off.
            setApproved(true);
        }
    }

    @Override
    public void onApproveStateRefreshed(long biuId, boolean approved, long total) {
        if (mDetailBean != null && mDetailBean.getBiuId() == biuId && isAdded()) {
            mDetailBean.setCollected(approved ? 1 : 0);
            // The backend total replaces the local count outright, undoing any drift from the
            // local +1 and -1 steps.
            mDetailBean.setCollections(total);
            showApproveState();
        }
    }

    @Override
    public void onBiuLoaded(BiuBean bean) {
        // This has two roles. Before the page is shown, the first load opens it; after that, every
        // later load redraws it.
        if (parentFragment != null) {
            BaseFragment parent = parentFragment;
            // Cleared first, so onWaitShow and onWaitDismiss stop going to the launching page and
            // the next load takes the redraw branch.
            parentFragment = null;
            parent.hideWaiting();
            // If there is no biu, or the launching page has gone, this page is simply never
            // opened.
            if (bean == null || bean.getTopic() == null || !parent.isAdded()) {
                return;
            }
            // Stored in the arguments so that onCreate finds the biu when the fragment is created.
            getArguments().putSerializable("biuBean", bean);
            // The fragment tag is the requested id written as text.
            FragmentNavigator.addFragment(parent.getFragmentManager(), R.id.fragment_container, this, parent,
                    Long.toString(requestedId), 0);
        } else if (bean != null && bean.getTopic() != null && isAdded()) {
            // A later load, e.g. from PkPublishedReloadTask, replaces the biu and redraws the
            // topic; the replies are not reloaded here.
            mDetailBean = bean;
            getArguments().putSerializable("biuBean", bean);
            showTopic();
        }
    }

    @Override
    public void onRepliesLoaded(List<TopicReplyBean> replies) {
        if (!isAdded() || mReplyAdapter == null) {
            return;
        }
        // Replies still uploading stay on top until their job ends.
        List<TopicReplyBean> pending = new ArrayList<>();
        // statu 1 is set while a PK job runs and 2 after it failed; rows in either state survive a
        // reload.
        for (TopicReplyBean reply : mReplyItems) {
            if (reply.getStatu() == 1 || reply.getStatu() == 2) {
                pending.add(reply);
            }
        }
        mReplyItems.clear();
        mReplyItems.addAll(pending);
        // For example, two pending rows and 10 loaded replies give 12 rows, with the pending ones
        // first.
        mReplyItems.addAll(replies);
        mReplyAdapter.notifyDataSetChanged();
        // The count is set to the loaded list size, so pending PK rows are not counted.
        mDetailBean.getTopic().setReplies(replies.size());
        showReplyCount();
        showBarrage(replies);

        RefreshTopicReplyListEvent event = new RefreshTopicReplyListEvent();
        event.biuId = mDetailBean.getBiuId();
        // Subscribers get a copy instead of the list that was passed in.
        event.replies = new ArrayList<>(replies);
        EventBus.getInstance().post(event);
    }

    /**
     * Text replies fly over the image while the barrage is on.
     */
    private void showBarrage(List<TopicReplyBean> replies) {
        List<String> texts = new ArrayList<>();
        for (TopicReplyBean reply : replies) {
            // Replies with no text, such as PK picture replies whose text is "", are left out of
            // the barrage.
            if (reply.getText() != null && !reply.getText().equals("")) {
                texts.add(reply.getText());
            }
        }
        mBarrageScreen.setTexts(texts);
    }

    @Override
    public void onApprovedUsersLoaded(List<UserBean> users) {
        if (!isAdded() || approvedUserAdapter == null) {
            return;
        }
        approvedUsers.clear();
        approvedUsers.addAll(users);
        approvedUserAdapter.notifyDataSetChanged();
        // With no approvers, both the strip and its divider are hidden.
        int visibility = users.isEmpty() ? View.GONE : View.VISIBLE;
        mApproveTopicUserList.setVisibility(visibility);
        mApproveDivider.setVisibility(visibility);
        // "More" shows only past the strip limit. For example, 9 approvers with a limit of 8 show
        // 8 avatars and "more", while exactly 8 show no link.
        mMoreApproveUser.setVisibility(users.size() > APPROVERS_SHOWN ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReplySent(TopicReplyBean reply) {
        if (reply == null || !isAdded()) {
            return;
        }
        // The new reply goes at the very top, above any pending PK rows.
        mReplyItems.add(0, reply);
        mReplyAdapter.notifyDataSetChanged();
        mDetailBean.getTopic().setReplies(mDetailBean.getTopic().getReplies() + 1);
        showReplyCount();

        // The sent text and the reply target are cleared on screen and in the draft cache, so
        // onDestroyView later clears the cache instead of saving them again.
        mReplyInput.setText("");
        TopicCacheUtils.clearReplyDraft(mDetailBean.getTopic().getTopicId());
        mDraftReplyId = 0;
        mDraftText = "";
        mReplyInput.setHint(R.string.topic_reply_hint);
        mReplyInputBottom.setHint(R.string.topic_reply_hint);
        hideEmotionPanel();

        RefreshTopicReplyListEvent event = new RefreshTopicReplyListEvent();
        event.biuId = mDetailBean.getBiuId();
        event.isAdd = true;
        event.reply = reply;
        EventBus.getInstance().post(event);
        // Counts one more reply for the biu's author.
        EventBus.getInstance().post(new ReplyCountEvent(mDetailBean.getUserInfoId(), 1));
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_回复");
    }

    @Override
    public void onReplyApproveFailed(long replyId, int liked) {
        // For example, a failed like with liked 1 passes 0, which puts the row back to not liked.
        if (isAdded() && mReplyAdapter != null) {
            // The row shows the new state already; flipping from it puts the old one back.
            mReplyAdapter.updateApproveCount(mReplyList, 0, replyId, 1 - liked, -1);
        }
    }

    @Override
    public void onFollowed(long userInfoId) {
        // The model changes even when the page has gone, so a later redraw hides the follow button
        // too.
        if (mDetailBean.getUserInfo() != null) {
            mDetailBean.getUserInfo().setIsFollowing(1);
        }
        if (isAdded()) {
            mAttendRipple.setVisibility(View.GONE);
            MessageToast.makeText(WadoApplication.getInstance(), R.string.topic_follow_success, Toast.LENGTH_SHORT).show();
        }
        // Posted whether or not the page is still showing.
        EventBus.getInstance().post(new AttentionStateEvent(1, userInfoId, true));
    }

    @Override
    public void onReported() {
        MessageToast.makeText(WadoApplication.getInstance(), R.string.topic_report_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTopicDeleted(long biuId) {
        // The delete event always goes out; the page only pops itself if it is still showing this
        // biu.
        EventBus.getInstance().post(new DeleteTopicEvent(biuId));
        if (isAdded() && mDetailBean != null && mDetailBean.getBiuId() == biuId) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isRefreshable() {
        return isAdded();
    }

    @Override
    public void onWaitShow() {
        // While the biu loads before this page exists, the waiting indicator belongs to the
        // launching page.
        if (parentFragment != null) {
            parentFragment.showDefaultWaiting();
        } else if (isAdded()) {
            showDefaultWaiting();
        }
    }

    @Override
    public void onWaitDismiss() {
        if (parentFragment != null) {
            parentFragment.hideWaiting();
        } else if (isAdded()) {
            hideWaiting();
        }
    }

    @Override
    public void onMessage(String message) {
        if (message != null) {
            MessageToast.makeText(WadoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String message) {
        if (message != null) {
            MessageToast.makeText(WadoApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored until a biu is loaded. ClickUtils also drops a fast second tap on
        // the same view id.
        if (mDetailBean == null || ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.topic_back_ripple:
                // The keyboard is hidden before popping so it does not stay open over the previous
                // page.
                hideKeyboard();
                getFragmentManager().popBackStack();
                break;
            case R.id.topic_attend_biu_user_ripple:
                mTopicPresenter.follow(mDetailBean.getUserInfoId());
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_关注");
                break;
            case R.id.topic_user_avatar:
                if (mDetailBean.getUserInfoId() != AccountManager.getInstance().getUserInfoId()) {
                    PeopleDetailsFragment.launch(this, mDetailBean.getUserInfoId());
                }
                break;
            case R.id.topic_detail_image_layout:
                showImage();
                break;
            case R.id.topic_details_approve_circle:
            case R.id.topic_collect:
                toggleApprove();
                break;
            case R.id.more_approve_user:
                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                        TopicApprovedUserFragment.newInstance(mDetailBean.getBiuId()), this, null, 0);
                break;
            case R.id.barrage_switch:
                // Only the visibility changes; the barrage keeps its texts while it is off.
                barrageOn = !barrageOn;
                mBarrageScreen.setVisibility(barrageOn ? View.VISIBLE : View.GONE);
                mBarrageSwitch.setImageResource(barrageOn ? R.drawable.barrage_on : R.drawable.barrage_off);
                break;
            case R.id.topic_share_qq:
                // Direct shares to QQ and WeChat skip the share menu.
                shareTo(QQ.NAME);
                break;
            case R.id.topic_share_wechat:
                shareTo(Wechat.NAME);
                break;
            case R.id.topic_download:
                downloadImage();
                break;
            case R.id.topic_report:
                showReportDialog();
                break;
            case R.id.topic_delete:
                // The topic is deleted only after the user confirms; the negative button does
                // nothing.
                new CustomDialogBuilder(getActivity())
                        .setMessage(R.string.topic_delete_confirm)
                        .setPositiveButton(R.string.topic_delete_yes, new DeleteConfirmListener(this))
                        .setNegativeButton(R.string.topic_delete_no, new DeleteCancelListener(this))
                        .create().show();
                break;
            case R.id.topic_reply_input2:
                showReplyInput();
                break;
            case R.id.topic_reply_mask:
                // Tapping the mask outside the input closes the input and the emoticons.
                hideEmotionPanel();
                break;
            case R.id.reply_emotion_enter_layout:
            case R.id.reply_emotion_enter_bottom_layout:
                showEmotionPanel();
                break;
            case R.id.reply_keybord_enter:
                showReplyInput();
                break;
            case R.id.topic_reply_send_layout:
                sendReply();
                break;
            case R.id.reply_pk_enter_layout:
            case R.id.reply_pk_enter_bottom_layout:
                pickPkPhoto();
                break;
            default:
                break;
        }
    }

    private void showImage() {
        ArrayList<String> list = new ArrayList<>();
        list.add(mDetailBean.getTopic().getImageUrl());
        // The viewer is added over the whole activity content with fade animations and goes on the
        // back stack, so back closes only the viewer.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.window_fade_in, R.anim.window_fade_out,
                        R.anim.window_fade_in, R.anim.window_fade_out)
                .add(android.R.id.content, PhotoShowFragment.newInstance(list, 0, true))
                .addToBackStack(null).commit();
    }

    private void showReportDialog() {
        // A new dialog is made every time. mDialog keeps the latest one so the option listeners
        // and onDestroyView can dismiss it.
        mDialog = new Dialog(getActivity(), R.style.TopicOptionDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_topic_options, null);
        view.findViewById(R.id.topic_option_report).setOnClickListener(new OptionReportListener(this));
        view.findViewById(R.id.topic_option_cancel).setOnClickListener(new OptionCancelListener(this));
        view.findViewById(R.id.topic_option_mask).setOnClickListener(new OptionMaskListener(this));
        mDialog.setContentView(view);
        // The dialog fills the screen so the mask view around the options can catch outside taps.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.show();
    }

    /**
     * Saves the topic image in the pictures folder and tells the gallery.
     */
    private void downloadImage() {
        final String imageUrl = mDetailBean.getTopic().getImageUrl();
        if (imageUrl == null || imageUrl.equals("")) {
            return;
        }
        final Context context = WadoApplication.appContext;
        new Thread(() -> {
            boolean saved = false;
            // The file is saved under Pictures/wado as wado_<biuId>.gif or .jpg, so a second
            // download of the same biu overwrites it.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wado");
            File file = new File(folder, "wado_" + mDetailBean.getBiuId()
                    + (GifUtils.isGif(imageUrl) ? ".gif" : ".jpg"));
            try {
                // The result of mkdirs is not checked; a missing folder shows up as an exception
                // when the file is opened.
                folder.mkdirs();
                // Try-with-resources closes both streams even when the copy fails partway.
                try (InputStream in = new URL(imageUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Only a fully copied file is scanned and counted as saved.
                GalleryNotifier.scan(file.getPath(), context);
                saved = true;
            } catch (Exception e) {
                Logger.warn(TAG, "image not saved: " + e);
            }
            final boolean done = saved;
            // The toast is posted to the main looper because this code runs on the worker thread.
            new Handler(context.getMainLooper()).post(() -> MessageToast.makeText(context,
                    done ? R.string.topic_download_success : R.string.topic_download_fail, Toast.LENGTH_SHORT).show());
        }).start();
        // The event is logged as soon as the thread starts, whether or not the save later
        // succeeds.
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_下载");
    }

    /**
     * Sends the input as a reply to the topic, or to the reply being answered.
     */
    private void sendReply() {
        // The text is trimmed, so whitespace-only input counts as empty, and the trimmed text is
        // what gets sent.
        String text = mReplyInput.getText().toString().trim();
        if (text.equals("")) {
            MessageToast.makeText(WadoApplication.getInstance(), R.string.topic_reply_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // mDraftReplyId 0 replies to the topic itself; a positive id answers that reply.
        mTopicPresenter.sendReply(mDetailBean.getTopic().getTopicId(), mDraftReplyId, text);
    }

    /**
     * Answers the reply at list position; the header takes position 0.
     */
    private void replyTo(TopicReplyBean reply) {
        mDraftReplyId = reply.getReplyId();
        // The name comes from the user info if present, otherwise from the reply's own user name,
        // otherwise it is empty.
        String name = reply.getUserInfo() != null ? reply.getUserInfo().getUserName() : reply.getUserName();
        mDraftText = getString(R.string.topic_reply_to, name == null ? "" : name);
        mReplyInput.setHint(mDraftText);
        mReplyInputBottom.setHint(mDraftText);
        showReplyInput();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Header rows get no menu; the reply and copy items appear only on reply rows.
        if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)
                || ((AdapterView.AdapterContextMenuInfo) menuInfo).position < mReplyList.getHeaderViewsCount()) {
            return;
        }
        menu.add(0, R.id.topic_reply_menu_reply, 0, R.string.topic_reply_menu_reply);
        menu.add(0, R.id.topic_reply_menu_copy, 1, R.string.topic_reply_menu_copy);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (!(item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo)) {
            return super.onContextItemSelected(item);
        }
        // The list position minus the header count gives the index into mReplyItems. For example,
        // position 3 with one header is index 2.
        int index = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - mReplyList.getHeaderViewsCount();
        // Out-of-range positions are not handled and return false.
        if (index < 0 || index >= mReplyItems.size()) {
            return false;
        }
        TopicReplyBean reply = mReplyItems.get(index);
        if (item.getItemId() == R.id.topic_reply_menu_reply) {
            replyTo(reply);
            return true;
        }
        if (item.getItemId() == R.id.topic_reply_menu_copy) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // A reply without text copies an empty string.
            clipboard.setPrimaryClip(ClipData.newPlainText("reply", reply.getText() == null ? "" : reply.getText()));
            MessageToast.makeText(WadoApplication.getInstance(), R.string.topic_reply_copied, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * The reply input opens over the page, with the keyboard.
     */
    private void showReplyInput() {
        // Replaces the bottom bar with the expanded input, hides the emoticons and shows the
        // emoticon button in place of the keyboard button.
        mReplyInputContainer.setVisibility(View.GONE);
        mReplyInputContainer2.setVisibility(View.VISIBLE);
        mReplyMask.setVisibility(View.VISIBLE);
        mEmotionContainer.setVisibility(View.GONE);
        mKeybordEnter.setVisibility(View.GONE);
        mEmotionEnter.setVisibility(View.VISIBLE);
        mReplyInput.requestFocus();
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        manager.showSoftInput(mReplyInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void showEmotionPanel() {
        // The keyboard is hidden first so the panel takes its place on screen.
        hideKeyboard();
        mReplyInputContainer.setVisibility(View.GONE);
        mReplyInputContainer2.setVisibility(View.VISIBLE);
        mReplyMask.setVisibility(View.VISIBLE);
        mEmotionContainer.setVisibility(View.VISIBLE);
        mEmotionEnter.setVisibility(View.GONE);
        mKeybordEnter.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the reply input and the emoticons, back to the bar at the bottom.
     */
    void hideEmotionPanel() {
        // Does nothing when the views are not bound.
        if (mReplyInputContainer2 == null) {
            return;
        }
        hideKeyboard();
        mEmotionContainer.setVisibility(View.GONE);
        mReplyInputContainer2.setVisibility(View.GONE);
        mReplyMask.setVisibility(View.GONE);
        mReplyInputContainer.setVisibility(View.VISIBLE);
        // The bottom bar copies the typed text, so a reply already started stays visible after the
        // input closes.
        mReplyInputBottom.setText(mReplyInput.getText());
    }

    private void hideKeyboard() {
        // This can run during teardown, so both the activity and the input are checked first.
        if (getActivity() != null && mReplyInput != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mReplyInput.getWindowToken(), 0);
        }
    }

    /**
     * The emoticon panel's delete key.
     */
    void deleteInputChar() {
        // Sends a full key press, down then up. The input deletes one character, and the down
        // event also reaches ReplyDraftKeyListener, which on an empty input drops the reply
        // target.
        mReplyInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        mReplyInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Puts an emoticon at the cursor.
     */
    void insertSpannable(Spannable spannable) {
        // getSelectionStart can be negative when the input has no selection; that case inserts at
        // the start.
        int start = Math.max(mReplyInput.getSelectionStart(), 0);
        mReplyInput.getText().insert(start, spannable);
    }

    private void restoreDraft() {
        // The cached draft holds three strings: the reply id, the hint text and the input text.
        String[] draft = TopicCacheUtils.getReplyDraft(mDetailBean.getTopic().getTopicId());
        // A reply target given at launch (mDraftReplyId above 0) wins, and the whole cached draft,
        // text included, is then ignored.
        if (draft != null && mDraftReplyId <= 0) {
            mDraftReplyId = Long.parseLong(draft[0]);
            mDraftText = draft[1];
            mReplyInput.setText(SmileUtils.getSmiledText(WadoApplication.appContext, draft[2]));
            mReplyInputBottom.setText(mReplyInput.getText());
        }
        // The hint comes either from the launch name or from the draft.
        if (mDraftText != null && !mDraftText.equals("")) {
            mReplyInput.setHint(mDraftText);
            mReplyInputBottom.setHint(mDraftText);
        }
    }

    /**
     * A PK answers the topic with a picture, published as a reply.
     */
    private void pickPkPhoto() {
        // A new picker is built each time; the latest one receives the activity and permission
        // results.
        photoPicker = new PhotoPickerBuilder(this, rootView, R.id.fragment_container)
                .setShowCamera(true).setShowGif(false).setMultiple(false).setCompress(true)
                .setSelectListener(this).build();
        photoPicker.open();
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_PK");
    }

    @Override
    public void onPickSuccess(List<String> paths) {
        if (paths == null || paths.isEmpty() || mDetailBean == null) {
            return;
        }
        String path = paths.get(0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the image size without loading its pixels.
        BitmapFactory.decodeFile(path, bounds);

        LaunchPkJobBean job = new LaunchPkJobBean();
        job.biuId = mDetailBean.getBiuId();
        job.topicId = mDetailBean.getTopic().getTopicId();
        // The PK answers the current reply target, or the topic itself when that is 0.
        job.replyId = mDraftReplyId;
        job.userName = AccountManager.getInstance().getUserName();
        job.replyImageUri = path;
        job.bitmapWidth = bounds.outWidth;
        job.bitmapHeight = bounds.outHeight;

        TopicReplyBean reply = new TopicReplyBean();
        reply.setTopicId(job.topicId);
        reply.setUserInfoId(AccountManager.getInstance().getUserInfoId());
        // The row shows the local file until the job finishes.
        reply.setImageUrl(new File(path).toURI().toString());
        reply.setText("");
        // statu 1 marks the row as pending. onRepliesLoaded keeps it on top, onPkPublished removes
        // it and onPkFailed sets it to 2.
        reply.setStatu(1);
        // The job object links this row to the bus events, which match it by identity.
        reply.setLaunchPkJobBean(job);
        mReplyItems.add(0, reply);
        mReplyAdapter.notifyDataSetChanged();
        mReplyEmpty.setVisibility(View.GONE);
        new PkJobLauncher(job).start();
    }

    @Override
    public void onPickError(String error) {
        Logger.info(TAG, "no PK photo: " + error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the picker can finish a camera or gallery pick.
        if (photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A PK reply of this topic was published: the replies and the biu load again.
     */
    @Subscribe
    public void onPkPublished(LaunchPkSuccessEvent event) {
        // Type 4 together with the topic id picks out this page's PK publications; every other
        // event is ignored.
        if (event != null && event.type == 4 && mDetailBean != null && isAdded()
                && event.topicId == mDetailBean.getTopic().getTopicId()) {
            // The published reply comes back with the replies, so its pending row goes.
            for (int i = mReplyItems.size() - 1; i >= 0; i--) {
                // == compares the job object itself, so only rows holding the job from
                // onPickSuccess, including ones restarted by ReplyItemClickListener, are removed.
                if (mReplyItems.get(i).getLaunchPkJobBean() == event.job) {
                    mReplyItems.remove(i);
                }
            }
            // The reload runs after the current event handling, through a posted task that checks
            // isAdded again.
            new Handler().post(new PkPublishedReloadTask(this));
        }
    }

    /**
     * A PK reply could not be published: its row offers a retry.
     */
    @Subscribe
    public void onPkFailed(LaunchPkFailEvent event) {
        if (event == null || !isAdded() || mReplyAdapter == null) {
            return;
        }
        for (TopicReplyBean reply : mReplyItems) {
            // Every row holding this job gets statu 2; a click on that row in
            // ReplyItemClickListener then restarts the same job.
            if (reply.getLaunchPkJobBean() == event.job) {
                reply.setStatu(2);
            }
        }
        mReplyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the share app: its progress closes here.
        if (mShareProgress != null && mShareProgress.isShowing()) {
            ClickUtils.dismissDialog(mShareProgress);
            mShareHandled = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mReplyAdapter == null) {
            return;
        }
        if (hidden) {
            hideKeyboard();
            // Images are released while the page is hidden, and the list is rebound when it shows
            // again so they load back.
            mReplyAdapter.recycleImages(mReplyList);
        } else {
            mReplyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        hideKeyboard();
        if (mDetailBean != null && mDetailBean.getTopic() != null && mReplyInput != null) {
            String text = mReplyInput.getText().toString();
            // An empty input with no reply target clears the cache. Anything else saves the
            // target, hint and text, even with empty text: replyId 57 and no text are still kept.
            if (text.equals("") && mDraftReplyId <= 0) {
                TopicCacheUtils.clearReplyDraft(mDetailBean.getTopic().getTopicId());
            } else {
                TopicCacheUtils.saveReplyDraft(mDetailBean.getTopic().getTopicId(), mDraftReplyId, mDraftText, text);
            }
        }
        if (mReplyAdapter != null) {
            mReplyAdapter.recycleImages(mReplyList);
            mReplyAdapter.detachFragment();
        }
        if (photoPicker != null) {
            photoPicker.release();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        ClickUtils.dismissDialog(mShareProgress);
        // super is called last so the views are still bound for the steps above.
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mTopicPresenter != null) {
            mTopicPresenter.detach();
        }
        if (mApproveHelper != null) {
            mApproveHelper.detach();
        }
        if (mShareReporter != null) {
            mShareReporter.detach();
        }
        super.onDestroy();
    }

    /**
     * The users who approved the biu, as avatars in a row (the detail page) or a grid.
     */
    static class TopicApprovedUserAdapter extends RecyclerView.Adapter<TopicApprovedUserAdapter.ViewHolder> {

        private final BaseFragment fragment;

        private final List<UserBean> users;

        /**
         * How many are shown at most.
         */
        private final int limit;

        TopicApprovedUserAdapter(BaseFragment fragment, List<UserBean> users, int limit) {
            this.fragment = fragment;
            this.users = users;
            this.limit = limit;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_approved_user, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each cell requests a 30 dp square avatar.
            final UserBean user = users.get(position);
            ImageLoader.load(holder.mAvatar, user.getAvatarUrl())
                    .resize(DimenUtils.dpToPx(30), DimenUtils.dpToPx(30)).show();
            // A tap opens the profile after the ripple ends, except on the signed-in user's own
            // avatar.
            holder.mApproveUsetItem.setOnRippleCompleteListener(rippleView -> {
                if (user.getUserInfoId() != AccountManager.getInstance().getUserInfoId()) {
                    PeopleDetailsFragment.launch(fragment, user.getUserInfoId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows at most limit cells. For example, 12 users with a limit of 8 show 8, and 3
            // users show 3.
            return Math.min(users.size(), limit);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            RippleView mApproveUsetItem;
            SimpleDraweeView mAvatar;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
