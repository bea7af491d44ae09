/*
 * Base for the message-centre lists. initViews builds the subclass's adapter over the shared items
 * list, requests firstPage, sets the list's unread count to 0 and posts a refresh event for the
 * conversation list. A page arrives through showItems and a failure through showMessage; both
 * clear the loading flag that the scroll listener checks before asking for page + 1. An empty page
 * sets noMore, which stops further loading until initViews runs again.
 */
package com.belratro.wado.ui.chat;

import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ConversationListRefreshEvent;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.view.chat.NoticeListView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the message centre (system notices, new fans, likes), newest first, under a top bar
 * whose back closes it. Scrolling to the end loads the next page.
 */
public abstract class NoticeListFragment<T> extends BaseFragment implements NoticeListView<T> {

    @BindView(R.id.notice_top_bar)
    TopBar mTopBar;
    @BindView(R.id.notice_list)
    ListView mListView;

    /**
     * The adapter is built over this same list, so showItems changes it in place and refresh
     * redraws the rows.
     */
    protected final List<T> items = new ArrayList<>();
    protected BaseAdapter adapter;
    /**
     * The last page that returned items; the next request is page + 1.
     */
    private int page;
    private boolean loading;
    private boolean noMore;

    protected abstract String title();

    protected abstract BaseAdapter createAdapter();

    protected abstract void load(int page);

    /**
     * Sets the count of unread news of this list back to 0.
     */
    protected abstract void markRead(WadoSharePreferencesHelper preferences, long userInfoId);

    /**
     * The number of the first page, as the list's endpoint counts.
     */
    protected int firstPage() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initViews() {
        mTopBar.setTitleText(title());
        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }

            @Override
            public void onRightClick() {
            }
        });
        adapter = createAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible: rows 10 to 19 of 20 give 10 + 10 == 20.
                // totalItemCount > 0 keeps an empty list from asking for page 2 while the first
                // page is still pending. loading stops repeated onScroll calls from asking again
                // before the page arrives.
                if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    loading = true;
                    load(page + 1);
                }
            }
        });
        showDefaultWaiting();
        // Set before the first load so the scroll listener attached above does not request page +
        // 1 while the first page is pending.
        loading = true;
        noMore = false;
        page = firstPage();
        load(page);
        markRead(WadoSharePreferencesHelper.getInstance(getActivity()), AccountManager.getInstance().getUserInfoId());
        // Posted after markRead, so a conversation list that refreshes on this event reads the
        // count already set to 0.
        EventBus.getInstance().post(new ConversationListRefreshEvent(1));
    }

    @Override
    public boolean isFragmentActive() {
        // True only while the fragment is attached to an activity.
        return getActivity() != null && isAdded();
    }

    @Override
    public void showItems(List<T> list, int page) {
        loading = false;
        hideWaiting();
        // The first page replaces the list and later pages append. page here is the one the caller
        // reports, not this.page.
        if (page == firstPage()) {
            items.clear();
        }
        // A null or empty page ends paging and leaves this.page unchanged.
        if (list == null || list.isEmpty()) {
            noMore = true;
        } else {
            items.addAll(list);
            this.page = page;
        }
        refresh();
    }

    protected void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        // page and noMore stay as they were, so the next scroll to the end retries the same page +
        // 1.
        loading = false;
        hideWaiting();
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openUserDetail(long userInfoId) {
        PeopleDetailsFragment.launch(this, userInfoId);
    }

    @Override
    public void openTopicDetail(long biuId) {
        TopicDetailFragment.launch(this, biuId);
    }
}
