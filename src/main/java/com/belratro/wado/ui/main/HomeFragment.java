package com.belratro.wado.ui.main;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.presenter.share.ApproveListener2;
import com.belratro.wado.presenter.share.ShareHelperImpl;
import com.belratro.wado.view.share.ShareListener;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ChatMessageNotifyEvent;
import com.belratro.wado.common.Bus.event.ChatTabReselectEvent;
import com.belratro.wado.common.Bus.event.ConversationEditMenuEvent;
import com.belratro.wado.common.Bus.event.FragmentHideStateEvent;
import com.belratro.wado.common.Bus.event.HomeFragmentHiddenEvent;
import com.belratro.wado.common.Bus.event.IntegralEvent;
import com.belratro.wado.common.Bus.event.JobProgressEvent;
import com.belratro.wado.common.Bus.event.LaunchEventClickEvent;
import com.belratro.wado.common.Bus.event.LaunchPkSuccessEvent;
import com.belratro.wado.common.Bus.event.LaunchTopicSuccessEvent;
import com.belratro.wado.common.Bus.event.LoginStateEvent;
import com.belratro.wado.common.Bus.event.MainTabEvent;
import com.belratro.wado.common.Bus.event.MeetListReselectEvent;
import com.belratro.wado.common.Bus.event.SearchEventAndPeopleClickEvent;
import com.belratro.wado.common.Bus.event.SwitchTabEvent;
import com.belratro.wado.common.job.launch.LaunchTopicJob;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.TimeConverter;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.LaunchPkJobBean;
import com.belratro.wado.model.models.LaunchTopicJobBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.navigation.TopicCategoryPresenter;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.ConversationListFragment;
import com.belratro.wado.ui.chat.MessageNotifier;
import com.belratro.wado.ui.data.PersonalDataFragment;
import com.belratro.wado.ui.discover.DiscoverHomeFragment;
import com.belratro.wado.ui.square.SquareFragment;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.LaunchChoosePopupBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.NoScrollViewPager;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShareCallback;
import com.belratro.wado.ui.widget.ShareDialog;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * Home screen: a four-page pager with a bottom tab bar, a launch button and an edit menu for the
 * chat page. It also runs the QQ/WeChat share sequence after an upload job reports completion,
 * acting as the ShareListener for its share helper.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,ShareListener {
    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * updateUnreadBadge reaches the fragment through this field. Both initViews and onResume
     * assign it, and onDestroyView clears it.
     */
    public static HomeFragment instance;

    @BindView(R.id.home_container)
    FrameLayout mHomeContainer;

    @BindView(R.id.fragment_home_list)
    NoScrollViewPager mViewPager;

    @BindView(R.id.fragment_welcome_search_event_and_people_img)
    ImageView mSearchEventAndPeopleImg;

    @BindView(R.id.fragment_meet_list_img)
    ImageView mMeetListImg;

    @BindView(R.id.fragment_message_center_img)
    ImageView mMessageCenterImg;

    @BindView(R.id.fragment_person_data_img)
    ImageView mPersonDataImg;

    @BindView(R.id.fragment_square_text)
    TextView mSquateText;

    @BindView(R.id.fragment_discover_text)
    TextView mSearchEventAndPeopleTv;

    @BindView(R.id.fragment_message_center_tv)
    TextView mMessageCenterTv;

    @BindView(R.id.fragment_person_data_tv)
    TextView mPersonDataTv;

    @BindView(R.id.fragment_event_launch)
    ImageButton mLaunchEvent;

    @BindView(R.id.fragment_event_launch_layout)
    RippleView mLaunchLy;

    @BindView(R.id.fragment_welcome_search_event_and_people)
    LinearLayout mSearchEventAndPeople;

    @BindView(R.id.fragment_meet_list)
    LinearLayout mMeetList;

    @BindView(R.id.fragment_message_center)
    RelativeLayout mMessageCenter;

    @BindView(R.id.fragment_person_data)
    LinearLayout mPersonData;

    @BindView(R.id.unread_msg_number)
    TextView mUnreadMsgNum;

    @BindView(R.id.bottom_menu)
    LinearLayout mBottomLayout;

    @BindView(R.id.bottom_edit_menu)
    RelativeLayout mBottomMenu;

    @BindView(R.id.choose_all_ripple)
    RippleView mChooseAllRipple;

    @BindView(R.id.bottom_line)
    ImageView mBottomLine;


    // 0: meet list   1: search event or people   2: chat item   3: me
    private TextView[] tabLabels;
    /**
     * tabLabels, tabIcons, selectedIcons and unselectedIcons are parallel arrays indexed by pager
     * position. Their order must match the fragment order in hideWaitingView: square, discover,
     * conversations, personal data.
     */
    private ImageView[] tabIcons;
    private int[] selectedIcons;
    private int[] unselectedIcons;
    private HomePagerAdapter pagerAdapter;

    /**
     * Taken from the finished job in shareBiu and sent as the target id in reportShareResult.
     */
    private long shareBiuId;

    TourGuide tourGuide;

    /**
     * shareQq and shareWeixin record what the job asked for. qqShared and wechatShared are set
     * only after a platform confirms, and cleared when the next share starts. A platform is
     * reported only when both of its flags are true.
     */
    boolean qqShared;
    private boolean wechatShared;
    boolean shareQq, shareWeixin;
    /**
     * True when the job has a nonzero duration. It decides whether the WeChat copy of the file is
     * made in shareBiu (false) or in onShareFile (true).
     */
    private boolean hasDuration=false;

    private ApproveListener2 shareHelper;
    ShareDialog shareDialog;
    /**
     * Path of the separate file handed to WeChat. It stays empty until a copy is written.
     */
    String sharePicturePath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        instance = this;
        // Must run before hideWaitingView, because it fills the tab arrays that the page
        // listener's selectTab reads.
        showWaitingView();

        hideWaitingView();
        initWindowParams();
        // Color 0 is fully transparent (ARGB 0x00000000), so the window draws no background of its
        // own.
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The event of the wado://event/{id} link that started the app (LoginActivity keeps it)
        // opens once.
        if (AccountManager.hasPendingEvent) {
            AccountManager.hasPendingEvent = false;
            TopicCategoryPresenter.loadCategory(getFragmentManager(), this, Long.toString(AccountManager.eventId), 22);
        }
    }

    private void showWaitingView() {
        tabIcons = new ImageView[]{mMeetListImg, mSearchEventAndPeopleImg,
                mMessageCenterImg, mPersonDataImg};

        tabLabels = new TextView[]{
                mSquateText,
                mSearchEventAndPeopleTv,
                mMessageCenterTv,
                mPersonDataTv};

        unselectedIcons = new int[]{R.drawable.home_hot,
                R.drawable.home_nearby,
                R.drawable.home_message,
                R.drawable.home_personal};

        selectedIcons = new int[]{R.drawable.home_hot_selected,
                R.drawable.home_nearby_selected,
                R.drawable.home_message_selected,
                R.drawable.home_personal_selected};

        boolean showTop = WadoSharePreferencesHelper.getInstance(getActivity()).isFirstRecommendVip(AccountManager.getInstance().getUserInfoId());
        boolean isJustRegistered = WadoSharePreferencesHelper.getInstance(getActivity()).getIsJustRegistered(AccountManager.getInstance().getUserInfoId());

        // The guide is offered only when neither stored flag is set for this user. Passing an
        // unauthenticated event also makes showTourGuide skip it once the first launch topic is
        // finished.
        if (!showTop && !isJustRegistered) {
            showTourGuide(new LoginStateEvent(false));
        }

    }

    private void hideWaitingView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SquareFragment());
        fragments.add(new DiscoverHomeFragment());
        fragments.add(ConversationListFragment.newInstance(true));
        fragments.add(new PersonalDataFragment());
        pagerAdapter = new HomePagerAdapter(this, fragments, getFragmentManager());
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
            // With four pages, a limit of 3 keeps every page inside the retained range whichever
            // one is current.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                    //do nothing
                }

                @Override
                public void onPageSelected(int i) {
                    // This also fires for setCurrentItem calls that change the page, so the tab
                    // bar follows onClick and the event handlers alike.
                    selectTab(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    //do nothing
                }
            });
        }
    }

    private void selectTab(int index) {
        // Out-of-range indexes are ignored rather than throwing on the arrays.
        if (index < 0 || index >= tabIcons.length) {
            return;
        }
        int i = 0;
        for (; i < tabIcons.length; i++) {
            if (i == index) {
                tabLabels[i].setTextColor(getResources().getColor(R.color.tab_txt_selected));
                tabIcons[i].setImageResource(selectedIcons[i]);
            } else {
                tabLabels[i].setTextColor(getResources().getColor(R.color.tab_txt_unselected));
                tabIcons[i].setImageResource(unselectedIcons[i]);
            }
        }
        // Every tab except the chat page (2) notifies the activity. The host must be
        // BaseActivity.MainActivity, or this cast throws ClassCastException.
        if(index != 2 && getActivity() != null){
            ((BaseActivity.MainActivity)getActivity()).onHomeTabSelected();
        }
    }

    @Override
    public void showToast(String toast) {
        MessageToast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorToast(String errorToast) {

        MessageToast.makeText(getActivity(), errorToast, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast is posted to the UI thread only while attached, but the file is deleted in every
     * case. Any platform other than QQ gets the WeChat message, and platform must not be null.
     */
    final void showShareFailure(final String platform, String filePath) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int textid =
                            platform.equals(QQ.NAME) ? R.string.launch_biu_share_qq_fail
                                    : R.string.launch_biu_share_wecaht_fail;
                    showToast(getActivity().getString(textid));
                }
            });
        }
        ClickUtils.deleteFile(filePath);
    }

    /**
     * Submits up to two results, one per platform that was both requested and confirmed, changing
     * the share type on the same bean between calls. shareHelper must already exist, which
     * shareBiu ensures.
     */
    final void reportShareResult() {
        ShareResultBean shareInfo = new ShareResultBean();
        shareInfo.setTargetType(3);
        shareInfo.setTargetId(Long.toString(shareBiuId));
        shareInfo.setSupplement("");
        if (shareQq && qqShared) {
            shareInfo.setShareType(ClickUtils.getShareType(QQ.NAME));
            shareHelper.submitShareResult(shareInfo);
        }
        if (shareWeixin && wechatShared) {
            shareInfo.setShareType(ClickUtils.getShareType(Wechat.NAME));
            shareHelper.submitShareResult(shareInfo);
        }
    }

    final void dismissTourGuide() {
        // Posted to the root view so cleanup runs on the UI thread. The null check makes repeated
        // calls from the overlay and the launch button harmless, and the finished flag is stored
        // only when a guide was actually up.
        rootView.post(new Runnable() {

            @Override
            public void run() {
                if (tourGuide != null) {
                    tourGuide.cleanUp();
                    tourGuide = null;
                    WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance())
                            .setFirstLaunchTopicFinish(true);
                }
            }
        });
    }

    public void initWindowParams() {
        mSearchEventAndPeople.setOnClickListener(this);
        mMeetList.setOnClickListener(this);
        mMessageCenter.setOnClickListener(this);
        mPersonData.setOnClickListener(this);
        // Both ripples route to onClick after their ripple finishes. The launch ripple passes
        // mLaunchEvent so that its id matches the fragment_event_launch case.
        mChooseAllRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mChooseAllRipple);
            }
        });
        mLaunchLy.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mLaunchEvent);
            }
        });
    }

    @Subscribe
    public void showTourGuide(LoginStateEvent event) {
        boolean showTop = WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance())
                .getFirstLaunchTopicFinish();
        final boolean authenticated = event.authenticated;
        if (!authenticated && showTop) {
            return;
        }
        if (tourGuide == null) {
            // 0xcc000000 is black at alpha 0xcc, which is 204 of 255, about 80% opaque.
            tourGuide = TourGuide.init(getActivity()).with(TourGuide.Technique.Click)
                    .setToolTip(new ToolTip().setImage(R.drawable.guide_launch_topic)
                            .setGravity(Gravity.CENTER | Gravity.TOP)).setOverlay(new Overlay()
                            .setBackgroundColor(0xcc000000).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Double-tap filter keyed by view id, so a quick second tap
                                    // does not dismiss again.
                                    if (!ClickUtils.isFastClick(v.getId())) {
                                        dismissTourGuide();
                                    }
                                }
                            })).playOn(mLaunchEvent);
        }
    }

    
    @Subscribe
    public void shareBiu(JobProgressEvent event) {
        if (event != null && event.job != null) {
            if (event.progress == 100 && isAdded()) {
                shareBiuId = event.job.biuId;
                shareQq = event.job.shareQq;
                shareWeixin = event.job.shareWeixin;
                // A new share: nothing confirmed yet.
                qqShared = false;
                wechatShared = false;
                if(shareHelper == null)
                    shareHelper = new ShareHelperImpl(this);
                hasDuration = event.job.duration!=0;
                // && binds tighter than ||, so this reads shareQq || (shareWeixin && hasDuration).
                // For example, WeChat only with duration 0 skips this and takes the copy branch
                // below.
                if(shareQq ||  shareWeixin && hasDuration){
                    shareHelper.shareFile(new File(event.job.uploadFilePath),null);
                }
                if(shareWeixin && !hasDuration){
                    byte[] data = CacheDir.readBytes(event.job.uploadFilePath);
                    File pictrueFile = CacheDir.newFile(1);
                    if (pictrueFile != null) {
                        if(CacheDir.writeBytes(data, pictrueFile.getPath())){
                            sharePicturePath = pictrueFile.getPath();
                            if(!shareQq) {
                               // Without QQ nothing else has opened the dialog, so it is opened
                               // here with no block.
                               onShareFile(null,sharePicturePath);
                           }
                        }else{
                            showToast(getActivity().getString(
                                    R.string.launch_biu_share_wecaht_fail));
                        }
                    } else {
                        showToast(getActivity().getString(
                                R.string.launch_biu_share_wecaht_fail));
                    }
                }

            }
        }
    }

    /**
     * Biu 相关操作
     */
    @Subscribe
    public void onLaunchPkSuccess(final LaunchPkSuccessEvent event) {
        // Only type 4 events that carry a job ask the user. The negative button does nothing.
        if (event != null && event.type == 4
                && event.job != null) {
            new CustomDialogBuilder(getActivity())
                    .setTitle(R.string.dialog_publish_topic_title)
                    .setMessage(R.string.dialog_publish_topic_ask)
                    .setPositiveButton(R.string.dialog_publish_topic_yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveLaunchTopic(event.job);
                                }
                            })
                    .setNegativeButton(R.string.dialog_publish_topic_no,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    .create()
                    .show();
        }
    }

    /**
     * Turns a finished PK job into a topic launch job. The bean is appended to the cached job list
     * and saved before the job is enqueued. LaunchTopicSuccessEvent is then posted, which this
     * fragment also handles by returning to page 0 and emptying the back stack.
     */
    public void saveLaunchTopic(LaunchPkJobBean j){
        LaunchTopicJobBean bean = new LaunchTopicJobBean();
        bean.userId = AccountManager.getInstance().getUserInfoId();
        bean.bitmapWidth = j.bitmapWidth;
        bean.bitmapHeight = j.bitmapHeight;
        bean.coverType = j.coverType;
        bean.status = 2;
        bean.blockType = j.blockType;

        // Sharing is off for topics created this way, and shareBiu shares only when one of these
        // flags is true.
        bean.shareWeixin = false;
        bean.shareQq = false;

        bean.duration = j.duration;
        bean.usedStickers = j.usedStickers;
        Map<String, String> pkInfo = new HashMap<>();
        pkInfo.put("address", AccountManager.getAddress());
        // "" + number turns the coordinate into its decimal text. The same values go into both
        // maps.
        pkInfo.put("lat",
                "" + AccountManager.latitude);
        pkInfo.put("lng",
                "" + AccountManager.longitude);
        pkInfo.put("endTime", TimeConverter.getEndTime());
        pkInfo.put("imageUrl", j.replyImageUri);
        pkInfo.put("text", "");
        bean.topicInfo = pkInfo;

        Map<String, String> writeInfo = new HashMap<>();
        //发布话题
        writeInfo.put("biuType", Integer.toString(1));
        writeInfo.put("lat",
                "" + AccountManager.latitude);
        writeInfo.put("lng",
                "" + AccountManager.longitude);
        writeInfo.put("address", AccountManager.getAddress());
        writeInfo.put("hideAddrFlag", "0");
        writeInfo.put("city", AccountManager.city);
        writeInfo.put("categories", j.category);
        writeInfo.put("layout", Integer.toString(j.blockType));
        // Double.toString always includes a decimal part, so a duration of 15 becomes "15.0".
        writeInfo.put("duration", Double.toString(j.duration));
        writeInfo.put("dialog", j.dialog);
        bean.biuInfo = writeInfo;

        List<LaunchTopicJobBean> list = CacheStore.getLaunchTopicJobs();
        // No cached list yet means this is the first pending job.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(bean);
        CacheStore.saveLaunchTopicJobs(list);

        LaunchTopicJob job = new LaunchTopicJob(bean);
        job.execute();

        EventBus.getInstance().post(new LaunchTopicSuccessEvent());
        ClickUtils.lastLaunchTime = System.currentTimeMillis();
    }

    @Subscribe
    public void onConversationEditMenuDisplay(ConversationEditMenuEvent event){
        if(event != null){
            if(event.show){
                showBottomMenu();
            }else{
                hideBottomMenu();
            }
        }
    }

    private void showBottomMenu(){
        final int offset = mBottomMenu.getHeight();
        // offset is read once before starting, and each update divides the current value by it:
        // offset 120 and value 30 give alpha 0.25. If the menu is not laid out yet, offset is 0
        // and the float division yields NaN or Infinity rather than throwing.
        ValueAnimator mShowAnim = ValueAnimator.ofInt(0, mBottomMenu.getHeight())
                .setDuration(200);
        mShowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same value goes to the menu, the tab bar, its line and the launch button so
                // they move together. A NullPointerException skips just that frame.
                try {
                    float h = (Integer) animation.getAnimatedValue();
                    float alpha = h / offset;
                    ViewHelper.setTranslationY(mBottomMenu, h);
                    ViewHelper.setTranslationY(mBottomLayout, h);
                    ViewHelper.setTranslationY(mBottomLine, h);
                    ViewHelper.setTranslationY(mLaunchEvent, h);
                    ViewHelper.setAlpha(mBottomMenu, alpha);
                    mHomeContainer.requestLayout();
                } catch (NullPointerException e) {

                }
            }
        });
        mShowAnim.start();
    }

    private void hideBottomMenu(){
        final int offset = mBottomMenu.getHeight();
        // Mirror of showBottomMenu with the start and end values swapped.
        ValueAnimator mDismissAnim = ValueAnimator.ofInt(mBottomMenu.getHeight(), 0).setDuration(200);
        mDismissAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    float h = (Integer) animation.getAnimatedValue();
                    float alpha = h / offset;
                    ViewHelper.setTranslationY(mBottomMenu, h);
                    ViewHelper.setTranslationY(mBottomLayout, h);
                    ViewHelper.setTranslationY(mBottomLine, h);
                    ViewHelper.setTranslationY(mLaunchEvent, h);
                    ViewHelper.setAlpha(mBottomMenu, alpha);
                    mHomeContainer.requestLayout();
                } catch (NullPointerException e) {

                }
            }
        });
        mDismissAnim.start();
    }

    /**
     * Hides the edit menu unless the chat page is current, and always posts SwitchTabEvent(1).
     */
    private void notifyEditMenuReset(){
        if(mViewPager.getCurrentItem() != 2) {
            EventBus.getInstance().post(new ConversationEditMenuEvent(false));
        }
        EventBus.getInstance().post(new SwitchTabEvent(1));
    }

    @Override
    public void onClick(View v) {
        // Double-tap filter per view id. Each reselect event is checked before setCurrentItem, so
        // it fires only when the tapped tab was already current.
        if (!ClickUtils.isFastClick(v.getId())) {
            switch (v.getId()) {
                case R.id.fragment_welcome_search_event_and_people:
                    if (1 == mViewPager.getCurrentItem()) {
                        EventBus.getInstance().post(new SearchEventAndPeopleClickEvent());
                    }
                    mBottomMenu.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(1, false);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "主页_发现按钮");
                    break;
                case R.id.fragment_meet_list:
                    if (0 == mViewPager.getCurrentItem()) {
                        EventBus.getInstance().post(new MeetListReselectEvent());
                    }
                    mBottomMenu.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(0, false);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "主页_广场按钮");
                    break;
                case R.id.fragment_message_center:
                    if (2 == mViewPager.getCurrentItem()) {
                        EventBus.getInstance().post(new ChatTabReselectEvent());
                    }
                    // The edit menu container is visible only on the chat tab.
                    mBottomMenu.setVisibility(View.VISIBLE);
                    mViewPager.setCurrentItem(2, false);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "主页_消息按钮");
                    break;
                case R.id.fragment_person_data:
                    mBottomMenu.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(3, false);
                    // Posted on every tap of this tab, unlike the reselect events.
                    EventBus.getInstance().post(new IntegralEvent());
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "主页_我按钮");
                    break;
                case R.id.fragment_event_launch:
                    Logger.info(TAG, "click biu");
                    // Any launch click clears the guide first.
                    dismissTourGuide();
                    EventBus.getInstance().post(new LaunchEventClickEvent());
                    showLaunchPopup();
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "主页_发布话题按钮");
                    break;
                case R.id.choose_all_ripple:
                    notifyEditMenuReset();
                    break;
                default:
                    break;
            }
        }
    }

    private void showLaunchPopup() {
        LaunchChoosePopupBuilder popupBuilder = new LaunchChoosePopupBuilder(getActivity());
        popupBuilder.setFragment(this).create().showAtLocation(mHomeContainer, Gravity.CENTER, 0, 0);
    }

    @Subscribe
    public void onLaunchTopicSuccess(LaunchTopicSuccessEvent event) {
        Logger.debug(TAG, "onLaunchTopicSuccess");
        // Returns to the first page, then pops every back-stack entry.
        mViewPager.setCurrentItem(0, false);

        Logger.info(TAG, "stack number:" + getFragmentManager().getBackStackEntryCount());

        popAllFragments();
    }

    @Subscribe
    public void getFragmentHideState(FragmentHideStateEvent event) {
        // Routes event-driven hides through onHiddenChanged so they also rebroadcast
        // HomeFragmentHiddenEvent.
        onHiddenChanged(event.hidden);
    }

    @Subscribe
    public void onChatMessageNotify(ChatMessageNotifyEvent event) {
        mViewPager.setCurrentItem(2, false);
    }

    /**
     * Pops every entry currently on the fragment back stack.
     */
    private void popAllFragments() {

        // popBackStack is asynchronous, so the count does not drop inside the loop. One pop is
        // queued per entry present at the start.
        for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        EventBus.getInstance().post(new HomeFragmentHiddenEvent(hidden));
    }

    @Subscribe
    public void onPagerSwitch(MainTabEvent event) {
        Logger.info(TAG, "HomePagerSwitchEvent");
        if (event != null) {
            // The back stack is emptied even when the index is out of range. The page changes only
            // for 0 <= index < page count.
            popAllFragments();

            if (mViewPager != null && event.index >= 0 && pagerAdapter.getCount() > event.index) {
                Logger.info(TAG, "change current item");
                mViewPager.setCurrentItem(event.index, false);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
        instance = this;
        // A notification tapped while the main screen was closed started it: what it names
        // opens once.
        MessageNotifier.open(getActivity().getIntent());
        getActivity().getIntent().removeExtra("notifyType");
    }

    /**
     * Static, so callers need no fragment reference, and it does nothing without a bound instance.
     * Counts above 99 show "99+": 150 shows "99+" and 7 shows "7". Exceptions are printed and
     * swallowed.
     */
    public static void updateUnreadBadge(boolean isVisible, int count) {
        if(instance == null || instance.mMessageCenterImg == null) return;
        try {
            if (isVisible) {
                Logger.info(TAG, "set top right mail icon to newMessage state");
                instance.mUnreadMsgNum.setVisibility(View.VISIBLE);
                if(count > 99){
                    instance.mUnreadMsgNum.setText("99+");
                }else {
                    instance.mUnreadMsgNum.setText(Integer.toString(count));
                }
            } else {
                Logger.info(TAG, "set top right mail icon to no newMessage state");
                instance.mUnreadMsgNum.setVisibility(View.GONE);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) instance = null;
        if(shareHelper != null) shareHelper.release();
    }

    @Override
    public void onShareStart() {
        showDefaultWaiting();
    }

    @Override
    public void onShareEnd() {
        hideWaiting();
    }

    @Override
    public boolean isShareActive() {
        // Share UI runs only while attached and visible.
        return getActivity()!=null && isVisible();
    }

    @Override
    public void onShareProgress(long current) {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareFile(BiuBean block, String filePath) {

        // block is unused, and it is null when shareBiu calls this directly. For WeChat with a
        // duration, the copy is made here from filePath.
        if(hasDuration && shareWeixin) {
            byte[] data = CacheDir.readBytes(filePath);
            File pictrueFile = CacheDir.newFile(5);
            if (pictrueFile != null) {
                if(CacheDir.writeBytes(data, pictrueFile.getPath()))
                    sharePicturePath = pictrueFile.getPath();
            }
        }
        // QQ gets the uploaded file; without QQ the dialog works from the WeChat copy.
        final String imagePath= shareQq?filePath : sharePicturePath;
        shareDialog = new ShareDialog(getActivity(), imagePath, "", "", 0L, new ShareCallback() {

            @Override
            public void onShareComplete(String platform) {
                onShareResult(platform, imagePath);
            }

            @Override
            public void onShareCancel(String platform) {

            }

            public void onComplete(String platform) {
                onShareResult(platform, imagePath);
            }

            @Override
            public void onShareError(String platform, String desc) {
                // Cancelling QQ deletes its file and still moves on to WeChat when requested.
                // showShareFailure then deletes the same path again.
                if (platform.equals(QQ.NAME)) {
                    if (shareWeixin) {
                        ClickUtils.deleteFile(imagePath);
                        shareDialog.shareWithImage(Wechat.NAME, sharePicturePath);
                    }
                    showShareFailure(platform, imagePath);
                } else if (platform.equals(Wechat.NAME)) {
                    // A WeChat cancel still reports an earlier confirmed QQ share.
                    showShareFailure(platform, sharePicturePath);
                    if (shareQq && qqShared)
                        reportShareResult();
                }
            }
        });
        shareDialog.init();
        // The sequence starts with QQ when requested. WeChat follows from onShareResult or
        // onCancel.
        shareDialog.shareWithoutImage(shareQq ? QQ.NAME : Wechat.NAME);
    }

    private void onShareResult(String platform, String imagePath) {
        // A QQ confirmation either hands off to WeChat or reports at once, and the WeChat step
        // reports both platforms. Each step deletes the file it used.
        if (platform.equals(QQ.NAME)) {
            qqShared = true;
            if (shareWeixin) {
                shareDialog.shareWithImage(Wechat.NAME, sharePicturePath);
            } else {
                reportShareResult();
            }
            ClickUtils.deleteFile(imagePath);
        } else if (platform.equals(Wechat.NAME)) {
            wechatShared = true;
            reportShareResult();
            ClickUtils.deleteFile(sharePicturePath);
        }
    }
}
