/*
 * Shows paged square covers in a pull-to-refresh list, backed by SquareCoverPresenterImpl, which
 * answers through the SquareCoverView methods here. initViews reads the position argument and
 * triggers onLazyLoad. Views, adapter and presenter are built only once position is -1 or the
 * fragment is visible to the user, and page pageNo is requested 300 ms later. showChoices replaces
 * the list and sets pageNo to 1, and appendChoices adds items and advances it, so scroll-to-bottom
 * and load-more ask for the following page. Pull-down reloads page 0 after 2 seconds, and hiding
 * the fragment blanks the covers that are on screen.
 */
package com.belratro.wado.ui.square;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.common.Bus.event.HomeFragmentHiddenEvent;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.MasterpieceBean;
import com.belratro.wado.presenter.square.SquareCoverPresenter;
import com.belratro.wado.presenter.square.SquareCoverPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.ListRefreshListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RefreshAnimationDoujunHeader;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.square.SquareCoverView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SquareChoiceCoverFragment extends BaseFragment implements SquareCoverView, ListRefreshListener, PtrHandler {

    @BindView(R.id.swipeRefreshLayout)
    PtrFrameLayout mSwipeRefreshLayout;
    @BindView(R.id.square_choice_cover_scroll_list)
    XListView mCoverListView;
    @BindView(R.id.choice_no_data_view)
    RelativeLayout mNoDataPrompt;
    @BindView(R.id.choice_topbar)
    TopBar mTopBar;

    SquareChoiceCoverAdapter adapter;

    /**
     * The same list object is handed to the adapter, so it is only cleared and filled, never
     * reassigned.
     */
    private List<MasterpieceBean> masterpieces;
    SquareCoverPresenter presenter;
    /**
     * The page asked for by the next load; 0 until the first results arrive.
     */
    int pageNo = 0;

    //界面所属Position，-1 时显示TopBar
    private int position;

    /**
     * The position travels in the arguments and is read back in initViews.
     */
    public static SquareChoiceCoverFragment newInstance(int position) {
        SquareChoiceCoverFragment fragment = new SquareChoiceCoverFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    private void setupViews() {
        // Values other than -1 leave the top bar as the layout defines it.
        if (position == -1) {
            mTopBar.setVisibility(View.VISIBLE);
        }
        // The list must exist before the adapter, which holds this exact instance.
        masterpieces = new ArrayList<>();
        presenter = new SquareCoverPresenterImpl(this);
        adapter = new SquareChoiceCoverAdapter(layoutInflater, masterpieces, presenter);
        mCoverListView.setAdapter(adapter);

        //PtrFrameLayout下拉刷新相关
        final RefreshAnimationDoujunHeader header = new RefreshAnimationDoujunHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.addPtrUIHandler(header);

        mCoverListView.setXListViewListener(this);
        mSwipeRefreshLayout.setPtrHandler(this);
        // Horizontal drags do not start a pull-down refresh.
        mSwipeRefreshLayout.disableWhenHorizontalMove(true);
        mCoverListView.setPullLoadEnable(true);

        mCoverListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            View v = (View) view.getChildAt(view.getChildCount() - 1);
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);//获取在当前窗口内的绝对坐标
                            int y = location[1];
                            // Example: list height 1800, last child at y 1700 with height 200, so
                            // 1800 < 1900 and the next page is requested.
                            if (view.getHeight() < y + v.getHeight()) {
                                presenter.loadChoices(pageNo);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // All three top bar callbacks are empty, so taps on the bar have no effect.
        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }


    @Override
    public void startLoading() {
        showDefaultWaiting();
    }

    @Override
    public void stopLoading() {
        hideWaiting();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_choice_cover;
    }


    @Override
    protected void initViews() {
        // Set before onLazyLoad so that its started check passes on this call.
        started = true;
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (started) {
            // The first call that passes these checks builds the presenter, adapter and list data,
            // then requests page pageNo after 300 ms. lazyLoaded keeps a later visible hint from
            // building them twice.
            if (position == -1 || userVisible) {
                setupViews();
                lazyLoaded = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadChoices(pageNo);
                    }
                }, 300);
            }
        }
    }

    /**
     * Besides ending any refresh, shows the no-data prompt, which showChoices and appendChoices
     * hide again.
     */
    @Override
    public void hideWaitingView() {
        resetRefreshState();
        mNoDataPrompt.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean isActive() {
        // True only while attached to an activity and visible.
        return getActivity() != null && isVisible();
    }

    @Override
    public void stopRefreshing() {
        resetRefreshState();
    }

    @Override
    public void showErrorMessage(String message) {
        resetRefreshState();
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void resetRefreshState() {
        // Any exception is ignored, and one thrown by an earlier call skips the calls after it.
        try {
            mSwipeRefreshLayout.refreshComplete();
            mCoverListView.stopLoadMore();
            // Pull-to-load is enabled again after every result, error or empty answer.
            mCoverListView.setPullLoadEnable(true);
        } catch (Exception e) {
        }
    }


    @Override
    public void showChoices(List<MasterpieceBean> masterpieces) {
        resetRefreshState();
        // A full replace always resets paging, so the sequence show, append, append leaves pageNo
        // at 3.
        pageNo = 1;
        mNoDataPrompt.setVisibility(View.GONE);
        // Clearing and refilling in place keeps the adapter's reference valid.
        this.masterpieces.clear();
        this.masterpieces.addAll(masterpieces);
        // On the adapter's first data change the entry animation stays on; every later change
        // turns it off.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendChoices(List<MasterpieceBean> masterpieces) {
        resetRefreshState();
        pageNo++;
        mNoDataPrompt.setVisibility(View.GONE);
        this.masterpieces.addAll(masterpieces);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter exists only if setupViews ran, so a fragment that never lazy-loaded skips
        // destroy.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The adapter is null until setupViews runs, so visibility changes before the lazy load do
        // nothing.
        if (adapter != null) {
            if (hidden) {
                // Hiding blanks the covers of the rows that are attached, and showing again
                // redraws them through notifyDataSetChanged.
                adapter.clearCovers(mCoverListView);
            } else {
                resetRefreshState();
                // When ClickUtils.isFastClick returns true, the redraw waits 300 ms; otherwise it
                // runs at once.
                if (ClickUtils.isFastClick()) {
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

    @Subscribe
    public void onHomeFragmentHiddenChange(HomeFragmentHiddenEvent event) {
        // Home's hidden state goes through the same clear-or-redraw path as this fragment's own.
        onHiddenChanged(event.hidden);
    }

    @Override
    public void openChoice(long masterpieceId, String overtitle) {
        // On the square tab these covers sit inside SquareFragment, whose manager holds the
        // screen's container; standalone (position -1) they are the page themselves.
        BaseFragment page = getParentFragment() instanceof BaseFragment ? (BaseFragment) getParentFragment() : this;
        // SquareChoiceFragment opens in R.id.fragment_container of the chosen page's manager, with
        // page passed as the fragment it is added from.
        FragmentNavigator.addFragment(
                page.getFragmentManager(),
                R.id.fragment_container,
                SquareChoiceFragment.newInstance(masterpieceId, overtitle),
                page,
                "",
                0
        );
    }

    @Override
    public void onRefresh() {
        //下拉刷新
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one shown, since showChoices and appendChoices keep
        // pageNo one ahead.
        presenter.loadChoices(pageNo);
    }


    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Waits 2000 ms, then reloads from page 0; the refresh indicator ends when a result or
        // error calls resetRefreshState.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadChoices(0);
            }
        }, 2000);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down starts only when the content reports it can be pulled down, as decided by
        // PtrDefaultHandler.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
