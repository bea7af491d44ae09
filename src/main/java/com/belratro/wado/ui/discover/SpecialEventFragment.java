/*
 * Shows the paged list of special events and opens a detail screen for a tapped event. initViews
 * creates the presenter and an adapter that shares the events list, then asks for page 0. The
 * presenter answers through showEvents, appendEvents, onNoMoreData or showError, which update the
 * shared list, the page counter and the refresh indicators. Later pages are requested in
 * showWaitingView, and appended results are accepted only when their request id matches the page
 * counter. Hiding the fragment releases the visible banner images, and showing it again rebinds
 * the rows.
 */
package com.belratro.wado.ui.discover;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.discover.EventPresenter;
import com.belratro.wado.discover.EventPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RefreshLayout;
import com.belratro.wado.ui.widget.ShowHideListener;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.discover.EventView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialEventFragment extends BaseFragment implements EventView, ShowHideListener {

    private static final String TAG = SpecialEventFragment.class.getSimpleName();

    private EventPresenter presenter;

    SpecialEventAdapter adapter;

    @BindView(R.id.event_topbar)
    TopBar mTopbar;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_special_event_list)
    XListView mEventListView;

    /**
     * This is the same list object the adapter reads. showEvents and appendEvents change it in
     * place, then notify the adapter.
     */
    private List<CategoryBean> events;

    /**
     * Number of the next page to request: 0 before the first result, 1 after showEvents, and one
     * more after each accepted append.
     */
    private int page = 0;

    private void initData() {
        presenter = new EventPresenterImpl(this);
        events = new ArrayList<>();
        adapter = new SpecialEventAdapter(getActivity(), events,presenter);
        mEventListView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mSwipeRefreshLayout.setChildView(mEventListView);
        presenter.loadEvents(0);
    }

    private void initListeners2(){
        mTopbar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }
        });

        mEventListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change turns off slide-up animation, so rows scrolled into view
                // appear without it.
                adapter.setAnimateItems(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Exceptions from the refresh layout are printed and swallowed, so a failed reset does not
     * interrupt the caller.
     */
    private void stopRefreshing() {
        try {
            mSwipeRefreshLayout.setDataRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void showProgress() {
        showDefaultWaiting();
    }

    @Override
    public void hideProgress() {
        hideWaiting();
    }

    @Override
    public boolean isActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void onNoMoreData() {
        try {
            stopRefreshing();
            // Pull-to-load stays off until initWindowParams turns it back on.
            mEventListView.setPullLoadEnable(false);
            // The toast is skipped when no page has been shown yet.
            if (page > 0)
                MessageToast.makeText(WadoApplication.appContext, R.string.no_more_data, Toast.LENGTH_SHORT).show();
        }
        catch (NullPointerException npe) {
            // ignored
        }
    }

    @Override
    public void initWindowParams() {
        presenter.loadEvents(0);
        mEventListView.setPullLoadEnable(true);
    }

    @Override
    public void onItemClick(int position) {
        // Out-of-range positions and title rows are ignored; only rows with title type -1 open a
        // detail screen.
        if(position<0||position>=events.size())
            return;
        CategoryBean category=events.get(position);
        if(category.getTitleType()!=-1)
            return;
        FragmentNavigator.addFragment(getFragmentManager(),
                R.id.fragment_container,
                SpecialEventDetailFragment.newInstance(category),
                this,
                category.getTitle(),
                0);
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现_专题活动_活动点击");
        AnalyticsUtils.onEvent("specialEventCount", "itemChoose", "发现_专题活动点击_" + category.getTitle());
    }

    @Override
    public void showEvents(List<CategoryBean> categories) {
        stopRefreshing();
        // A full reload replaces the list contents and resets the counter, so the next request
        // asks for page 1.
        events.clear();
        events.addAll(categories);
        page = 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendEvents(List<CategoryBean> categories, int requestId) {
        stopRefreshing();
        // Late or repeated responses are dropped. With page at 2, a reply for request 2 is added
        // and page becomes 3, while a second reply with id 2 no longer matches. Refresh indicators
        // are reset either way.
        if(page==requestId) {
            events.addAll(categories);
            page++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showWaitingView() {
        // Requests the page number held in page, the same number appendEvents compares against.
        presenter.loadEvents(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_event_list;
    }

    @Override
    public void showError(String errorMessage) {
        stopRefreshing();
        MessageToast.makeText(WadoApplication.appContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initViews() {
        initData();
        initListeners2();
    }


    @Override
    public void showToast(String toast) {
        MessageToast.makeText(WadoApplication.appContext, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null)
            presenter.destroy();
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared before the views are released, so the views do not keep calling
        // back into this fragment.
        mSwipeRefreshLayout.setOnLoadListener(null);
        mEventListView.setOnItemClickListener(null);
        mTopbar.setTopBarClickListener(null);
        mEventListView.setOnScrollListener(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, visible banners drop their images. When shown again, notifying rebinds
        // every visible row, which reloads the images and, after the first notify, turns animation
        // off.
        if(hidden){
            if(adapter!=null)
                adapter.recycleImages(mEventListView);
        }else{
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }

    }
}
