/*
 * Shows a three-column grid of works below a full-width header row of advertisements, fed by a
 * DiscoverPresenter through the DiscoverView callbacks. Setup is lazy: onLazyLoad runs setupList
 * and then setupListeners only once the fragment is both started and user-visible. The first page
 * and the header content are requested there, and later pages come from load-more and
 * pull-to-refresh. lastBiuId is the paging cursor shared by every load callback: setBius replaces
 * the list and caches it, and appendBius accepts a page only if the cursor still matches.
 * showEmpty and showError fall back to the cached list when nothing has loaded. Scrolling one way
 * slides the top bar out and grows the list, and scrolling the other way brings the bar back; Otto
 * events trigger refresh, deletion and hidden-state handling.
 */
package com.belratro.wado.ui.discover;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.google.gson.reflect.TypeToken;
import com.belratro.observablescrollview.ObservableScrollViewCallbacks;
import com.belratro.observablescrollview.ScrollState;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.event.DeleteTopicEvent;
import com.belratro.wado.common.Bus.event.HomeFragmentHiddenEvent;
import com.belratro.wado.common.Bus.event.SearchEventAndPeopleClickEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.presenter.discover.DiscoverContract;
import com.belratro.wado.presenter.discover.DiscoverPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.hot.HotCategoryHomeFragment;
import com.belratro.wado.ui.hot.HotPeopleFragment;
import com.belratro.wado.ui.main.HomeFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.search.SearchFragment;
import com.belratro.wado.ui.square.SquareChoiceCoverFragment;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RecyclerViewLoadListener;
import com.belratro.wado.ui.widget.RefreshAnimationDoujunHeader;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.discover.DiscoverView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DiscoverHomeFragment extends BaseFragment implements View.OnClickListener, ObservableScrollViewCallbacks,
        DiscoverView, RecyclerViewLoadListener, PtrHandler {
    /**
     * Tag passed to Logger by this fragment.
     */
    static final String TAG = DiscoverHomeFragment.class.getSimpleName();


    @BindView(R.id.discover_home_list)
    CustomRecyclerView mDiscoverHomeList;

    @BindView(R.id.discover_swipe_refresh)
    PtrFrameLayout mSwipeRefresh;


    @BindView(R.id.filter_container)
    RelativeLayout mFilterBar;

    @BindView(R.id.filter_icon)
    ImageButton mFilterButton;

    @BindView(R.id.discover_home_bar)
    RelativeLayout mHomeTopbar;

    @BindView(R.id.home_container)
    LinearLayout mHomeContainer;

    @BindView(R.id.filter_icon_ly)
    RippleView mFilterRippleLy;

    /**
     * Works shown after the header row, created in setupList and handed to the adapter. Null
     * before setup, which deleteTopicRefresh and the item click handler check.
     */
    List<BiuBean> beanList;

    /**
     * Header advertisements; showCityContent replaces them and redraws adapter position 0.
     */
    private List<AdvertisementBean> advertisementList;

    GridLayoutManager gridLayoutManager;
    DiscoverHomeAdapter adapter;

    /**
     * Created in setupList, so it is null until the fragment has been set up; onDestroy checks for
     * that.
     */
    DiscoverContract presenter;

    /**
     * Paging cursor. 0 means the first page or a refresh; otherwise it is the id of the last work
     * in beanList. showEmpty and showError treat 0 as "nothing loaded yet".
     */
    long lastBiuId = 0L;


    /**
     * Animates the top bar's vertical translation from its current value to y over 200 ms. The
     * refresh layout moves by the same value and is resized so that it fills the rest of the
     * container. It does nothing when the bar already sits at y.
     */
    private void animateTopbarTo(float y) {
        if (ViewHelper.getTranslationY(mHomeTopbar) != y) {
            ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mHomeTopbar), y).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float value = (Float) animation.getAnimatedValue();
                        // Moving both views by the same value keeps the list directly under the
                        // bar.
                        ViewHelper.setTranslationY(mHomeTopbar, value);
                        ViewHelper.setTranslationY(mSwipeRefresh, value);
                        // the list grows by the amount the topbar is moved out of view
                        ViewGroup.LayoutParams lp = mSwipeRefresh.getLayoutParams();
                        ((LinearLayout.LayoutParams) lp).height = (int) -value +
                                mHomeContainer.getHeight() -
                                mHomeTopbar.getHeight();
                        // Example: with a 1000 px container and a 100 px bar, value -100 gives a
                        // height of 100 + 1000 - 100 = 1000, while value 0 gives 900. The
                        // LinearLayout.LayoutParams cast requires mSwipeRefresh's parent to be a
                        // LinearLayout.
                        mSwipeRefresh.requestLayout();
                    } catch (NullPointerException ignored) {

                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Adds horizontal and bottom gaps per grid cell based on adapter position. Position 0 is the
     * full-width header, and works start at position 1.
     */
    private void addSpacingDecoration(final int spacing) {
        mDiscoverHomeList
                .addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // three columns: outer edges get the full spacing, the middle column half on each side
                        int index = parent.getChildLayoutPosition(view);
                        // Example with spacing 18: position 4 gets left 18 and right 0, position 5
                        // gets 9 and 9, and position 6 gets 0 and 18. The header (index 0) falls
                        // to the else branch and gets 9 and 9. An odd spacing loses a pixel to
                        // integer division, so 7 gives 3 on each side.
                        if (index % 3 == 1) {
                            outRect.left = spacing;
                            outRect.right = 0;
                        } else if (index != 0 && (index % 3 == 0)) {
                            outRect.left = 0;
                            outRect.right = spacing;
                        } else {
                            outRect.left = spacing / 2;
                            outRect.right = spacing / 2;
                        }
                        outRect.top = 0;
                        outRect.bottom = spacing / 2;
                    }
                });
    }

    /**
     * Brings the bar back to translation 0 only from the fully hidden position, unless forced. A
     * bar caught mid-animation is left alone when not forced. Forcing first cancels any property
     * animation running on both views.
     */
    private void showTopbar(boolean isForceShow) {
        try {
            if (isTopbarHidden() || isForceShow) {
                if (isForceShow) {
                    ViewPropertyAnimator.animate(mHomeTopbar).cancel();
                    ViewPropertyAnimator.animate(mSwipeRefresh).cancel();
                }
                animateTopbarTo(0f);
            }
        } catch (NullPointerException ignored) {
        }
    }


    /**
     * Must run before setupListeners, which uses the adapter. The lists exist before the adapter
     * receives them, and the presenter exists before the first loads are requested.
     */
    private void setupList() {

        beanList = new ArrayList<>();
        advertisementList = new ArrayList<>();
        presenter = new DiscoverPresenter(this);

        adapter = new DiscoverHomeAdapter(beanList, advertisementList, this);

        mDiscoverHomeList.setAdapter(adapter);

        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Full-span positions (the header) take all three columns; every other item takes
                // one cell.
                if (adapter.isFullSpan(position))
                    return gridLayoutManager.getSpanCount();
                return 1;
            }
        });

        mDiscoverHomeList.setLayoutManager(gridLayoutManager);

        mDiscoverHomeList.setItemAnimator(new DefaultItemAnimator());

        // The header is both the pull view and a UI handler, so it receives pull-progress
        // callbacks to animate.
        RefreshAnimationDoujunHeader header = new RefreshAnimationDoujunHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSwipeRefresh.setHeaderView(header);
        mSwipeRefresh.addPtrUIHandler(header);
        // Horizontal drags do not start a pull-to-refresh.
        mSwipeRefresh.disableWhenHorizontalMove(true);

        // The 6 dp gap is converted to pixels for the decoration.
        addSpacingDecoration(DimenUtils.dpToPx(6.0f));

        // Cursor 0 requests the first page; the header content is requested separately just after.
        presenter.loadBius(0);

        presenter.loadCityContent();

    }

    /**
     * Wires clicks, load-more, pull-to-refresh and scroll callbacks. It relies on setupList having
     * created the adapter.
     */
    private void setupListeners() {

        mFilterBar.setOnClickListener(this);

        adapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object data) {
                // Drops clicks that come in too quickly after a previous one.
                if (ClickUtils.isFastClick())
                    return;
                // the first row is the header, not a work
                int position = mDiscoverHomeList.getChildLayoutPosition(view) - 1;

                // Guards against the header row (position -1) and against a list that changed
                // since the view was laid out.
                if (beanList != null && position >= 0 && position < beanList.size() && beanList.get(position) != null) {
                    TopicDetailFragment.launch(HomeFragment.instance, beanList.get(position).getBiuId());
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_最新作品点击");
                }

            }
        });

        adapter.setOnHeaderClickListener(this);

        mDiscoverHomeList.setRecyclerViewLoadListener(this);

        mDiscoverHomeList.setObservableScrollViewCallbacks(this);
        mDiscoverHomeList.setPullLoadEnable(true);


        mSwipeRefresh.setPtrHandler(this);

        mFilterRippleLy.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Finishing the ripple forwards to the filter bar's click, so the search is opened
                // from onClick.
                mFilterBar.callOnClick();
            }
        });

        mDiscoverHomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change sets the adapter inactive.
                adapter.setActive(false);
            }
        });


    }

    /**
     * Ends both the pull-to-refresh and load-more indicators. Exceptions are printed rather than
     * thrown, so callbacks can call this in any state.
     */
    private void stopRefreshing() {
        try {
            mSwipeRefresh.refreshComplete();
            mDiscoverHomeList.stopLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Slides the bar up by its full height only from the fully shown position; a bar mid-animation
     * is ignored.
     */
    private void hideTopbar() {
        try {
            if (isTopbarShown()) {
                animateTopbarTo((float) -mHomeTopbar.getHeight());
            }
        } catch (NullPointerException ignored) {

        }
    }

    private boolean isTopbarShown() {
        return ViewHelper.getTranslationY(mHomeTopbar) == 0f;
    }

    /**
     * Exact comparison, so only the end of a hide animation counts as hidden.
     */
    private boolean isTopbarHidden() {
        return ViewHelper.getTranslationY(mHomeTopbar) == -mHomeTopbar.getHeight();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_home;
    }

    /**
     * Stops the indicators and shows the message. If nothing has loaded yet, it fills the list
     * from the last cached first page.
     */
    @Override
    public void showError(String errMsg) {

        stopRefreshing();
        MessageToast.makeText(WadoApplication.getInstance(), errMsg, Toast.LENGTH_SHORT).show();

        // True only before any page has been applied, either on first load or after a refresh
        // reset the cursor on an empty list.
        if (lastBiuId == 0 && beanList.size() == 0) {

            // This key must match the one setBius writes.
            List<BiuBean> cachedLatestBeans = (List<BiuBean>) CacheStore.get("bean_list_latest_work", new TypeToken<List<BiuBean>>() {
            }.getType());
            if (cachedLatestBeans != null && cachedLatestBeans.size() > 0) {
                beanList.clear();
                beanList.addAll(cachedLatestBeans);
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Marks the views as ready; onLazyLoad still waits for user visibility before setting up.
     */
    @Override
    protected void initViews() {
        started = true;
        onLazyLoad();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void showMessage(String msg) {
        MessageToast.makeText(WadoApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes the deleted work from the list if it is present. Returns early when the fragment is
     * not set up or not added.
     */
    @Subscribe
    public void deleteTopicRefresh(DeleteTopicEvent e) {

        if (!isAdded() || beanList == null || beanList.size() == 0 || adapter == null)
            return;

        boolean hasRemoved = false;
        for (BiuBean bean : beanList) {
            if (bean != null && bean.getBiuId() == e.biuId) {
                beanList.remove(bean);
                hasRemoved = true;
                // Stopping right after the removal avoids continuing a for-each over a list that
                // was just modified, which would throw ConcurrentModificationException.
                break;
            }
        }

        if (hasRemoved)
            adapter.notifyDataSetChanged();

    }

    @Override
    public void onListScrollEnd() {

    }

    /**
     * Requests the page after the last loaded work; appendBius later checks the same cursor.
     */
    @Override
    public void onLoadMore() {
        adapter.setActive(false);
        presenter.loadBius(lastBiuId);
    }

    @Override
    public void onLoadMoreStart() {
        showDefaultWaiting();
    }

    @Override
    public void onLoadMoreEnd() {
        hideWaiting();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Setup needs both flags. initViews sets started, and userVisible comes from the base class.
     */
    @Override
    protected void onLazyLoad() {
        if (started && userVisible) {
            setupList();
            setupListeners();
        }

    }

    /**
     * Shared by the filter bar and the adapter header. Ids not listed fall through without action.
     */
    @Override
    public void onClick(View view) {

        // Debounced per view id, so rapid taps on the same control open only one screen.
        if (ClickUtils.isFastClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.filter_container:
                SearchFragment searchFragment = new SearchFragment();
                FragmentNavigator.addFragmentWithAnimation(getFragmentManager(), R.id.fragment_container, searchFragment,
                        HomeFragment.instance, R.anim.slide_top_up_enter, R.anim.slide_bottom_exit,
                        R.anim.slide_top_enter, R.anim.slide_top_up_exit, "", 0);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_搜索");
                break;

            case R.id.discover_essence:
                SquareChoiceCoverFragment squareFragment = SquareChoiceCoverFragment.newInstance(-1);
                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, squareFragment,
                        HomeFragment.instance, "", 0);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_精华推荐");
                break;

            case R.id.discover_event:
                SpecialEventFragment specialEventFragment = new SpecialEventFragment();

                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, specialEventFragment,
                        HomeFragment.instance, "", 0);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_专题活动");
                break;

            case R.id.discover_hot_people:
                HotPeopleFragment hotPeopleFragment = HotPeopleFragment.newInstance(null, 2);
                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, hotPeopleFragment,
                        HomeFragment.instance, "", 0);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_热门用户");
                break;
            case R.id.discover_category:
                HotCategoryHomeFragment hotCategoryHomeFragment = new HotCategoryHomeFragment();
                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, hotCategoryHomeFragment,
                        HomeFragment.instance, "", 0);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_话题标签");
                break;
        }


    }


    /**
     * presenter stays null if setup never ran, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Acts only while the fragment is visible. It shows the bar, jumps to the top and starts a
     * pull refresh, which leads to onRefreshBegin.
     */
    @Subscribe
    public void onDisoverHomeRefresh(SearchEventAndPeopleClickEvent searchEventAndPeopleClickEvent) {
        if (searchEventAndPeopleClickEvent == null || mDiscoverHomeList == null || !isVisible())
            return;
        showTopbar(true);
        mDiscoverHomeList.scrollToPosition(0);
        mSwipeRefresh.autoRefresh(true);
    }

    /**
     * When hidden, the adapter is told about it. When shown again, the indicators are stopped and
     * the list is redrawn, after 300 ms if ClickUtils asks for a delay.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (adapter != null) {
                adapter.onHidden(mDiscoverHomeList);
            }
        } else {
            if (adapter != null) {
                stopRefreshing();
                if (ClickUtils.shouldDelayRefresh()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 300);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Mirrors the parent home screen's hidden state, but only while this fragment is visible.
     */
    @Subscribe
    public void onHomeFragmentHiddenChange(HomeFragmentHiddenEvent hiddenEvent) {

        if (hiddenEvent == null || !isVisible())
            return;

        onHiddenChanged(hiddenEvent.hidden);


    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onScrollMoved(int scrollY, boolean firstScroll, boolean dragging, boolean fling) {

    }


    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Shows the bar and sets the adapter inactive before the delayed reload starts.
        showTopbar(true);
        adapter.setActive(false);

        // The cursor is reset inside the delayed task, not before it. A load-more finishing during
        // the 2 s wait still matches the old cursor and is appended. One finishing after the reset
        // is dropped by appendBius.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    lastBiuId = 0;
                    presenter.loadBius(lastBiuId);
                    // Re-enables load-more, which showEmpty turns off.
                    mDiscoverHomeList.setPullLoadEnable(true);
                } catch (NullPointerException e) {
                    Logger.error(TAG, "", e);
                }
            }
        }, 2 * 1000);

    }

    /**
     * Delegates to the library's default, which allows a pull only when the content cannot scroll
     * further up.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * Routes state changes through the direction handler as a non-dragging change.
     */
    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        onScrollDirectionChanged(scrollState, false);
    }

    @Override
    public void onScrollDirectionChanged(ScrollState scrollState, boolean dragging) {
        // UP brings the bar back unforced and DOWN hides it; other states leave it as it is.
        if (scrollState == ScrollState.UP) {
            showTopbar(false);
        } else if (scrollState == ScrollState.DOWN) {
            hideTopbar();
        }
    }

    @Override
    public boolean isAttachedAndVisible() {
        return getActivity() != null && isVisible();
    }

    /**
     * Replaces the list with a first page and moves the cursor to its last work. An empty page
     * keeps the previous cursor value.
     */
    @Override
    public void setBius(List<BiuBean> biuBeanList) {
        stopRefreshing();
        beanList.clear();
        beanList.addAll(biuBeanList);
        adapter.notifyDataSetChanged();


        if (beanList.size() > 0)
            lastBiuId = beanList.get(beanList.size() - 1).getBiuId();

        // Only non-empty pages are cached, so an empty response keeps the earlier cache for
        // showError and showEmpty to use.
        if (biuBeanList.size() > 0) {
            CacheStore.save(biuBeanList, "bean_list_latest_work", 604800L);
        }

    }

    /**
     * Header position 0 is redrawn even when there are no advertisements, and the previous
     * advertisements are kept in that case.
     */
    @Override
    public void showCityContent(List<AdvertisementBean> advertisements) {

        if (advertisements == null || advertisements.size() == 0) {
            adapter.notifyItemChanged(0);
            return;
        }

        try {
            advertisementList.clear();
            advertisementList.addAll(advertisements);
            adapter.notifyItemChanged(0);

        } catch (NullPointerException ignored) {
            Logger.error(TAG, "", ignored);
        }
    }

    /**
     * Appends a page only if it was requested with the current cursor; a response older than a
     * refresh reset is dropped. The indicators are stopped either way.
     */
    @Override
    public void appendBius(long contextBiuId, List<BiuBean> moreBiuList) {
        stopRefreshing();
        if (lastBiuId == contextBiuId && moreBiuList != null) {
            beanList.addAll(moreBiuList);
            // The +1 skips the header. Example: 30 works plus 15 more gives size 45, so the insert
            // starts at position 31 and spans 15 items.
            adapter.notifyItemRangeInserted(beanList.size() - moreBiuList.size() + 1, moreBiuList.size());

            if (beanList.size() > 0)
                lastBiuId = beanList.get(beanList.size() - 1).getBiuId();
        }
    }

    /**
     * Disables load-more, which onRefreshBegin turns back on. With a cursor set, it reports that
     * there is no more data. Otherwise, if the list is empty, it falls back to the cached first
     * page.
     */
    @Override
    public void showEmpty() {
        try {
            Logger.debug(TAG, "noMoreData");
            stopRefreshing();
            mDiscoverHomeList.setPullLoadEnable(false);

            if (lastBiuId > 0)
                MessageToast.makeText(WadoApplication.getInstance(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            else {
                if (beanList.size() == 0) {
                    List<BiuBean> cachedLatestBeans = (List<BiuBean>) CacheStore.get("bean_list_latest_work", new TypeToken<List<BiuBean>>() {
                    }.getType());
                    if (cachedLatestBeans != null && cachedLatestBeans.size() > 0) {
                        beanList.clear();
                        beanList.addAll(cachedLatestBeans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (NullPointerException ignored) {

        }
    }
}
