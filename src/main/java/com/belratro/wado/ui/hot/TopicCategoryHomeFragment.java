/*
 * Shows one topic category in a toolbar and a two-page ViewPager with a matching TabLayout, and
 * shows the category creator's profile once a presenter delivers it. The category arrives as a
 * Parcelable argument from newInstance and is read back in initWindowParams, which initViews calls
 * after hiding the creator block. Clicks on the ripple views are routed into onClick by view id.
 * Tab changes, list-mode toggles and hide/show changes are broadcast on the shared EventBus for
 * other components. The presenter is detached in onDestroyView.
 */
package com.belratro.wado.ui.hot;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.CategoryTitleEvent;
import com.belratro.wado.common.Bus.event.FragmentVisibilityEvent;
import com.belratro.wado.common.Bus.event.TabSelectedEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.navigation.CategoryPresenter;
import com.belratro.wado.navigation.CategoryPresenterImpl2;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.category.CategoryView2;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class TopicCategoryHomeFragment extends BaseFragment implements
        View.OnClickListener, CategoryView2 {

    private final static String TAG = TopicCategoryHomeFragment.class.getSimpleName();

    @BindView(R.id.category_container)
    CoordinatorLayout mContainer;
    @BindView(R.id.fragment_hot_page)
    ViewPager mHotPager;
    @BindView(R.id.toolbar_back_ripple)
    RippleView mBackbtnRipple;
    @BindView(R.id.toolbar_option_ripple)
    RippleView mSwitchListBtnRipple;
    @BindView(R.id.toolbar_option)
    ImageButton mSwitchListBtn;
    @BindView(R.id.toolbar_join)
    ImageButton mToolbarJoin;
    @BindView(R.id.toolbar_title)
    TextView mCategoryTitle;
    @BindView(R.id.category_creator_info)
    LinearLayout mCreatorInfoLy;
    @BindView(R.id.creator_layout)
    RippleView mCreatorRipple;
    @BindView(R.id.user_avatar)
    SimpleDraweeView mCreatorAvatar;
    @BindView(R.id.user_gender)
    ImageView mCreatorGender;
    @BindView(R.id.user_name)
    TextView mCreatorName;
    @BindView(R.id.user_vip_icon)
    ImageView mCreatorVipIcon;
    @BindView(R.id.user_signature)
    TextView mCreatorSignature;
    @BindView(R.id.toolbar_up_office_flag)
    ImageView mOfficeFlag;
    @BindView(R.id.user_avatar_ripple)
    RippleView mAvatarRipple;
    @BindView(R.id.category_tab)
    TabLayout mTabLayout;

    private CategoryBean category;

    private CategoryPresenter presenter;
    /**
     * Package-visible; filled with two localized titles only when a category argument is present,
     * and null otherwise.
     */
    List<String> tabTitles;
    private TopicCategoryPagerAdapter pagerAdapter;

    /**
     * Starts false, so the first tap on the option button switches it to true.
     */
    private boolean bigImageMode = false;

    /**
     * The category is stored under the key "category", which initWindowParams reads back.
     */
    public static TopicCategoryHomeFragment newInstance(CategoryBean category) {
        TopicCategoryHomeFragment fragment = new TopicCategoryHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initWindowParams() {
        if (getArguments() != null) {
            category = getArguments().getParcelable("category");
        }

        // The presenter is created even without a category, so onDestroyView can detach it
        // whenever initViews has run.
        presenter = new CategoryPresenterImpl2(this);

        // Without a category argument, no pages, tabs, titles or click listeners are set up, and
        // the screen stays empty apart from the bound views.
        if (category != null) {
            // Creator info is requested only for a positive creator id. The official flag
            // therefore also depends on that id, not just on isOfficial.
            if (category.getCreatorId() > 0) {
                presenter.loadCreatorInfo(category.getCreatorId());
                if (category.isOfficial()) {
                    mOfficeFlag.setVisibility(View.VISIBLE);
                }
            }

            // The join button is always hidden on this screen.
            mToolbarJoin.setVisibility(View.GONE);

            // Both pages share the category's title, type and city, and differ only in the third
            // and fifth arguments passed to newInstance.
            List<TopicCategoryFragment> fragments = new ArrayList<>();
            fragments.add(TopicCategoryFragment.newInstance(category.getTitle(), category.getType(),
                    1, category.getCity(), 0));
            fragments.add(TopicCategoryFragment.newInstance(category.getTitle(), category.getType(),
                    2, category.getCity(), 1));
            // Child fragment manager, because the pages are nested inside this fragment.
            pagerAdapter = new TopicCategoryPagerAdapter(this, fragments, getChildFragmentManager());
            mHotPager.setAdapter(pagerAdapter);
            mHotPager.setCurrentItem(0);

            // Ripple listeners call onClick with the ripple view itself, so the ids in the onClick
            // switch must be the ripple ids, not the inner button ids.
            mSwitchListBtnRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    TopicCategoryHomeFragment.this.onClick(mSwitchListBtnRipple);
                }
            });

            mBackbtnRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    TopicCategoryHomeFragment.this.onClick(mBackbtnRipple);
                }
            });


            // The title is prefixed with "#", so a category titled "food" shows as "#food".
            mCategoryTitle.setText("#".concat(category.getTitle()));
            tabTitles = new ArrayList<>();
            tabTitles.add(getString(R.string.hot_topic_category_latest));
            tabTitles.add(getString(R.string.hot_topic_category_hottest));

            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(0)));
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles.get(1)));
            // setupWithViewPager rebuilds the tabs from the pager's adapter, so the tab labels
            // shown are the adapter's page titles.
            mTabLayout.setupWithViewPager(mHotPager);

            //tab页点击事件处理
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Moves the pager explicitly, then posts the selected index so that listening
                    // pages can react.
                    mHotPager.setCurrentItem(tab.getPosition());
                    EventBus.getInstance().post(new TabSelectedEvent(tab.getPosition()));
                    // Only positions 0 and 1 are logged; any other position posts the event
                    // without an analytics call.
                    switch (tab.getPosition()) {
                        case 0:
                            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "分类详情页_最新");
                            break;
                        case 1:
                            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "分类详情页_最热");
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    public void onLoadStart() {
        showDefaultWaiting();
    }

    @Override
    public void showCreatorInfo(final UserBean creatorInfo) {
        if (creatorInfo != null) {
            mCreatorInfoLy.setVisibility(View.VISIBLE);

            // Any gender value other than 1 gets the female icon.
            mCreatorGender.setImageResource(creatorInfo.getGender() == 1 ? R.drawable
                    .gender_male_icon : R.drawable.gender_female_icon);

            mCreatorName.setText(creatorInfo.getUserName());

            // The VIP icon is set both ways, so a previously shown icon is hidden again for a
            // non-VIP creator.
            if (creatorInfo.getVip() == 1) {//vip
                mCreatorVipIcon.setVisibility(View.VISIBLE);
            } else {
                mCreatorVipIcon.setVisibility(View.GONE);
            }
            mCreatorSignature.setText(creatorInfo.getSignature());
            // The avatar is loaded at 50dp square, converted to pixels, with progressive loading
            // and autoplay off.
            ImageLoader.load(mCreatorAvatar, creatorInfo.getAvatarUrl()).progressive(false).autoPlay(false)
                    .resize(DimenUtils.dpToPx(50.0F), DimenUtils.dpToPx(50.0F)).show();

            mCreatorRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    // The fast-click guard is keyed on the ripple's id, so the creator row and the
                    // avatar are throttled separately. Both open the same profile.
                    if (!ClickUtils.isFastClick(rippleView.getId())) {
                        PeopleDetailsFragment.launch(TopicCategoryHomeFragment.this, creatorInfo
                                .getUserInfoId());
                    }
                }
            });

            mAvatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    if (!ClickUtils.isFastClick(rippleView.getId())) {
                        PeopleDetailsFragment.launch(TopicCategoryHomeFragment.this, creatorInfo
                                .getUserInfoId());
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_category_home;
    }

    @Override
    public void showShortToast(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorToast(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initViews() {
        // started is set before any view work. The creator block is hidden until showCreatorInfo
        // reveals it.
        started = true;
        mCreatorInfoLy.setVisibility(View.GONE);
        initWindowParams();
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onLoadEnd() {
        hideWaiting();
    }

    /**
     * Requires an attached activity and a visible fragment. A hidden or detached fragment reports
     * inactive.
     */
    @Override
    public boolean isViewActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here, including the inner option button's, are ignored.
        switch (v.getId()) {
            case R.id.toolbar_back_ripple:
                getFragmentManager().popBackStack();
                break;
            case R.id.toolbar_option_ripple:
                // The toggle flips on every tap: false becomes true on the first tap and picks the
                // staggered icon, and the second tap restores the big-image icon.
                bigImageMode = !bigImageMode;
                if (bigImageMode) {//小图模式
                    mSwitchListBtn.setImageResource(R.drawable.staggered_list_enter);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "分类详情页_切换小图");
                } else {//大图模式
                    mSwitchListBtn.setImageResource(R.drawable.big_image_enter);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "分类详情页_切换大图");
                }
                // The event carries only the category title, not the new mode. It assumes category
                // is non-null, which holds when the click comes from the ripple listener set up
                // above.
                EventBus.getInstance().post(new CategoryTitleEvent(category.getTitle()));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initViews created the presenter.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Posts the new hidden flag (true when hidden) so that pages can pause or resume work with
        // their parent.
        super.onHiddenChanged(hidden);
        //fragment显示与隐藏事件
        EventBus.getInstance().post(new FragmentVisibilityEvent(hidden));
    }

}
