/*
 * Shows one paged list of topic categories for a given list type, loaded through a
 * CategoryPresenterImpl that answers through the HotCategoryView callbacks. The reply for index 0
 * replaces the list and sets currentPage to 1; later pages are requested by currentPage and
 * appended only while the reply's index and type still match, after which currentPage advances.
 * Loading starts lazily: once started and userVisible are both true, the presenter and list are
 * set up and index 0 is requested 500 ms later. Event bus subscriptions reload an empty list when
 * its tab is chosen and release or redraw images when the host is hidden or shown.
 */
package com.belratro.wado.ui.hot;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.event.CategoryHiddenEvent;
import com.belratro.wado.common.Bus.event.CategoryRefreshEvent;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.navigation.CategoryClickListener;
import com.belratro.wado.navigation.CategoryPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.discover.SpecialEventDetailFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RefreshLayout;
import com.belratro.wado.ui.widget.ShowHideListener;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.category.HotCategoryView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class HotCategoryFragment extends BaseFragment implements HotCategoryView, ShowHideListener {
    private static final String TAG = HotCategoryFragment.class.getSimpleName();
    @BindView(R.id.fragment_hot_category_list)
    XListView mHotCategoryListView;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout mSwipeRefreshLayout;
    CategoryClickListener presenter;
    HotCategoryListAdapter adapter;
    /**
     * Becomes true only once the delayed first request has been made; onCategoryRefreshIfNeed
     * ignores events until then.
     */
    boolean initialLoadDone = false;
    /**
     * -1 until the index 0 reply arrives, then 1, then one higher after each appended page; it is
     * both the index the next load-more asks for and the index a reply must carry to be appended.
     */
    private int currentPage = -1;
    /**
     * The adapter is given this same list, so changes made here appear after notifyDataSetChanged.
     */
    private List<CategoryBean> categories;
    /**
     * Taken from the arguments; defaults to 2 when the argument is missing.
     */
    int listType;

    public static HotCategoryFragment newInstance(int listType) {
        HotCategoryFragment hotCategoryFragment = new HotCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", listType);
        hotCategoryFragment.setArguments(bundle);
        return hotCategoryFragment;
    }

    /**
     * Creates the presenter, the list adapter over categories and the pull-to-refresh wiring; it
     * uses the bound views, so it runs from onLazyLoad, which needs started set by initViews.
     */
    private void hideWaitingView() {
        if (getArguments() != null) {
            listType = getArguments().getInt("listType", 2);
        }
        presenter = new CategoryPresenterImpl(this);
        categories = new ArrayList<>();
        adapter = new HotCategoryListAdapter(getActivity(), categories, presenter);
        mHotCategoryListView.setAdapter(adapter);
        mHotCategoryListView.setScrollingCacheEnabled(false);
        mHotCategoryListView.setAnimationCacheEnabled(false);
        mHotCategoryListView.setPullRefreshEnable(true);
        mHotCategoryListView.setPullLoadEnable(true);
        // The fragment itself receives the refresh layout's load callbacks.
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(mHotCategoryListView);
        mHotCategoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // After the first scroll state change item animation is turned off, and nothing
                // here turns it back on.
                adapter.setAnimateItems(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Ends both the pull-down refresh and the load-more indicator; a NullPointerException from
     * these calls is caught and dropped.
     */
    private void stopRefreshing() {
        try {
            mSwipeRefreshLayout.setDataRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        }catch (NullPointerException e){

        }
    }

    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public boolean isAlive() {
        // Needs both an attached activity and a visible fragment, so a hidden fragment reports
        // false.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onNoMoreData() {
        try {
            hideWaiting();
            // Load-more stays disabled until an index 0 reply or a refresh error enables it again.
            mHotCategoryListView.setPullLoadEnable(false);
            stopRefreshing();

            // Toasts only after at least one extra page was appended: currentPage is 1 after index
            // 0 and 2 after the first appended page, so running out on the first page stays
            // silent.
            if (currentPage > 1) {
                MessageToast.makeText(WadoApplication.appContext, R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
        }catch (NullPointerException e){
            Logger.error(TAG,"",e);
        }
    }

    @Override
    public void initWindowParams() {
        // Requests index 0, whose reply goes to onCategoriesLoaded and replaces the list.
        presenter.loadCategories(listType, 0, AccountManager.formatCity(getString(R.string.unknown_city)));
    }

    @Override
    public void onCategoriesLoaded(List<CategoryBean> categoryBeen, int loadIndex, int listType) {
        // Replies for any other index or list type are dropped here.
        if (loadIndex==0&&listType==this.listType){
            try {
                stopRefreshing();
                categories.clear();
                // The next load-more request will ask for index 1.
                currentPage = 1;
                categories.addAll(categoryBeen);
                adapter.notifyDataSetChanged();
                // Re-enables load-more in case onNoMoreData had turned it off.
                mHotCategoryListView.setPullLoadEnable(true);
            }catch (NullPointerException e){
                Logger.error(TAG,"",e);
            }
        }
    }

    @Override
    public void showWaitingView() {
        // Requests the page numbered currentPage; while index 0 has not arrived this is still -1
        // and is sent as is.
        presenter.loadCategories(listType, currentPage, AccountManager.formatCity(getString(R.string.unknown_city)));
    }

    @Override
    public void onMoreCategoriesLoaded(List<CategoryBean> categoryBeen, int loadIndex, int listType) {
        // A reply is appended only if no page was appended since its request; e.g. two requests
        // for index 1 append once, because currentPage moves to 2 after the first.
        if (loadIndex==currentPage&&listType==this.listType){
            stopRefreshing();
            currentPage++;
            categories.addAll(categoryBeen);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside 0..size-1 are ignored.
        if (position < 0 || categories == null || position >= categories.size()) {
            return;
        }
        // Special categories open SpecialEventDetailFragment and all others
        // TopicCategoryHomeFragment, both added through the parent fragment's manager into
        // R.id.fragment_container with the category title.
        if (categories.get(position).isSpecial()) {
            FragmentNavigator.addFragment(getParentFragment().getFragmentManager(), R.id.fragment_container, SpecialEventDetailFragment.newInstance(categories.get(position)), getParentFragment(), categories.get(position).getTitle(), 0);
        } else {
            FragmentNavigator.addFragment(getParentFragment().getFragmentManager(), R.id.fragment_container, TopicCategoryHomeFragment.newInstance(categories.get(position)), getParentFragment(), categories.get(position).getTitle(), 0);
        }
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_话题标签_话题点击");
        AnalyticsUtils.onEvent("categoryClick", "categoryList", "发现_话题标签_话题点击_" + categories.get(position).getTitle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_category;
    }

    @Override
    public void onRefreshError(String message) {
        try {
            stopRefreshing();
            MessageToast.makeText(WadoApplication.appContext, message, Toast.LENGTH_SHORT).show();
            // Load-more is enabled again so the user can retry after the error.
            mHotCategoryListView.setPullLoadEnable(true);
        }catch (NullPointerException e){
        }

    }

    @Override
    protected void initViews() {
        // started is set before onLazyLoad so its check can pass once userVisible is also true.
        started = true;
        onLazyLoad();
    }

    @Override
    public void showToast(String s) {
        MessageToast.makeText(WadoApplication.appContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onLazyLoad() {
        // Does nothing until started (set in initViews) and userVisible are both true.
        if (started && userVisible) {
            try {
                hideWaitingView();
            }catch (Exception e){
                // A setup failure is logged and the waiting view and delayed request still follow.
                Logger.warn(TAG,"init view fail",e);
            }

            showDefaultWaiting();
            // The first request is made 500 ms after the waiting view is shown, and
            // initialLoadDone is set only at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadCategories(listType, 0, AccountManager.formatCity(WadoApplication.appContext.getString(R.string.unknown_city)));
                    initialLoadDone = true;
                }
            }, 500);
        }
    }

    @Subscribe
    public void onCategoryHomeHiddenChange(CategoryHiddenEvent event){
        if (event != null){
            onHiddenChanged(event.hidden);
        }
    }


    // Tab 0 holds the list of type 2, tab 1 the list of type 1; reload only if this list is still empty
    @Subscribe
    public void onCategoryRefreshIfNeed(CategoryRefreshEvent event){
        // initialLoadDone is also required, so a tab switch arriving before the delayed first
        // request is ignored.
        if (event != null && (event.type == 0?listType == 2:(event.type == 1 && listType == 1))&& categories!=null&&categories.size()==0&&initialLoadDone){

                // Shows the refresh indicator; stopRefreshing in onCategoriesLoaded or
                // onRefreshError clears it.
                mSwipeRefreshLayout.setDataRefreshing(true);
                presenter.loadCategories(listType, 0, AccountManager.formatCity(getString(R.string.unknown_city)));
        }
    }

    @Override
    public void onDestroyView() {
        // presenter is still null if the view is destroyed before the lazy setup ran.
        if (presenter!= null){
            presenter.release();
        }
        // Listeners are cleared before the view is torn down so these views no longer refer to the
        // fragment.
        mSwipeRefreshLayout.setOnLoadListener(null);
        mHotCategoryListView.setOnItemClickListener(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding frees the images held by the list rows; showing again rebinds the rows from the
        // adapter.
        if (hidden){
            if (adapter!=null){
                adapter.releaseImages(mHotCategoryListView);
            }
        }else{
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
