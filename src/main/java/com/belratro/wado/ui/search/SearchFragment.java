/*
 * Runs a search screen: a text field plus four result sections, namely recommendations,
 * categories, users and bius, filled through the SearchView callbacks implemented here by a
 * SearchPresenter. initViews builds the backing lists, adapters and presenter, makes a first load
 * request, then binds listeners. refreshResults switches between the recommendation view for an
 * empty keyword and a full search whose show callbacks refill the lists in place and notify their
 * adapters. Item clicks and more buttons share the type codes 1 category, 2 user, 3 biu, 4
 * recommendation, and onDestroyView detaches listeners and releases the presenter and adapters.
 */
package com.belratro.wado.ui.search;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.AnalyticsUtils;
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
import com.belratro.wado.ui.search.adapter.SearchRecommendAdapter;
import com.belratro.wado.ui.search.adapter.SearchUserListAdapter;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.ScrollListView;
import com.belratro.wado.view.search.SearchView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener, SearchView, BaseView {

    private static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * Each view field below is assigned by SearchFragment$$ViewBinder from the id in its
     * annotation; they are package-private so that binder can write them.
     */
    @BindView(R.id.filter_return_ripple)
    RippleView mReturnRipple;
    @BindView(R.id.filter_query)
    EditText mInputWord;
    @BindView(R.id.square_filter_relevant_user_list)
    ScrollListView mUserListView;
    @BindView(R.id.square_filter_relevant_category_list)
    ScrollListView mCategoryListView;
    @BindView(R.id.square_filter_relevant_biu_list)
    ScrollListView mBiuListView;
    @BindView(R.id.recommend_list)
    ScrollListView mRecommendListView;
    @BindView(R.id.square_filter_relevant_user_title)
    TextView mRelevantUserTitle;
    @BindView(R.id.square_filter_relevant_category_title)
    TextView mRelevantCategoryTitle;
    @BindView(R.id.square_filter_relevant_biu_title)
    TextView mRelevantBiuTitle;
    @BindView(R.id.square_filter_more_relevant_user_ripple)
    RippleView mMoreRelevantUserRipple;
    @BindView(R.id.square_filter_more_relevant_category_ripple)
    RippleView mMoreRelevantCategoryRipple;
    @BindView(R.id.square_filter_more_relevant_biu_ripple)
    RippleView mMoreRelevantBiuRipple;
    @BindView(R.id.square_filter_no_data)
    TextView mNoDataText;
    @BindView(R.id.data_empty_image)
    ImageView mNoDataImage;
    @BindView(R.id.square_filter_search)
    ImageButton mConfirmSearch;
    @BindView(R.id.square_filter_search_ripply)
    RippleView mSearchRipply;

    /**
     * categoryList is what the adapter shows, at most the first four results, while allCategories
     * keeps every category from the latest showCategories.
     */
    private List<CategoryBean> categoryList, allCategories;
    private List<UserBean> userList;
    private List<BiuBean> biuList;
    private List<CategoryBean> recommendList;

    SearchCategoryListAdapter categoryAdapter;
    SearchUserListAdapter userAdapter;
    private SearchBiuListAdapter biuAdapter;
    private SearchRecommendAdapter recommendAdapter;

    private SearchPresenter presenter;

    /**
     * Starts empty, so the first refreshResults shows recommendations; no method in this class
     * assigns it, yet every search, more page and no-data message reads it.
     */
    String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    private boolean isInvalidWord(String word) {
        // Null, empty and the literal text null all count as invalid; used to drop users with no
        // real name and bius with no real topic text or highlight.
        if (word == null || word.equals("") || word.equals("null")) {
            return true;
        }
        return false;
    }

    /**
     * 初始化Content View的相关参数
     */
    private void initViews5() {
        // Assigned first because hideKeyboard and the delayed call below both use it.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //show soft keyboard
        new Handler().postDelayed(() -> inputMethodManager.showSoftInput(mInputWord, 0), 500L);
        // The lists must exist before the adapters are built, since each adapter is given one of
        // them and the show callbacks later refill these same instances.
        categoryList = new ArrayList<>();
        allCategories = new ArrayList<>();
        userList = new ArrayList<>();
        biuList = new ArrayList<>();
        recommendList = new ArrayList<>();

        presenter = new SearchPresenterImpl(this);
        //绑定数据
        categoryAdapter = new SearchCategoryListAdapter(layoutInflater, categoryList, this);
        userAdapter = new SearchUserListAdapter(layoutInflater, userList, false, this);
        biuAdapter = new SearchBiuListAdapter(layoutInflater, biuList, false, this);
        recommendAdapter = new SearchRecommendAdapter(recommendList, this);
        mCategoryListView.setAdapter(categoryAdapter);
        mUserListView.setAdapter(userAdapter);
        mBiuListView.setAdapter(biuAdapter);
        mRecommendListView.setAdapter(recommendAdapter);

        //输入框获取焦点
        mInputWord.requestFocus();

        // The same request refreshResults makes when an empty keyword has no recommendations held.
        presenter.load(1, keyword);
    }

    private void bindListeners() {

        mReturnRipple.setOnRippleCompleteListener(rippleView ->
                getFragmentManager().popBackStack());

        // Each more ripple opens SearchMoreDataFragment for the current keyword with the type
        // codes onItemClick also uses: 1 categories, 2 users, 3 bius.
        mMoreRelevantCategoryRipple.setOnRippleCompleteListener(rippleView -> {
            FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                    SearchMoreDataFragment.newInstance(1, keyword), SearchFragment.this, "", 0);
        });

        mMoreRelevantUserRipple.setOnRippleCompleteListener(rippleView -> {
            FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                    SearchMoreDataFragment.newInstance(2, keyword), SearchFragment.this, "", 0);
        });

        mMoreRelevantBiuRipple.setOnRippleCompleteListener(rippleView -> {
            FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                    SearchMoreDataFragment.newInstance(3, keyword), SearchFragment.this, "", 0);
        });

        // 键盘确定按钮事件
        mInputWord.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search; returning false leaves the event
            // to the editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                refreshResults();
            }
            return false;
        });
        mInputWord.addTextChangedListener(new SearchTextWatcher(this));

        // The search button does what the keyboard action does: hide the keyboard, then refresh.
        mSearchRipply.setOnRippleCompleteListener(rippleView -> {
            hideKeyboard();
            refreshResults();
        });
    }

    final void refreshResults() {
        // An empty keyword returns to the recommendation view: recommendations are requested again
        // only if none are held, then every result section and the no-data message are hidden.
        if (keyword.equals("")) {
            if (recommendList == null || recommendList.size() == 0) {
                presenter.load(1, keyword);
            }

            mRelevantUserTitle.setVisibility(View.GONE);
            mMoreRelevantUserRipple.setVisibility(View.GONE);
            mUserListView.setVisibility(View.GONE);
            mRelevantBiuTitle.setVisibility(View.GONE);
            mMoreRelevantBiuRipple.setVisibility(View.GONE);
            mBiuListView.setVisibility(View.GONE);
            mRelevantCategoryTitle.setVisibility(View.GONE);
            mMoreRelevantCategoryRipple.setVisibility(View.GONE);
            mCategoryListView.setVisibility(View.GONE);
            mRecommendListView.setVisibility(View.VISIBLE);
            mNoDataText.setVisibility(View.GONE);
            mNoDataImage.setVisibility(View.GONE);

        } else {
            // A non-empty keyword starts three requests, load type 2 plus category and biu
            // searches, whose results arrive through the show callbacks, and records the word for
            // analytics.
            showDefaultWaiting();
            presenter.load(2, keyword);
            presenter.searchCategories(keyword);
            presenter.searchBius(keyword);
            mRecommendListView.setVisibility(View.GONE);

            AnalyticsUtils.onEvent("seachEvent", "seachWord", keyword);
        }
    }

    InputMethodManager inputMethodManager;

    //隐藏键盘
    final void hideKeyboard() {
        try {
            // Skips the call when the window's soft input state is already hidden or no view holds
            // focus; any exception, such as one from a fragment with no activity, is caught and
            // ignored.
            if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    && getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initViews() {
        // initViews5 runs first so inputMethodManager and the adapters exist before any listener
        // that uses them can fire.
        initViews5();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        // Clicks repeated too fast on the same view id are ignored; otherwise the targets match
        // the ripple listeners in bindListeners.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.filter_return_ripple:
                getFragmentManager().popBackStack();
                break;
            case R.id.square_filter_more_relevant_user_ripple:
                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                        SearchMoreDataFragment.newInstance(2, keyword), SearchFragment.this, "", 0);
                break;
            case R.id.square_filter_more_relevant_category_ripple:
                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                        SearchMoreDataFragment.newInstance(1, keyword), SearchFragment.this, "", 0);
                break;
            case R.id.square_filter_more_relevant_biu_ripple:
                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                        SearchMoreDataFragment.newInstance(3, keyword), SearchFragment.this, "", 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed and listeners and adapters are let go before
        // super.onDestroyView, while the bound views are still present.
        if (presenter != null) {
            presenter.destroy();
        }
        mCategoryListView.setOnItemClickListener(null);
        mUserListView.setOnItemClickListener(null);
        mBiuListView.setOnItemClickListener(null);
        mRecommendListView.setOnItemClickListener(null);
        mInputWord.setOnEditorActionListener(null);
        mReturnRipple.setOnRippleCompleteListener(null);
        mConfirmSearch.setOnClickListener(null);
        mMoreRelevantCategoryRipple.setOnRippleCompleteListener(null);
        mMoreRelevantUserRipple.setOnRippleCompleteListener(null);
        mMoreRelevantBiuRipple.setOnRippleCompleteListener(null);
        mSearchRipply.setOnRippleCompleteListener(null);
        categoryAdapter.release();
        userAdapter.release();
        biuAdapter.release();
        recommendAdapter.release();
        super.onDestroyView();
    }

    @Override
    public void onPrepare() {
        showDefaultWaiting();
    }

    @Override
    public void showRecommend(List<CategoryBean> list) {
        // Refilled in place because recommendAdapter holds this list instance.
        recommendList.clear();
        recommendList.addAll(list);
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showWaitingView() {
        // Hides only the biu section: title, more button and list.
        mRelevantBiuTitle.setVisibility(View.GONE);
        mMoreRelevantBiuRipple.setVisibility(View.GONE);
        mBiuListView.setVisibility(View.GONE);
    }

    @Override
    public void onRetry() {
        // Only hides the waiting indicator; no request is repeated.
        hideWaiting();
    }

    @Override
    public void showToast(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast2(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCategories(List<CategoryBean> list) {
        mNoDataText.setVisibility(View.GONE);
        mNoDataImage.setVisibility(View.GONE);
        categoryList.clear();

        // The full result stays in allCategories while categoryList takes at most four: 7 results
        // show 4 with the more button visible, 3 results show all 3 with it hidden.
        allCategories.clear();
        allCategories.addAll(list);

        categoryList.addAll(allCategories.subList(0, allCategories.size() > 4 ? 4 : allCategories.size()));

        mCategoryListView.setVisibility(View.VISIBLE);
        mRelevantCategoryTitle.setVisibility(View.VISIBLE);
        mMoreRelevantCategoryRipple.setVisibility(list.size() > 4 ? View.VISIBLE : View.GONE);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUsers(List<UserBean> list) {
        mNoDataText.setVisibility(View.GONE);
        mNoDataImage.setVisibility(View.GONE);
        mRelevantUserTitle.setVisibility(View.VISIBLE);
        // The more button follows the raw list size, before null users and invalid names are
        // filtered out, and the list is not capped here: 5 results with one invalid name still
        // show the button over 4 users.
        mMoreRelevantUserRipple.setVisibility(list.size() > 4 ? View.VISIBLE : View.GONE);
        mUserListView.setVisibility(View.VISIBLE);
        userList.clear();
        for (final UserBean user : list) {
            if (user != null) {
                if (!isInvalidWord(user.getUserName())) {
                    userList.add(user);
                }
            }
        }
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBius(List<BiuBean> list) {
        mNoDataText.setVisibility(View.GONE);
        mNoDataImage.setVisibility(View.GONE);
        mRelevantBiuTitle.setVisibility(View.VISIBLE);
        // As with users, the more button counts the raw list; a biu is kept only if it has a topic
        // with valid text and a valid highlight.
        mMoreRelevantBiuRipple.setVisibility(list.size() > 4 ? View.VISIBLE : View.GONE);
        mBiuListView.setVisibility(View.VISIBLE);
        biuList.clear();
        for (final BiuBean biu : list) {
            if (biu != null && biu.getTopic() != null) {
                if (!isInvalidWord(biu.getTopic().getText()) && !isInvalidWord(biu.getHighlight())) {
                    biuList.add(biu);
                }
            }
        }
        biuAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideWaitingView() {
        // Hides only the user section.
        mRelevantUserTitle.setVisibility(View.GONE);
        mMoreRelevantUserRipple.setVisibility(View.GONE);
        mUserListView.setVisibility(View.GONE);
    }

    @Override
    public void initWindowParams() {
        // Hides only the category section.
        mRelevantCategoryTitle.setVisibility(View.GONE);
        mCategoryListView.setVisibility(View.GONE);
        mMoreRelevantCategoryRipple.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        mNoDataText.setVisibility(View.VISIBLE);
        // The message is formatted with the current keyword.
        mNoDataText.setText(getString(R.string.select_category_no_data, keyword));
        mNoDataImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public boolean isActive() {
        // True only while the fragment has an activity and is visible.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }

        // The object is a type code: 1 category, 2 user, 3 biu, 4 recommendation; each branch
        // checks the position against its backing list and skips null entries, so a stale position
        // after a refill does nothing.
        if (object instanceof Integer) {
            int type = (Integer) object;
            if (type == 3) {
                if (position >= 0 && position < biuList.size() && biuList.get(position) != null) {
                    TopicDetailFragment.launch(this, biuList.get(position).getBiuId());
                }
            } else if (type == 1) {
                if (position >= 0 && position < categoryList.size() && categoryList.get(position) != null) {
                    showDefaultWaiting();
                    TopicCategoryPresenter.open(getFragmentManager(), this, categoryList.get(position).getTitle(), 8);
                }
            } else if (type == 2) {
                if (position >= 0 && position < userList.size() && userList.get(position) != null) {
                    PeopleDetailsFragment.launch(this, userList.get(position).getUserInfoId());
                }
            } else if (type == 4) {
                if (position >= 0 && position < recommendList.size() && recommendList.get(position) != null) {
                    // setText fires the text watcher added in bindListeners before the cursor
                    // moves to the end and refreshResults runs.
                    mInputWord.setText(recommendList.get(position).getTitle());
                    mInputWord.setSelection(recommendList.get(position).getTitle().length());
                    refreshResults();
                }
            }
        }
    }

}
