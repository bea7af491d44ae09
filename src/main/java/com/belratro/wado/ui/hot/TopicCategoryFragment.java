/*
 * Shows one page of a category's works, fetched from DiscoverService by title, type, sort, city
 * and the special flag, with pull-to-refresh and loading of the next page at the bottom. The works
 * live in one list shared by a grid adapter and a big-image adapter, and showLayout swaps which
 * one the RecyclerView uses without reloading. loadPage keeps the paging state in nextPage,
 * loading and noMoreData. Bus events toggle the layout, load an empty tab when it is selected and
 * release images on hide. Clicks, approvals, follows and shares go to helper objects and to the
 * host fragment, and their callbacks update the adapter in use.
 */
package com.belratro.wado.ui.hot;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.common.Bus.event.CategoryTitleEvent;
import com.belratro.wado.common.Bus.event.FragmentVisibilityEvent;
import com.belratro.wado.common.Bus.event.TabSelectedEvent;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.listener.biu.ApproveCallback;
import com.belratro.wado.listener.biu.ApproveListener2;
import com.belratro.wado.listener.follow.FollowListener;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.model.models.TopicImageSizeBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.DiscoverService;
import com.belratro.wado.navigation.TopicActionListener;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.presenter.topic.ApproveHelperImpl;
import com.belratro.wado.presenter.topic.ShareHelperImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.publish.PublishPopupBuilder;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.ShareCallback;
import com.belratro.wado.ui.widget.ShareDialog;
import com.belratro.wado.view.attend.AttendView;
import com.belratro.wado.view.topic.CollectListener;
import com.belratro.wado.view.topic.ShareListener;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One tab of a category's (or a special event's) works: a two-column staggered grid, or big-image
 * cards once the page's toolbar switches the layout (CategoryTitleEvent with the page's title).
 */
