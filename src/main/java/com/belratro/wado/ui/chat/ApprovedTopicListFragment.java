package com.belratro.wado.ui.chat;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.models.CollectorBean;
import com.belratro.wado.presenter.topic.ApprovedTopicListPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.chat.easemob.adapter.ApprovedTopicListAdapter;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.view.chat.NoticeListView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Who liked the user's topics, newest first: open the liker's profile or the topic. Scrolling to
 * the end loads the next page.
 */
public class ApprovedTopicListFragment extends BaseFragment implements NoticeListView<CollectorBean> {

    @BindView(R.id.notice_top_bar)
    TopBar mTopBar;
    @BindView(R.id.notice_list)
    ListView mListView;

    private final List<CollectorBean> likes = new ArrayList<>();
    private ApprovedTopicListAdapter adapter;
    private ApprovedTopicListPresenter presenter;
    private int page = 1;
    private boolean loading;
    private boolean noMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initViews() {
        mTopBar.setTitleText(AccountManager.APPROVE_TITLE);
        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }

            @Override
            public void onRightClick() {
            }
        });
        presenter = new ApprovedTopicListPresenter(this);
        adapter = new ApprovedTopicListAdapter(likes, this, presenter);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    loading = true;
                    presenter.loadLikes(page + 1);
                }
            }
        });
        showDefaultWaiting();
        loading = true;
        presenter.loadLikes(1);
    }

    @Override
    public boolean isFragmentActive() {
        return getActivity() != null && isAdded();
    }

    @Override
    public void showItems(List<CollectorBean> items, int page) {
        loading = false;
        hideWaiting();
        if (page == 1) {
            likes.clear();
        }
        if (items == null || items.isEmpty()) {
            noMore = true;
        } else {
            likes.addAll(items);
            this.page = page;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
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

    @Override
    public void onDestroyView() {
        adapter.clean();
        presenter.destroy();
        super.onDestroyView();
    }
}
