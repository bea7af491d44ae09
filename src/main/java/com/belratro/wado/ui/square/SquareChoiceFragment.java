/*
 * Shows one collection, chosen by the id and title put into the arguments by newInstance, as a
 * pull-to-refresh list of topics fed by the inherited feed with the CHOICE presenter type.
 * initViews must read the arguments before any load, because feedId returns the id they set. It
 * then wires the top bar, the list and its refresh listener, and starts the first load of page 0
 * after a short delay. Load-more is turned off, so every request is for page 0.
 */
package com.belratro.wado.ui.square;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.belratro.wado.presenter.member.TopicListPresenter;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.ListRefreshListener;
import com.belratro.wado.ui.widget.XListView;
import com.wadoufdg.rthtjhc.R;

/**
 * One "精选" collection of the square: its title and its topics as cards.
 */
public class SquareChoiceFragment extends TopicFeedFragment {

    private XListView listView;

    private View noDataPrompt;

    private long masterpieceId;

    /**
     * The bundle keys written here must match the ones initViews reads back.
     */
    public static SquareChoiceFragment newInstance(long masterpieceId, String title) {
        SquareChoiceFragment fragment = new SquareChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("masterpieceId", masterpieceId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_choice;
    }

    @Override
    protected long feedId() {
        return masterpieceId;
    }

    @Override
    protected void initViews() {
        // Without arguments the id stays 0 and the title is empty.
        String title = "";
        if (getArguments() != null) {
            masterpieceId = getArguments().getLong("masterpieceId");
            title = getArguments().getString("title", "");
        }
        TopBar topBar = (TopBar) rootView.findViewById(R.id.square_choice_topbar);
        topBar.setTitleText(title);
        topBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                // Back leaves by popping the fragment back stack.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onRightClick() {
            }
        });
        noDataPrompt = rootView.findViewById(R.id.square_choice_no_data_view);
        listView = (XListView) rootView.findViewById(R.id.square_choice_list);
        // The feed is set up with the CHOICE type before the inherited adapter is handed to the
        // list.
        setupFeed(TopicListPresenter.CHOICE);
        listView.setAdapter(adapter);
        // A collection comes in one page.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new ListRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole collection from page 0.
                loadFeed(0);
            }

            @Override
            public void onLoadMore() {
            }
        });
        showDefaultWaiting();
        // The first load runs 300 ms later, and isAdded skips it if the fragment has been detached
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    loadFeed(0);
                }
            }
        }, 300);
    }

    @Override
    protected void stopRefreshing() {
        hideWaiting();
        // Only the refresh header is stopped; load-more is off.
        listView.stopRefresh();
    }

    @Override
    protected void showEmpty(boolean empty) {
        // GONE rather than INVISIBLE, so a filled list does not keep space for the prompt.
        noDataPrompt.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
