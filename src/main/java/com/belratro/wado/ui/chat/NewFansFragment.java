package com.belratro.wado.ui.chat;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.presenter.fans.NewFansPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.chat.easemob.adapter.NewFansListAdapter;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.view.attend.AttendView;
import com.belratro.wado.view.chat.NoticeListView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's new followers, newest first: follow one back, or open a profile. Scrolling to the
 * end loads the next page.
 */
public class NewFansFragment extends BaseFragment implements NoticeListView<UserBean>, AttendView {

    @BindView(R.id.notice_top_bar)
    TopBar mTopBar;
    @BindView(R.id.notice_list)
    ListView mListView;

    private final List<UserBean> fans = new ArrayList<>();
    private NewFansListAdapter adapter;
    private NewFansPresenter presenter;
    private AttendPresenterImpl followPresenter;
    private int page = 1;
    private boolean loading;
    private boolean noMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initViews() {
        mTopBar.setTitleText(AccountManager.FANS_TITLE);
        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }

            @Override
            public void onRightClick() {
            }
        });
        presenter = new NewFansPresenter(this);
        followPresenter = new AttendPresenterImpl(this, NewFansFragment.class.getSimpleName());
        adapter = new NewFansListAdapter(fans, followPresenter, presenter);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    loading = true;
                    presenter.loadFans(page + 1);
                }
            }
        });
        showDefaultWaiting();
        loading = true;
        presenter.loadFans(1);
    }

    @Override
    public boolean isFragmentActive() {
        return getActivity() != null && isAdded();
    }

    @Override
    public void showItems(List<UserBean> items, int page) {
        loading = false;
        hideWaiting();
        if (page == 1) {
            fans.clear();
        }
        if (items == null || items.isEmpty()) {
            noMore = true;
        } else {
            fans.addAll(items);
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
    public void onFollowSuccess(long userInfoId, int position) {
        if (mListView != null) {
            adapter.setAttendStateRefresh(mListView, userInfoId, true);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.destroy();
        followPresenter.destroy();
        super.onDestroyView();
    }
}
