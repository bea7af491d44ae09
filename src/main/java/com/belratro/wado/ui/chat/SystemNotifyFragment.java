package com.belratro.wado.ui.chat;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.model.models.SystemNotifyBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.NoticeService;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.chat.easemob.adapter.SystemNotifyAdapter;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The system notices of the message centre, newest first; a tap opens the page a notice points
 * to. Scrolling to the end loads the next page.
 */
public class SystemNotifyFragment extends BaseFragment {

    @BindView(R.id.notice_top_bar)
    TopBar mTopBar;
    @BindView(R.id.notice_list)
    ListView mListView;

    private final List<SystemNotifyBean> notices = new ArrayList<>();
    private SystemNotifyAdapter adapter;
    private int page = 1;
    private boolean loading;
    private boolean noMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initViews() {
        mTopBar.setTitleText(AccountManager.SYSTEM_TITLE);
        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }

            @Override
            public void onRightClick() {
            }
        });
        adapter = new SystemNotifyAdapter(notices, this);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
                    load(page + 1);
                }
            }
        });
        showDefaultWaiting();
        load(1);
    }

    private void load(final int page) {
        loading = true;
        RestClient.create(NoticeService.class).getSystemNotices(AccountManager.getInstance().getUserInfoId(), page,
                new Callback<List<SystemNotifyBean>>() {
                    @Override
                    public void success(List<SystemNotifyBean> list, Response response) {
                        loading = false;
                        if (getActivity() == null) {
                            return;
                        }
                        hideWaiting();
                        if (page == 1) {
                            notices.clear();
                        }
                        if (list == null || list.isEmpty()) {
                            noMore = true;
                        } else {
                            notices.addAll(list);
                            SystemNotifyFragment.this.page = page;
                        }
                        adapter.refresh();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loading = false;
                        if (getActivity() == null) {
                            return;
                        }
                        hideWaiting();
                        MessageToast.makeText(getActivity(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        adapter.clean();
        super.onDestroyView();
    }
}