public class TopicCategoryFragment extends BaseFragment implements TopicActionListener, FollowListener,
        ApproveListener2, ApproveCallback, ItemClickListener<Object>, CollectListener, ShareListener,
        AttendView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.topic_category_list)
    CustomRecyclerView mTopicImageList;
    @BindView(R.id.topic_category_empty)
    TextView mEmptyView;
    @BindView(R.id.topic_category_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Identifies this page in CategoryTitleEvent and is also sent as a request parameter.
     */
    private String title;
    private long type;
    /**
     * 1 latest, 2 hottest, 3 chosen.
     */
    private int sort;
    private String city;
    private boolean special;
    /**
     * This page's index in its pager, matched against TabSelectedEvent.
     */
    private int index;

    /**
     * Shared by both adapters, so each sees the same works; it is changed in place and never
     * replaced.
     */
    private final List<BiuBean> bius = new ArrayList<>();
    private final HashMap<Long, TopicImageSizeBean> imageSizes = new HashMap<>();
    private TopicCategoryAdapter gridAdapter;
    private TopicCategoryBigImageAdapter bigImageAdapter;
    private boolean bigImageMode;
    /**
     * Page to ask for when the list reaches the bottom; set to page + 1 only after a non-empty
     * answer, so a failed or empty load leaves it unchanged.
     */
    private int nextPage;
    /**
     * True while a request is outstanding; loadPage ignores every call until the callback clears
     * it.
     */
    private boolean loading;
    /**
     * Set by an empty answer and cleared by a page-0 load; it blocks later pages but not a
     * refresh.
     */
    private boolean noMoreData;

    private ApproveHelperImpl approveHelper;
    private ShareHelperImpl shareHelper;
    private AttendPresenterImpl attendPresenter;

    public static TopicCategoryFragment newInstance(String title, long type, int sort, String city, int index) {
        return newInstance(title, type, sort, city, false, index);
    }

    public static TopicCategoryFragment newInstance(String title, long type, int sort, String city,
                                                    boolean special, int index) {
        TopicCategoryFragment fragment = new TopicCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putLong("type", type);
        bundle.putInt("sort", sort);
        bundle.putString("city", city);
        bundle.putBoolean("special", special);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_category;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            type = args.getLong("type");
            // sort falls back to 1 when absent; without any arguments every field keeps its Java
            // default, sort included.
            sort = args.getInt("sort", 1);
            city = args.getString("city");
            special = args.getBoolean("special");
            index = args.getInt("index");
        }
        approveHelper = new ApproveHelperImpl(this, TopicCategoryFragment.class.getSimpleName());
        shareHelper = new ShareHelperImpl(this);
        attendPresenter = new AttendPresenterImpl(this, TopicCategoryFragment.class.getSimpleName());
        gridAdapter = new TopicCategoryAdapter(bius, imageSizes, this, this);
        gridAdapter.setCallback(this);
        // Both adapters are built up front so a layout toggle only swaps them; bigImageAdapter
        // also takes this fragment as its item click listener.
        bigImageAdapter = new TopicCategoryBigImageAdapter(bius, imageSizes, this, this, this, this, this);
        bigImageAdapter.setItemClickListener(this);
        // The page starts in the two-column grid.
        showLayout(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTopicImageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on downward scrolls that reach the end; the guards in loadPage stop
                // repeats while a load runs or after the last page. Example: page 0 returned,
                // nextPage is 1, so reaching the bottom requests page 1.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadPage(nextPage);
                }
            }
        });
        // The first load runs as soon as the views are set up.
        loadPage(0);
    }

    private void showLayout(boolean bigImage) {
        // Each switch builds a new layout manager and attaches the other adapter, which binds from
        // the shared bius.
        bigImageMode = bigImage;
        if (bigImage) {
            mTopicImageList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTopicImageList.setAdapter(bigImageAdapter);
        } else {
            mTopicImageList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mTopicImageList.setAdapter(gridAdapter);
        }
    }

    private void loadPage(final int page) {
        // A refresh (page 0) is refused only while another request runs; later pages are also
        // refused after noMoreData. A refused refresh still has its spinner stopped when the
        // running request returns to an attached fragment.
        if (loading || (page > 0 && noMoreData)) {
            return;
        }
        loading = true;
        RestClient.create(DiscoverService.class).getCategoryBius(title, type, sort, city, special, page,
                new Callback<List<BiuBean>>() {
                    @Override
                    public void success(List<BiuBean> result, Response response) {
                        // Cleared before the attach check, so a request that finishes after the
                        // fragment is gone cannot leave loading stuck.
                        loading = false;
                        if (!isAdded() || mTopicImageList == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A page-0 answer replaces the list and lifts noMoreData before the result
                        // is applied.
                        if (page == 0) {
                            bius.clear();
                            noMoreData = false;
                        }
                        // A null or empty answer marks the end. The toast shows only for later
                        // pages; an empty first page shows mEmptyView below instead.
                        if (result == null || result.isEmpty()) {
                            noMoreData = true;
                            if (page > 0) {
                                MessageToast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            bius.addAll(result);
                            nextPage = page + 1;
                        }
                        // Only the adapter now attached is notified; the other reads the updated
                        // list when showLayout attaches it.
                        mTopicImageList.getAdapter().notifyDataSetChanged();
                        mEmptyView.setVisibility(bius.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // nextPage and the list are left as they were, so the next bottom scroll
                        // or refresh asks for the same page again.
                        loading = false;
                        if (!isAdded() || mTopicImageList == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        MessageToast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private BaseFragment host() {
        // Navigation targets the parent fragment when it is a BaseFragment, otherwise this one.
        return getParentFragment() instanceof BaseFragment ? (BaseFragment) getParentFragment() : this;
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    @Subscribe
    public void onLayoutToggled(CategoryTitleEvent event) {
        // Only the page whose title matches toggles; an event with a null title is ignored.
        if (event != null && event.title != null && event.title.equals(title) && mTopicImageList != null) {
            showLayout(!bigImageMode);
        }
    }

    @Subscribe
    public void onTabSelected(TabSelectedEvent event) {
        // Loads only when this page's index was selected and nothing is shown yet, so a filled tab
        // is not reloaded but an empty one retries.
        if (event != null && event.position == index && mTopicImageList != null && bius.isEmpty()) {
            loadPage(0);
        }
    }

    @Subscribe
    public void onVisibilityChanged(FragmentVisibilityEvent event) {
        if (event == null || mTopicImageList == null) {
            return;
        }
        // Hiding releases images through whichever adapter is in use; showing again rebinds all
        // rows.
        if (event.hidden) {
            if (bigImageMode) {
                bigImageAdapter.resetImages(mTopicImageList);
            } else {
                gridAdapter.releaseImages(mTopicImageList);
            }
        } else {
            mTopicImageList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, Object data) {
        // The row position comes from the clicked view, not from data; NO_POSITION (-1) or a stale
        // index fails the range check and nothing opens.
        int position = mTopicImageList.getChildAdapterPosition(view);
        if (position >= 0 && position < bius.size()) {
            TopicDetailFragment.launch(host(), bius.get(position).getBiuId());
        }
    }

    @Override
    public void onDetailClick(long biuId, int position, boolean toReplies) {
        TopicDetailFragment.launch(host(), biuId);
    }

    @Override
    public void onUserClick(long userInfoId) {
        PeopleDetailsFragment.launch(host(), userInfoId);
    }

    /**
     * A PK is answered with a picture in the topic's layout: the camera screen opens from the
     * button in PK mode.
     */
    @Override
    public void onPkClick(BaseFragment fragment, BiuBean biu, int[] location) {
        new PublishPopupBuilder(host()).setLocation(location).setBiu(biu).show();
    }

    @Override
    public void onFollowClick(long userInfoId, int position) {
        attendPresenter.follow(userInfoId, position);
    }

    @Override
    public void onFollowSuccess(long userInfoId, int position) {
        // Only the big-image cards are refreshed; in grid mode a follow changes nothing here.
        if (bigImageMode) {
            bigImageAdapter.refreshAttendState(mTopicImageList, userInfoId, true);
        }
    }

    @Override
    public void onApprove(long biuId) {
        approveHelper.approve(biuId);
    }

    @Override
    public void onCancelApprove(long userInfoId, long biuId) {
        approveHelper.cancelApprove(userInfoId, biuId);
    }

    @Override
    public void onCollectResult(long biuId, boolean success) {
        // Results can arrive after the list is unbound, so a null list ends the call.
        if (mTopicImageList == null) {
            return;
        }
        // On success the model takes the change; on failure the row is drawn back from it.
        if (bigImageMode) {
            bigImageAdapter.onApproveChanged(mTopicImageList, biuId, success);
        } else {
            gridAdapter.applyApprove(mTopicImageList, biuId, success);
        }
    }

    @Override
    public void onCancelCollectResult(long biuId, boolean success) {
        if (mTopicImageList == null) {
            return;
        }
        // On success the model takes the change; on failure the row is drawn back from it.
        if (bigImageMode) {
            bigImageAdapter.onUnapproveChanged(mTopicImageList, biuId, success);
        } else {
            gridAdapter.cancelApprove(mTopicImageList, biuId, success);
        }
    }

    @Override
    public void onShareClick(BiuBean biu, long userInfoId, boolean showWaiting) {
        // showWaiting is passed through to the helper; onShareTopic calls hideWaiting in every
        // case.
        shareHelper.share(biu, ClickUtils.getShareImagePath(), showWaiting);
    }

    @Override
    public void onShareTopic(final BiuBean bean, String path) {
        hideWaiting();
        // A work without a topic shares an empty text, and the same text is passed as both text
        // arguments of the dialog.
        String text = bean.getTopic() == null ? "" : bean.getTopic().getText();
        new ShareDialog(getActivity(), path, text, text, bean.getBiuId(), new ShareCallback() {
            @Override
            public void onShareComplete(String platform) {
                // The report names the work by target type 3 and its biu id as a string, with the
                // platform turned into a share type by ClickUtils.
                ShareResultBean result = new ShareResultBean();
                result.setTargetType(3);
                result.setTargetId(Long.toString(bean.getBiuId()));
                result.setShareType(ClickUtils.getShareType(platform));
                result.setSupplement("");
                shareHelper.reportShare(result);
                // The share count is refreshed only on big-image cards, and only while the list is
                // still bound.
                if (bigImageMode && mTopicImageList != null) {
                    bigImageAdapter.refreshShareCount(mTopicImageList, bean.getBiuId());
                }
            }

            @Override
            public void onShareError(String platform, String error) {
                MessageToast.makeText(getActivity(), R.string.dialog_event_share_fail, Toast.LENGTH_SHORT).show();
            }
        }).createPopup(getString(R.string.popup_share_topic), true).showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper is null-checked because initViews may not have run before destruction.
        if (approveHelper != null) {
            approveHelper.detach();
        }
        if (shareHelper != null) {
            shareHelper.detach();
        }
        if (attendPresenter != null) {
            attendPresenter.destroy();
        }
    }
}
