/*
 * Runs a three-tab screen in which two tabs share one list and the inherited feed, switched
 * between the recommended and followed presenter types, while the third shows a child cover
 * fragment in its own container. On start it fetches recommended users and then, whether that
 * succeeds or fails, selects the current tab (the first one the first time), which loads page 0.
 * On the recommended tab, toItems carries a running topic count across pages and inserts the next
 * user after every fifth topic. Bus events can switch tabs or scroll the list back to the top and
 * refresh it.
 */
package com.belratro.wado.ui.square;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.belratro.wado.common.Bus.event.MeetListReselectEvent;
import com.belratro.wado.common.Bus.event.SquareTabEvent;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetRecommendedUsersService;
import com.belratro.wado.presenter.member.TopicListPresenter;
import com.belratro.wado.ui.widget.ListRefreshListener;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.XListView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The square tab of the home screen: the recommended feed (with recommended users among the
 * topics), the feed of the users followed, and the "精选" covers.
 */
public class SquareFragment extends TopicFeedFragment {

    private static final int TAB_RECOMMEND = 0;

    private static final int TAB_FOLLOW = 1;

    private static final int TAB_CHOICE = 2;

    /**
     * A recommended user follows every this many topics of the recommended feed.
     */
    private static final int TOPICS_PER_USER = 5;

    private XListView listView;

    private View noDataPrompt;

    private View choiceContainer;

    private TextView[] tabTexts;

    /**
     * -1 means no tab is selected yet, so the first selectTab always differs from it and switches
     * the feed.
     */
    private int tab = -1;

    /**
     * Replaced on each successful fetch and read by index in toItems; after a failed fetch it
     * keeps its old contents.
     */
    private final List<UserBean> recommendedUsers = new ArrayList<>();

    /**
     * How many topics of the recommended feed are listed, and how many users were put among them.
     */
    private int topicsListed;

    /**
     * Also the index of the next recommended user to insert.
     */
    private int usersListed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initViews() {
        listView = (XListView) rootView.findViewById(R.id.square_feed_list);
        noDataPrompt = rootView.findViewById(R.id.square_feed_no_data_view);
        choiceContainer = rootView.findViewById(R.id.square_choice_container);
        tabTexts = new TextView[]{
                (TextView) rootView.findViewById(R.id.square_tab_recommend_text),
                (TextView) rootView.findViewById(R.id.square_tab_follow_text),
                (TextView) rootView.findViewById(R.id.square_tab_choice_text)};
        int[] tabIds = {R.id.square_tab_recommend, R.id.square_tab_follow, R.id.square_tab_choice};
        for (int i = 0; i < tabIds.length; i++) {
            // Each listener keeps its own copy of the loop index.
            final int index = i;
            ((RippleView) rootView.findViewById(tabIds[i])).setOnRippleCompleteListener(new RippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    selectTab(index);
                }
            });
        }
        setupFeed(TopicListPresenter.SQUARE_RECOMMEND);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new ListRefreshListener() {
            @Override
            public void onRefresh() {
                loadFeed(0);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page held in the inherited page field.
                loadFeed(page);
            }
        });
        // Delayed by 300 ms; isAdded skips the fetch if the fragment was detached meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    loadRecommendedUsers();
                }
            }
        }, 300);
    }

    /**
     * The users to put among the recommended topics, then the feed itself.
     */
    private void loadRecommendedUsers() {
        RestClient.create(GetRecommendedUsersService.class).get(0, 10, "", new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> users, Response response) {
                recommendedUsers.clear();
                if (users != null) {
                    recommendedUsers.addAll(users);
                }
                if (isAdded()) {
                    // Keeps a tab the user already picked before the reply came; the first time it
                    // opens the recommended tab.
                    selectTab(tab == -1 ? TAB_RECOMMEND : tab);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    // On failure the feed still loads, and topics are listed with whatever users
                    // the list already holds.
                    selectTab(tab == -1 ? TAB_RECOMMEND : tab);
                }
            }
        });
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabTexts.length; i++) {
            // The selected tab's label gets the primary dark color, the others the secondary text
            // color.
            tabTexts[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimaryDark : R.color.text_secondary));
        }
        if (index == TAB_CHOICE) {
            listView.setVisibility(View.GONE);
            noDataPrompt.setVisibility(View.GONE);
            choiceContainer.setVisibility(View.VISIBLE);
            // An existing cover fragment is reused, so tapping the tab again does not add a second
            // one.
            SquareChoiceCoverFragment covers = (SquareChoiceCoverFragment) getChildFragmentManager()
                    .findFragmentById(R.id.square_choice_container);
            if (covers == null) {
                covers = SquareChoiceCoverFragment.newInstance(TAB_CHOICE);
                getChildFragmentManager().beginTransaction().add(R.id.square_choice_container, covers).commit();
            }
            // Marked visible on every selection; tab is set and the method returns before
            // loadFeed, so the list feed is not reloaded.
            covers.setUserVisibleHint(true);
            tab = index;
            return;
        }
        choiceContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Only a change of tab switches the presenter type and empties the rows, so the old tab's
        // topics never show under the new one; selecting the same tab keeps the rows and reloads
        // page 0.
        if (index != tab) {
            switchFeed(index == TAB_FOLLOW ? TopicListPresenter.SQUARE_FOLLOW : TopicListPresenter.SQUARE_RECOMMEND);
            items.clear();
            adapter.notifyDataSetChanged();
        }
        tab = index;
        // Each selection of a list tab shows the waiting view and reloads from page 0.
        showDefaultWaiting();
        loadFeed(0);
    }

    /**
     * Another screen asks for a tab (0 recommended, 1 followed).
     */
    @Subscribe
    public void onSquareTab(SquareTabEvent event) {
        // Before initViews tabTexts is null, and events are ignored.
        if (event != null && tabTexts != null) {
            selectTab(event.index);
        }
    }

    /**
     * The square tab tapped again: the feed goes back to its top and refreshes.
     */
    @Subscribe
    public void onMeetListReselect(MeetListReselectEvent event) {
        // Acts only while the list is shown, so on the covers tab the event does nothing.
        if (event != null && listView != null && listView.isShown()) {
            listView.setSelection(0);
            listView.autoRefresh();
        }
    }

    @Override
    protected List<Object> toItems(List<BiuBean> topics, int loadedPage) {
        // The followed tab uses the base conversion, with no users inserted.
        if (tab != TAB_RECOMMEND) {
            return super.toItems(topics, loadedPage);
        }
        // Page 0 restarts both counters, so after a refresh users are inserted again from the
        // first one.
        if (loadedPage == 0) {
            topicsListed = 0;
            usersListed = 0;
        }
        List<Object> rows = new ArrayList<>();
        for (BiuBean topic : topics) {
            rows.add(topic);
            topicsListed++;
            // With pages of 10 topics and 3 users, users 1 and 2 follow topics 5 and 10, user 3
            // follows topic 15 on the next page, and topic 20 gets none.
            if (topicsListed % TOPICS_PER_USER == 0 && usersListed < recommendedUsers.size()) {
                rows.add(recommendedUsers.get(usersListed++));
            }
        }
        return rows;
    }

    @Override
    protected void stopRefreshing() {
        hideWaiting();
        listView.stopRefresh();
        // Both the pull header and the load-more footer are stopped, since either may have started
        // the request.
        listView.stopLoadMore();
    }

    @Override
    protected void showEmpty(boolean empty) {
        // The prompt never shows on the covers tab, even when the feed is empty.
        noDataPrompt.setVisibility(empty && tab != TAB_CHOICE ? View.VISIBLE : View.GONE);
    }
}
