/*
 * Shows the account's profile page: avatar, name, phone, points, following and follower counts,
 * VIP badge, topic and tag counts, a prompt to complete the profile, and entry rows that open
 * other screens. initViews reads the UserBean from AccountManager and calls onLazyLoad. Only when
 * both started and userVisible hold does it wire listeners and call bindUserInfo, which replaces
 * the presenter. That presenter reports back through the PersonalDataView methods such as
 * fillMeetNumbers, showTopicAndTagCount and showIntegralAndTip. Otto events patch counts in place
 * or ask the presenter to refetch, and taps go through onClick, which debounces by view id and
 * pushes fragments with FragmentNavigator. A one-time guide overlay is tracked by a
 * shared-preferences flag.
 */
package com.belratro.wado.ui.data;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.presenter.personal.PersonalDataPresenter;
import com.belratro.wado.presenter.personal.PersonalDataPresenterImpl;
import com.belratro.wado.view.personal.PersonalDataView;
import com.belratro.wado.common.Bus.event.AvatarUploadJobSuccessEvent;
import com.belratro.wado.common.Bus.event.BindStateChangedEvent;
import com.belratro.wado.common.Bus.event.IntegralEvent;
import com.belratro.wado.common.Bus.event.MeetNumberRefreshEvent;
import com.belratro.wado.common.Bus.event.ModifyPersonalDataEvent;
import com.belratro.wado.common.Bus.event.TopicRefreshEvent;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.models.UserListInfoBean;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.HomeFragment;
import com.belratro.wado.ui.manager.ApplyVipFragment;
import com.belratro.wado.ui.manager.MeetListFragment;
import com.belratro.wado.ui.manager.MyCollectionsTopicFragment;
import com.belratro.wado.ui.manager.MyIntegralFragment;
import com.belratro.wado.ui.manager.MyTagFragment;
import com.belratro.wado.ui.manager.MyTopicFragment;
import com.belratro.wado.ui.manager.setting.SystemSettingFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * Acts both as the click listener for every entry row and as the view the presenter calls back
 * into.
 */
public class PersonalDataFragment extends BaseFragment implements View.OnClickListener, PersonalDataView {
    private static final String TAG = PersonalDataFragment.class.getSimpleName();

    /**
     * These fields are filled by the generated ViewBinder from the layout and stay null until
     * binding has run.
     */
    @BindView(R.id.personal_data_rough_info_ly) RippleView mRoughInfo;
    @BindView(R.id.personal_data_info_not_complete_tip_ly) RelativeLayout mInfoNotCompleteTipLy;
    @BindView(R.id.personal_data_info_not_complete_tip_tv) TextView mInfoNotCompleteTipTv;
    @BindView(R.id.iv_personal_data_avatar) SimpleDraweeView mAvatarImageView;
    @BindView(R.id.personal_data_name) TextView mUserName;
    @BindView(R.id.account_phone_num) TextView mPhoneNum;
    @BindView(R.id.account) TextView mAccountTitle;
    @BindView(R.id.personal_my_topic_num) TextView mMyTopicNum;
    @BindView(R.id.personal_data_my_tag_num) TextView mMyTagNum;
    @BindView(R.id.personal_data_my_tag_enter) RippleView mMyTagEnter;
    @BindView(R.id.personal_data_my_topic_enter) RippleView mMyTopicEnter;
    @BindView(R.id.personal_data_collection_topic_enter) RippleView mCollectionsTopicEnter;
    @BindView(R.id.personal_data_apply_vip_enter) RippleView mApplyVipEnter;
    @BindView(R.id.personal_data_settings) RippleView mSettingsEnter;
    @BindView(R.id.integration_container) RippleView mIntegrationContainer;
    @BindView(R.id.personal_integral) TextView mIntegral;
    @BindView(R.id.meet_other_container) RippleView mMeetOtherContainer;
    @BindView(R.id.meet_other_num) TextView mMeetOtherNum;
    @BindView(R.id.meet_me_container) RippleView mMeetMeContainer;
    @BindView(R.id.meet_me_num) TextView mMeetMeNum;
    @BindView(R.id.personal_data_disable_tip) ImageButton mDisableTip;
    @BindView(R.id.personal_data_vip_icon) ImageView mVipIcon;

