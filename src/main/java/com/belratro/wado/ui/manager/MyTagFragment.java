/*
 * Shows a paged list of tag categories in a recycler view and opens a detail screen when a tag is
 * tapped. initViews builds the adapter over the shared mCategories list and the presenter, shows
 * the waiting indicator, and asks the presenter for page 0 after a 300 ms delay. Results come back
 * through the MyTagView callbacks: onDataLoaded replaces the list and sets mPage to 1, and
 * onMoreDataLoaded appends and advances mPage. initWindowParams reloads page 0, while
 * showWaitingView requests page mPage. onDestroyView detaches the presenter and clears the
 * back-button listener.
 */
package com.belratro.wado.ui.manager;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.presenter.member.MyTagPresenter;
import com.belratro.wado.presenter.member.TagClickListener;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.discover.SpecialEventDetailFragment;
import com.belratro.wado.ui.hot.TopicCategoryHomeFragment;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RefreshRecyclerViewLayout;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ShowHideCallback;
import com.belratro.wado.view.member.MyTagView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class MyTagFragment extends BaseFragment
        implements MyTagView, ShowHideCallback {
    @BindView(R.id.my_tag_list) CustomRecyclerView mMyTagRecycleView;
    @BindView(R.id.swipeRefreshLayout) RefreshRecyclerViewLayout mRefreshLayout;
    @BindView(R.id.my_tag_back_ripple) RippleView mBackRipple;
    @BindView(R.id.my_tag_no_data_view) RelativeLayout mNoDataPrompt;
    /**
     * Holds a reference to mCategories, so edits to that list show up after notifyDataSetChanged.
     */
    MyTagListAdapter mAdapter;
    private List<CategoryBean> mCategories;
    /**
     * Next page to request: 0 before any load, 1 after a fresh load, then one more for each
     * appended page.
     */
    private int mPage = 0;
    /**
     * The same object is the adapter's click listener. It is created once in initViews2 and
     * detached in onDestroyView.
     */
    TagClickListener mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_tag;
    }

    @Override
    protected void initViews() {
        initViews2();
    }

    private void initViews2() {
        // Must exist before the adapter is built, because the adapter is given this exact list
        // instance.
        mCategories = new ArrayList<>();
        mPresenter = new MyTagPresenter(this);
        mAdapter = new MyTagListAdapter(mCategories, mPresenter);
        mMyTagRecycleView.setAdapter(mAdapter);
        mRefreshLayout.setOnLoadListener(this);
        mRefreshLayout.setChildView(mMyTagRecycleView);
        mMyTagRecycleView.setPullLoadEnable(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                false
        );
        mMyTagRecycleView.setLayoutManager(mLinearLayoutManager);
        mMyTagRecycleView.setItemAnimator(new DefaultItemAnimator());
        // The same 2 dp gap, converted to pixels for the device density, is applied on all four
        // sides.
        int space = DimenUtils.dpToPx(2.0f);
        mMyTagRecycleView.setItemSpace(space, space, space, space);
        // The waiting indicator shown here is hidden by onLoadEnd.
        onLoadStart();
        // The Runnable still runs if the fragment is removed within the 300 ms. The isAdded check
        // makes it a no-op in that case.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && mPresenter != null) {
                    mPresenter.loadTags(0);
                }
            }
        }, 300);
        mBackRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // A tap that isFastClick reports is ignored, so the back stack is not popped for
                // it.
                if (ClickUtils.isFastClick(rippleView.getId())) {
                    return;
                }
                getFragmentManager().popBackStack();
            }
        });
        mMyTagRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first scroll state change turns adapter animation off. The flag check skips
                // the setter on later scrolls.
                if (mAdapter.animationEnabled) {
                    mAdapter.setAnimationEnabled(false);
                }
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators. Any exception from the layout is printed and
     * swallowed, so the callers still go on to update the list and toasts.
     */
    private void stopRefreshing() {
        try {
            mRefreshLayout.setDataRefreshing(false);
            mRefreshLayout.setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadStart() {
        showDefaultWaiting();
    }

    @Override
    public void onLoadEnd() {
        hideWaiting();
    }

    @Override
    public boolean isViewActive() {
        // True only while attached to an activity and visible.
        return (getActivity() != null) && isVisible();
    }

    @Override
    public void onDataEmpty() {
        // The current list and mPage stay as they are; only the indicators stop and a no-more-data
        // toast appears.
        stopRefreshing();
        showErrorToast(getString(R.string.no_more_data));
    }

    @Override
    public void initWindowParams() {
        if (mAdapter.animationEnabled) {
            mAdapter.setAnimationEnabled(false);
        }
        // Reloads from page 0. The result arrives in onDataLoaded, which replaces the list and
        // resets mPage to 1.
        if (isAdded() && mPresenter != null) {
            mPresenter.loadTags(0);
        }
    }

    @Override
    public void onTagClick(int position) {
        // Out-of-range positions are ignored. For example, with 3 categories position 3 does
        // nothing.
        if (position >= 0 && mCategories != null && position < mCategories.size()) {
            CategoryBean mCategory = mCategories.get(position);
            // Special categories open the event detail screen and all others the category home
            // screen. Both are added under fragment_container with this fragment and the category
            // title.
            if (mCategory.isSpecial()) {
                FragmentNavigator.addFragment(
                        getFragmentManager(),
                        R.id.fragment_container,
                        SpecialEventDetailFragment.newInstance(mCategory),
                        this,
                        mCategory.getTitle(),
                        0
                );
            } else {
                FragmentNavigator.addFragment(
                        getFragmentManager(),
                        R.id.fragment_container,
                        TopicCategoryHomeFragment.newInstance(mCategory),
                        this,
                        mCategory.getTitle(),
                        0
                );
            }
            // Each valid tap sends two analytics events: a fixed click-place label and a category
            // label with the title appended.
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "我创建的标签_话题标签_话题点击"
            );
            AnalyticsUtils.onEvent("categoryClick", "categoryList",
                    "我创建的标签_话题标签_话题点击_" + mCategory.getTitle()
            );
        }
    }

    @Override
    public void onDataLoaded(List<CategoryBean> list) {
        mNoDataPrompt.setVisibility(View.GONE);
        stopRefreshing();
        // Page 0 has just arrived, so the next load-more asks for page 1.
        mPage = 1;
        // Clearing and refilling the same instance keeps the adapter's reference valid. Assigning
        // a new list would leave the adapter showing the old one.
        mCategories.clear();
        mCategories.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showShortToast(String message) {
        stopRefreshing();
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitingView() {
        if (isAdded() && mPresenter != null) {
            // Requests the next page. After one fresh load and one append, for example, mPage is
            // 2.
            mPresenter.loadTags(mPage);
        }
    }

    @Override
    public void onMoreDataLoaded(List<CategoryBean> list) {
        mNoDataPrompt.setVisibility(View.GONE);
        stopRefreshing();
        // mPage advances only when a page arrives, so an empty or failed load requests the same
        // page again next time.
        mPage++;
        mCategories.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorToast(String message) {
        // Unlike showShortToast, this does not stop the refresh indicators. onDataEmpty stops them
        // itself before calling it.
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideWaitingView() {
        stopRefreshing();
        // Shows the no-data prompt. onDataLoaded and onMoreDataLoaded hide it again.
        mNoDataPrompt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view torn down before initViews2 assigned these fields.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (mBackRipple != null) {
            mBackRipple.setOnRippleCompleteListener(null);
        }
    }
}
