/*
 * Shows a paged list of search results for one keyword, in one of three kinds chosen by the
 * dataType argument. newInstance stores the type and keyword as arguments; initViews reads them
 * back, builds the matching adapter over a list the fragment owns, and starts a refresh after a
 * short delay. Each refresh or load-more asks the presenter for page loadCount + 1, and the
 * presenter's result callback appends that page, stores hasMore and advances loadCount. Item
 * clicks are routed by the same dataType to a category, topic or user screen.
 */
package com.belratro.wado.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.navigation.TopicCategoryPresenter;
import com.belratro.wado.presenter.search.SearchPresenter;
import com.belratro.wado.presenter.search.SearchPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.search.adapter.SearchBiuListAdapter;
import com.belratro.wado.ui.search.adapter.SearchCategoryListAdapter;
import com.belratro.wado.ui.search.adapter.SearchUserListAdapter;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.ListRefreshListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.search.SearchResultView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreDataFragment extends BaseFragment implements SearchResultView, BaseView {

    private static final String TAG = SearchMoreDataFragment.class.getSimpleName();

    @BindView(R.id.square_filter_more_data_back) ImageButton mBack;
    @BindView(R.id.square_filter_more_data_list) XListView mMoreDataListView;
    @BindView(R.id.square_filter_more_data_key) TextView mKeyWordText;

    /**
     * Created in initData with this fragment as its view, and destroyed in onDestroyView.
     */
    SearchPresenter presenter;
    // 1: categories, 2: users, 3: bius
    int dataType;
    /**
     * Shown in the header, given to the category and user adapters for highlighting, and sent with
     * every search request.
     */
    String keyWord;
    /**
     * Number of pages appended so far. onRefresh asks for page loadCount + 1, so after two loads it
     * requests page 3.
     */
    int loadCount = 0;
    /**
     * Set by the latest result callback. While it is false, onLoadMore only shows the no-more-data
     * toast.
     */
    boolean hasMore = false;

    /**
     * These lists are owned here and handed to the adapters by reference; only the one for the
     * current dataType gets filled, and the fragment only ever appends to it.
     */
    private List<CategoryBean> categoryList;
    private List<BiuBean> biuList;
    private List<UserBean> userList;

    /**
     * Only the adapter for the current dataType is created and the other two stay null, so each
     * load callback works only when the presenter answers with the kind that was requested.
     */
    private SearchCategoryListAdapter categoryAdapter;
    private SearchBiuListAdapter biuAdapter;
    private SearchUserListAdapter userAdapter;

    private void initData() {
        // With no arguments, dataType stays 0, so no adapter is set and onRefresh sends no
        // request.
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataType");
            keyWord = getArguments().getString("keyWord");
        }

        categoryList = new ArrayList<>();
        biuList = new ArrayList<>();
        userList = new ArrayList<>();
        presenter = new SearchPresenterImpl(this);

        mMoreDataListView.setHeaderDownEnable(false);
        mMoreDataListView.setPullRefreshEnable(true);
        mMoreDataListView.setPullLoadEnable(true);

        if (dataType == 1) {
            categoryAdapter = new SearchCategoryListAdapter(layoutInflater, categoryList, this);
            categoryAdapter.setKeyWord(keyWord);

            mMoreDataListView.setAdapter(categoryAdapter);
        }
        else if (dataType == 3) {
            // Passing true lifts the four-row cap in SearchBiuListAdapter.getCount, so every
            // loaded row is shown.
            biuAdapter = new SearchBiuListAdapter(layoutInflater, biuList, true, this);
            mMoreDataListView.setAdapter(biuAdapter);
        }
        else if (dataType == 2) {
            userAdapter = new SearchUserListAdapter(layoutInflater, userList, true, this);
            userAdapter.setKeyWord(keyWord);
            mMoreDataListView.setAdapter(userAdapter);
        }

        mKeyWordText.setText(keyWord);

        // Posted with a 300 ms delay, so the refresh runs after initViews has also called
        // bindListeners and the list listener is in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMoreDataListView.autoRefresh();
            }
        }, 300L);
    }

    /**
     * Shows the waiting view, then opens the category screen for the clicked category's title.
     */
    private void onCategoryClick(int position) {
        showDefaultWaiting();
        TopicCategoryPresenter.open(getFragmentManager(), this,
                categoryList.get(position).getTitle(), 9);
    }

    private void bindListeners() {
        mMoreDataListView.setXListViewListener(new ListRefreshListener() {
            @Override
            public void onLoadMore() {
                // hasMore starts false, but the first page comes through onRefresh, so only later
                // load-more gestures are blocked until a callback reports more pages.
                if (!hasMore) {
                    onNoMoreData();
                    return;
                }
                onRefresh();
            }

            /**
             * The first load (autoRefresh, before any hasMore is known) and a pull both ask for the
             * next page.
             */
            @Override
            public void onRefresh() {
                // A pull does not reset loadCount or the lists: a pull after the first page
                // arrives asks for page 2 and appends it below the existing rows.
                if (dataType == 1) {
                    presenter.search(keyWord, "category_more", "category", loadCount + 1);
                }
                else if (dataType == 3) {
                    presenter.search(keyWord, "biu_more", "biu", loadCount + 1);
                }
                else if (dataType == 2) {
                    presenter.search(keyWord, "user_more", "user", loadCount + 1);
                }
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * position indexes userList directly, so it has to be a position in the list the adapter
     * shows.
     */
    private void openUserDetail(int position) {
        UserBean user = userList.get(position);
        PeopleDetailsFragment.launch(this, user.getUserInfoId());
    }

    private void openTopicDetail(int position) {
        TopicDetailFragment.launch(this, biuList.get(position).getBiuId());
    }

    /**
     * Stops both the refresh and the load-more indicator, whichever is running; any exception from
     * the list view is caught and ignored, so the callbacks can call it every time.
     */
    final void hideWaitingView() {
        try {
            mMoreDataListView.stopRefresh();
            mMoreDataListView.stopLoadMore();
        } catch (Exception ex) {
            ;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_more_data;
    }

    @Override
    protected void initViews() {
        // initData reads the arguments and sets the adapter; bindListeners then attaches the
        // refresh and back handlers before the delayed refresh fires.
        initData();
        bindListeners();
    }

    @Override
    public void showToast(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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
    public void showError(String error) {
        MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        // False once the fragment has no activity or is not visible.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onNoMoreData() {
        // Also reached from onLoadMore when hasMore is false, so the indicators are stopped before
        // the toast.
        hideWaitingView();
        MessageToast.makeText(getActivity(), getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        // isFastClick is keyed by the view id to drop repeated taps; the adapters' ripple
        // listeners already run their own isFastClick check before calling this.
        if (!ClickUtils.isFastClick(v.getId())) {
            if (dataType == 1) {
                onCategoryClick(position);
            }
            else if (dataType == 3) {
                openTopicDetail(position);
            }
            else if (dataType == 2) {
                openUserDetail(position);
            }
        }
    }

    @Override
    public void onCategoriesLoaded(List<CategoryBean> list, boolean hasMore) {
        // Only the first page closes the loading state; later pages only stop the list indicators.
        if (loadCount == 0) {
            hideLoading();
        }

        hideWaitingView();
        this.hasMore = hasMore;

        categoryList.addAll(list);
        categoryAdapter.notifyDataSetChanged();

        // Incremented after appending, so after the first callback loadCount is 1 and the next
        // request asks for page 2.
        loadCount ++;
    }

    @Override
    public void onUsersLoaded(List<UserBean> list, boolean hasMore) {
        // Same steps as onCategoriesLoaded, for the user list.
        if (loadCount == 0) {
            hideLoading();
        }

        hideWaitingView();
        this.hasMore = hasMore;

        userList.addAll(list);
        userAdapter.notifyDataSetChanged();

        loadCount ++;
    }

    @Override
    public void onBiusLoaded(List<BiuBean> list, boolean hasMore) {
        // Same steps as onCategoriesLoaded, for the biu list.
        if (loadCount == 0) {
            hideLoading();
        }

        hideWaitingView();
        this.hasMore = hasMore;

        biuList.addAll(list);
        biuAdapter.notifyDataSetChanged();

        loadCount ++;
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed and the listeners that reference this fragment are cleared
        // before the view is torn down.
        if (presenter != null) {
            presenter.destroy();
        }

        mMoreDataListView.setXListViewListener(null);
        mMoreDataListView.setOnItemClickListener(null);
        mBack.setOnClickListener(null);

        super.onDestroyView();
    }

    /**
     * type has to be 1, 2 or 3 for initData to set an adapter; both values are read back under the
     * same keys.
     */
    public static SearchMoreDataFragment newInstance(int type, String keyWord) {
        SearchMoreDataFragment moreDataFragment = new SearchMoreDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dataType", type);
        bundle.putString("keyWord", keyWord);

        moreDataFragment.setArguments(bundle);

        return moreDataFragment;
    }
}