    /**
     * The UserBean returned by AccountManager.getInstance(). Event handlers change it in place,
     * and initViews and showWaitingView set it again.
     */
    private UserBean user;
    /**
     * Recreated on every bindUserInfo. The event handlers treat a null presenter as "page not
     * bound yet" and ignore their events.
     */
    private PersonalDataPresenter presenter;
    /**
     * Starts at 0. showTopicAndTagCount sets it from the server count, and onTopicRefresh then
     * adjusts it by one per event.
     */
    private int topicCount;
    /**
     * The overlay currently on screen, if any. It is cleaned up before a new one replaces it and
     * again in onDestroy.
     */
    private TourGuide tourGuide;

    public PersonalDataFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    @Override
    protected void initViews() {
        user = AccountManager.getInstance();
        // started is set before the call below, so a fragment that is already visible to the user
        // gets filled right away.
        started = true;
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        // If either flag is false this call does nothing. Listeners and data are set only by a
        // call made while both hold.
        if (started && userVisible) {
            initWindowParams();
            bindUserInfo(user);
        }
    }

    /**
     * The tip row and its close button call onClick directly. Each RippleView instead acts in
     * onComplete, so navigation starts only after its ripple animation has finished.
     */
    private void initWindowParams() {
        mInfoNotCompleteTipLy.setOnClickListener(this);
        mDisableTip.setOnClickListener(this);
        mRoughInfo.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // isFastClick is keyed by view id. A true result means a repeated tap on the same
                // view, and the tap is dropped.
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    // The guide is dismissed first, so the overlay is removed and its flag saved
                    // before the detail screen is pushed over it.
                    dismissGuide();
                    addFragment(new PersonalDetailDataFragment(), null);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_详情");
                }
            }
        });
        // The remaining rows forward to onClick, where a switch on the view id picks the
        // destination and the same debounce applies again.
        mMyTopicEnter.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(rippleView);
            }
        });
        mCollectionsTopicEnter.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(rippleView);
            }
        });
        mApplyVipEnter.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(rippleView);
            }
        });
        mSettingsEnter.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(rippleView);
            }
        });
        mMeetOtherContainer.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(rippleView);
            }
        });
        mMeetMeContainer.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(rippleView);
            }
        });
        mIntegrationContainer.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(rippleView);
            }
        });
        mMyTagEnter.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(rippleView);
            }
        });
    }

    /**
     * type is 1 for the following list and 2 for the followers list, as chosen in onClick. The
     * user id is read fresh from AccountManager, not from the user field.
     */
    private void openMeetList(int type) {
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                MeetListFragment.newInstance(AccountManager.getInstance().getUserInfoId(), type, true),
                HomeFragment.instance, "", 0);
    }

     /**
      * A non-null isReply replaces the fragment's arguments with a new Bundle holding only that
      * string; null leaves the arguments untouched. For example, the collections entry passes
      * "false", giving {"isReply": "false"}. Fragments opened here are tagged with their simple
      * class name, while the other open helpers pass an empty tag.
      */
     final void addFragment(Fragment fragment, String isReply) {
        if (isReply != null) {
            Bundle bundle = new Bundle();
            bundle.putString("isReply", isReply);
            fragment.setArguments(bundle);
        }
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, fragment,
                HomeFragment.instance, fragment.getClass().getSimpleName(),
                0);
    }

    /**
     * Treats null, "", the literal text "null" and a single space as empty. Two spaces, or any
     * other whitespace, counts as filled.
     */
    private boolean isEmptyText(String text) {
        if (null == text || text.equals("") || text.equals("null") || text.equals(" ")) {
            return true;
        }
        return false;
    }

    /**
     * Re-reads the account object and redraws the whole page from it, which also recreates the
     * presenter. It shows no loading indicator itself.
     */
    private void showWaitingView() {
        user = AccountManager.getInstance();
        bindUserInfo(user);
    }

    private void bindUserInfo(UserBean user) {
        // The old presenter is released before a new one is made, so repeated binds leave only the
        // newest presenter held in the field.
        if (presenter != null) {
            presenter.release();
        }
        presenter = new PersonalDataPresenterImpl(this);
        // The avatar is loaded as a 77dp square, the same size onAvatarUploadJobSuccess uses.
        ImageLoader.load(mAvatarImageView, user.getAvatarUrl())
                .resize(DimenUtils.dpToPx(77.0F), DimenUtils.dpToPx(77.0F))
                .show();

        // Points show the experience value. The "meet other" label shows followings and the "meet
        // me" label shows followers.
        mIntegral.setText(String.valueOf(user.getExperience()));
        mMeetOtherNum.setText(String.valueOf(user.getFollowingsCount()));
        mMeetMeNum.setText(String.valueOf(user.getFollowersCount()));
        // Whether the badge shows depends on the user id, the vip value and experience together.
        UiHelper.setVipBadge(mVipIcon, user.getUserInfoId(), user.getVip(), user.getExperience());
        mUserName.setText(user.getUserName());
        // An empty phone hides both the number and its "account" title. Otherwise both are made
        // visible here.
        if (isEmptyText(user.getPhoneNum())) {
            mPhoneNum.setVisibility(View.GONE);
            mAccountTitle.setVisibility(View.GONE);
        } else {
            mPhoneNum.setText(String.valueOf(user.getPhoneNum()));
            mPhoneNum.setVisibility(View.VISIBLE);
            mAccountTitle.setVisibility(View.VISIBLE);
        }

        // Runs at the end of every bind, after the views are filled, so the overlay highlights an
        // already populated row.
        showGuideIfNeeded();
    }

    private void openIntegral() {
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, MyIntegralFragment.newInstance(user), HomeFragment.instance, "", 0);
    }

    private void openSettings() {
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, SystemSettingFragment.newInstance(AccountManager.getInstance().getUserInfoId()), HomeFragment.instance, "", 0);
    }

    /**
     * Acts only while the preference flag is false. Any earlier overlay is cleaned first so at
     * most one is tracked. The overlay highlights mRoughInfo, and a non-repeated tap on the
     * overlay calls dismissGuide.
     */
    private void showGuideIfNeeded() {
        if (!WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).getPersonalDataModified()) {
            if (tourGuide != null) {
                tourGuide.cleanUp();
            }
            tourGuide = TourGuide.init(getActivity()).with(TourGuide.Technique.Click)
                    .setToolTip(new ToolTip()
                            .setImage(R.drawable.guide_perfect_information)
                            .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL))
                    .setOverlay(new Overlay()
                            .setBackgroundColor(Color.parseColor("#CC000000"))
                            .setStyle(Overlay.Style.Rectangle)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!ClickUtils.isFastClick(view.getId())) {
                                        dismissGuide();
                                    }
                                }
                            }))
                    .playOn(mRoughInfo);
        }
    }

    /**
     * The flag is written only when an overlay exists; with a null tourGuide nothing is saved.
     * tourGuide is not cleared here, so later calls clean it up again and rewrite the flag.
     */
    final void dismissGuide() {
        if (tourGuide != null) {
            tourGuide.cleanUp();
            WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).setPersonalDataModified(true);
        }
    }

    /**
     * Loading state maps onto the waiting indicator methods inherited from BaseFragment.
     */
    @Override
    public void startLoading() {
        showDefaultWaiting();
    }

    @Override
    public void stopLoading() {
        hideWaiting();
    }

    /**
     * True only while the fragment is attached to an activity and visible. onMeetNumberRefresh
     * uses it to skip updates to a hidden page.
     */
    @Override
    public boolean isViewActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void onLoadComplete() {
    }

    /**
     * Copies follower, following and vip values into the AccountManager object, stores that object
     * in CacheStore under "bean_personal_info" with -1L, and only then updates the labels and
     * badge. Any exception is logged, so if the save throws, the counts in memory are already
     * changed but the labels are not.
     */
    @Override
    public void fillMeetNumbers(UserBean bean) {
        try {
            AccountManager.getInstance().setFollowersCount(bean.getFollowersCount());
            AccountManager.getInstance().setFollowingsCount(bean.getFollowingsCount());
            AccountManager.getInstance().setVip(bean.getVip());
            CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1L);
            mMeetOtherNum.setText(String.valueOf(bean.getFollowingsCount()));
            mMeetMeNum.setText(String.valueOf(bean.getFollowersCount()));
            UiHelper.setVipBadge(mVipIcon, bean.getUserInfoId(), bean.getVip(), bean.getExperience());
        } catch (Exception e) {
            Logger.error(TAG, "fill up meetNumber fail.", e);
        }
    }

    /**
     * Skipped when bean is null or the fragment is not added, since getString needs an attached
     * fragment. The topic count is kept as the base that onTopicRefresh adjusts.
     */
    @Override
    public void showTopicAndTagCount(UserListInfoBean bean) {
        try {
            if (bean != null && isAdded()) {
                topicCount = bean.getTopicBiuCount();
                mMyTopicNum.setText(getString(R.string.brackets, bean.getTopicBiuCount()));
                mMyTagNum.setText(getString(R.string.brackets, bean.getCustomCategoryCount()));
            }
        } catch (NullPointerException e) {
            Logger.error(TAG, "", e);
        }
    }

    /**
     * Experience goes into both the user field and AccountManager. The tip can show only when
     * reality is below 100.
     */
    @Override
    public void showIntegralAndTip(UserBean bean) {
        try {
            user.setExperience(bean.getExperience());
            mIntegral.setText(String.valueOf(bean.getExperience()));
            AccountManager.getInstance().setLevel(bean.getLevel());
            AccountManager.getInstance().setExperience(bean.getExperience());
            if (bean.getReality() < 100) {
                // Hidden while a recorded dismissal (not -1) is within its period. With no
                // recorded dismissal the tip is shown.
                if (WadoSharePreferencesHelper.getInstance(getActivity()).getLastDisableNoCompleteTip() != -1
                        && ClickUtils.isWithinPeriod(WadoSharePreferencesHelper.getInstance(getActivity()).getLastDisableNoCompleteTip(), System.currentTimeMillis())) {
                    mInfoNotCompleteTipLy.setVisibility(View.GONE);
                } else {
                    mInfoNotCompleteTipLy.setVisibility(View.VISIBLE);
                    // The first empty field, in the order signature, birthday, tags, job, city,
                    // picks the tip text. For example, a signature of "null" gives the signature
                    // hint even if birthday is also empty. These checks read the stored user, not
                    // bean.
                    if (isEmptyText(user.getSignature())) {
                        mInfoNotCompleteTipTv.setText(String.format(getString(R.string.personal_data_info_not_complete_tip_0), "个性签名等"));
                    } else if (isEmptyText(user.getBirthday())) {
                        mInfoNotCompleteTipTv.setText(String.format(getString(R.string.personal_data_info_not_complete_tip_0), "生日等"));
                    } else if (isEmptyText(user.getTags())) {
                        mInfoNotCompleteTipTv.setText(String.format(getString(R.string.personal_data_info_not_complete_tip_0), "标签等"));
                    } else if (isEmptyText(user.getJob())) {
                        mInfoNotCompleteTipTv.setText(String.format(getString(R.string.personal_data_info_not_complete_tip_0), "职业等"));
                    } else if (isEmptyText(user.getCity())) {
                        mInfoNotCompleteTipTv.setText(String.format(getString(R.string.personal_data_info_not_complete_tip_0), "活跃城市等"));
                    } else {
                        // If all five fields are filled, the tip is hidden even though reality is
                        // below 100.
                        mInfoNotCompleteTipLy.setVisibility(View.GONE);
                    }
                }
            } else {
                mInfoNotCompleteTipLy.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.error(TAG, "fill up meetNumber fail.", e);
        }
    }

    /**
     * Applies only a non-empty URL for the current account's user id, and only once the avatar
     * view has been bound.
     */
    @Subscribe
    public void onAvatarUploadJobSuccess(AvatarUploadJobSuccessEvent event) {
        if (event != null && event.avatarUrl != null && !event.avatarUrl.equals("")
                && AccountManager.getInstance().getUserInfoId() == event.userInfoId
                && mAvatarImageView != null) {
            ImageLoader.load(mAvatarImageView, event.avatarUrl)
                    .resize(DimenUtils.dpToPx(77.0F), DimenUtils.dpToPx(77.0F))
                    .show();
        }
    }

    /**
     * The debounce is checked once per tap, before the switch; ids not listed fall to default and
     * are ignored. The tip row pushes the detail screen and then dismisses the guide, the reverse
     * of the mRoughInfo order.
     */
    @Override
    public void onClick(View view) {
        if (!ClickUtils.isFastClick(view.getId())) {
            switch (view.getId()) {
                case R.id.personal_data_info_not_complete_tip_ly:
                    addFragment(new PersonalDetailDataFragment(), null);
                    dismissGuide();
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_详情_信息不完整栏点击");
                    break;
                case R.id.personal_data_disable_tip:
                    // This timestamp is what showIntegralAndTip compares with
                    // ClickUtils.isWithinPeriod to keep the tip hidden.
                    WadoSharePreferencesHelper.getInstance(getActivity()).setLastDisableNoCompleteTip(System.currentTimeMillis());
                    mInfoNotCompleteTipLy.setVisibility(View.GONE);
                    break;
                case R.id.integration_container:
                    openIntegral();
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_影响力");
                    break;
                case R.id.meet_other_container:
                    openMeetList(1);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_关注列表");
                    break;
                case R.id.meet_me_container:
                    openMeetList(2);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_粉丝列表");
                    break;
                case R.id.personal_data_my_topic_enter:
                    addFragment(MyTopicFragment.newInstance(user.getUserInfoId()), null);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_我的话题");
                    break;
                case R.id.personal_data_my_tag_enter:
                    addFragment(new MyTagFragment(), null);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_我创建的标签");
                    break;
                case R.id.personal_data_collection_topic_enter:
                    // This is the only entry that passes a non-null isReply, so only this fragment
                    // gets a new arguments Bundle here.
                    addFragment(new MyCollectionsTopicFragment(), "false");
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_我赞过的");
                    break;
                case R.id.personal_data_apply_vip_enter:
                    addFragment(new ApplyVipFragment(), null);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_申请达人");
                    break;
                case R.id.personal_data_settings:
                    openSettings();
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_系统设置");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showToast(String error) {
        MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorToast(String error) {
        MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Releases the presenter and removes any overlay. The bound view fields are not touched here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        if (tourGuide != null) {
            tourGuide.cleanUp();
        }
    }

    /**
     * The following count moves by one: follow true turns 5 into 6, and false turns 5 into 4. The
     * new value goes to the user field, the label and AccountManager, and the account object is
     * then saved to CacheStore again.
     */
    @Subscribe
    public void onMeetNumberRefresh(MeetNumberRefreshEvent event) {
        if (event != null && presenter != null && isViewActive()) {
            int followingCount =  user.getFollowingsCount();
            followingCount = event.follow ? ++followingCount : --followingCount;
            user.setFollowingsCount(followingCount);
            mMeetOtherNum.setText(String.valueOf(user.getFollowingsCount()));
            AccountManager.getInstance().setFollowingsCount(followingCount);
            CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1L);
        }
    }

    /**
     * With no userInfo in the event, the page is first redrawn from AccountManager, which also
     * replaces the presenter. Either way, fresh user info is then requested from the current
     * presenter.
     */
    @Subscribe
    public void onModifyPersonalDataEvent(ModifyPersonalDataEvent event) {
        if (event != null && presenter != null) {
            if (event.userInfo == null) {
                showWaitingView();
            }
            presenter.fetchUserInfo(user.getUserInfoId());
        }
    }

    /**
     * With reload true, user info is refetched. Otherwise the event's experience is applied
     * locally to the user field, AccountManager and the label. Both paths then refetch list info
     * and points.
     */
    @Subscribe
    public void onRefreshIntegral(IntegralEvent event) {
        if (presenter != null
                && user != null && isAdded()) {
            if (event.reload) {
                presenter.fetchUserInfo(user.getUserInfoId());
            } else {
                user.setExperience(event.experience);
                AccountManager.getInstance().setExperience(event.experience);
                mIntegral.setText(String.valueOf(event.experience));
            }
            presenter.fetchUserListInfo(user.getUserInfoId());
            presenter.fetchIntegral(user.getUserInfoId());
        }
    }

    /**
     * Any bind-state change just refetches user info through the presenter.
     */
    @Subscribe
    public void onThirdPartyAuthticationRefreshEvent(BindStateChangedEvent event) {
        Logger.info(TAG, "Refresh thirdParty authentication state!");
        if (event != null && presenter != null) {
            presenter.fetchUserInfo(user.getUserInfoId());
        }
    }

    @Subscribe
    public void onTopicRefresh(TopicRefreshEvent event) {
        if (event != null && presenter != null) {
            // Both ids equal to -1 adds one; any other combination subtracts one. For example,
            // topicCount 3 with (-1, -1) shows 4, and with any other ids shows 2.
            if (event.topicId == -1 && event.collectionId == -1) {
                ++topicCount;
            } else {
                --topicCount;
            }
            mMyTopicNum.setText(getString(R.string.brackets, topicCount));
        }
    }
}
