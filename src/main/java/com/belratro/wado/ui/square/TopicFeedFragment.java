/*
 * Base fragment for paged topic feeds that share one adapter and one set of presenters. A subclass
 * calls setupFeed once with a list id, then loadFeed(page). TopicListPresenter answers through
 * onTopicsLoaded or onLoadFailed, which merge rows into items, advance page and refresh the
 * adapter. Clicks, shares, collects and follows from the adapter come back through the listener
 * interfaces and update the matching BiuBean in place. Subclasses supply the refresh and
 * empty-state views, and may change the owner id and how topics become rows.
 */
package com.belratro.wado.ui.square;

import android.view.Gravity;
import android.widget.Toast;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.listener.square.UserActionListener;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.navigation.TopicActionListener;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.presenter.member.TopicListPresenter;
import com.belratro.wado.presenter.topic.ApproveHelperImpl;
import com.belratro.wado.presenter.topic.ShareHelperImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.publish.PublishPopupBuilder;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.ShareCallback;
import com.belratro.wado.ui.widget.ShareDialog;
import com.belratro.wado.view.attend.AttendView;
import com.belratro.wado.view.member.TopicListView;
import com.belratro.wado.view.topic.CollectListener;
import com.belratro.wado.view.topic.ShareListener;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen listing topic cards through SquareRecommendAdapter: it pages the list, opens topics and
 * users, approves, shares and follows. The square's feeds, a "精选" collection and my topics build
 * on it.
 */
public abstract class TopicFeedFragment extends BaseFragment implements TopicListView, TopicActionListener,
        ShareListener, CollectListener, UserActionListener, AttendView {

    /**
     * The adapter shares this list instance. It holds BiuBean cards plus any other row objects
     * that a toItems override adds.
     */
    protected final List<Object> items = new ArrayList<>();

    protected SquareRecommendAdapter adapter;

    protected TopicListPresenter feedPresenter;

    private ShareHelperImpl sharePresenter;

    private ApproveHelperImpl approvePresenter;

    private AttendPresenterImpl attendPresenter;

    /**
     * The page a load-more asks for.
     */
    protected int page = 0;

    /**
     * Builds the adapter and presenters for list (a TopicListPresenter list).
     */
    protected void setupFeed(int list) {
        // This must run before loadFeed, switchFeed or any callback that uses the adapter. It also
        // needs layoutInflater to be ready, because the adapter is built from it.
        feedPresenter = new TopicListPresenter(this, list);
        sharePresenter = new ShareHelperImpl(this);
        approvePresenter = new ApproveHelperImpl(this, getClass().getSimpleName());
        attendPresenter = new AttendPresenterImpl(this, getClass().getSimpleName());
        // This fragment is passed in several roles: topic actions, share, collect and user-action
        // listener. Adapter events therefore all come back to the methods below.
        adapter = new SquareRecommendAdapter(items, layoutInflater, this, this, sharePresenter,
                approvePresenter, this, attendPresenter);
    }

    /**
     * Pages another list from now on (the square's tabs).
     */
    protected void switchFeed(int list) {
        // Detaching the old presenter keeps its late results from reaching this view. page goes
        // back to 0 so the next loadFeed starts the new list from its beginning.
        feedPresenter.detach();
        feedPresenter = new TopicListPresenter(this, list);
        page = 0;
    }

    /**
     * The user or collection the feed belongs to; the square's feeds have none.
     */
    protected long feedId() {
        return 0;
    }

    protected void loadFeed(int page) {
        // The result comes back asynchronously through onTopicsLoaded or onLoadFailed, not as a
        // return value.
        feedPresenter.loadTopics(feedId(), page);
    }

    /**
     * The refresh and load-more indicators are done.
     */
    protected abstract void stopRefreshing();

    /**
     * Shows or hides the screen's empty prompt.
     */
    protected abstract void showEmpty(boolean empty);

    /**
     * The rows for one page of topics; the square's recommended feed puts users among them.
     */
    protected List<Object> toItems(List<BiuBean> topics, int loadedPage) {
        // By default each topic becomes one row, copied into a new list so the caller can add it
        // to items.
        return new ArrayList<Object>(topics);
    }

    @Override
    public boolean isViewActive() {
        // Presenters check this before calling back. It is false once the fragment has no activity
        // or is detached.
        return getActivity() != null && isAdded();
    }

    @Override
    public void onTopicsLoaded(List<BiuBean> topics, int loadedPage) {
        stopRefreshing();
        // Page 0 means a refresh, so old rows are dropped even when the new page is empty.
        if (loadedPage == 0) {
            items.clear();
        }
        if (topics == null || topics.isEmpty()) {
            // An empty later page only shows "no more data", and page stays unchanged. For
            // example, if page 3 comes back empty, the next load-more asks for page 3 again.
            if (loadedPage > 0) {
                MessageToast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
            }
        } else {
            items.addAll(toItems(topics, loadedPage));
            // page follows the page that was actually loaded, not the previous value. For example,
            // loading page 2 with ten topics sets page to 3.
            page = loadedPage + 1;
        }
        showEmpty(items.isEmpty());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String message) {
        stopRefreshing();
        // On failure the rows and page stay as they are, so a retry asks for the same page.
        showEmpty(items.isEmpty());
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This scans every row and returns the first BiuBean with the id. It returns null when the
     * card is gone, for example after a refresh replaced the rows.
     */
    private BiuBean findBiu(long biuId) {
        for (Object item : items) {
            if (item instanceof BiuBean && ((BiuBean) item).getBiuId() == biuId) {
                return (BiuBean) item;
            }
        }
        return null;
    }

    @Override
    public void onDetailClick(long biuId, int position, boolean toReplies) {
        // The detail screen opens by biuId alone. Taps inside the fast-click window are ignored.
        if (!ClickUtils.isFastClick()) {
            TopicDetailFragment.launch(this, biuId);
        }
    }

    @Override
    public void onUserClick(long userInfoId) {
        // This goes through openUserPage so that taps on cards and user taps share the same
        // fast-click guard.
        openUserPage(userInfoId);
    }

    /**
     * A PK is answered with a picture in the topic's layout: the camera screen opens from the
     * button in PK mode.
     */
    @Override
    public void onPkClick(BaseFragment fragment, BiuBean biu, int[] location) {
        // The publish popup is placed at the on-screen location passed from the card and carries
        // the biu being answered.
        new PublishPopupBuilder(this).setLocation(location).setBiu(biu).show();
    }

    @Override
    public void openUserPage(long userInfoId) {
        if (!ClickUtils.isFastClick()) {
            PeopleDetailsFragment.launch(this, userInfoId);
        }
    }

    /**
     * These feeds have no invite strip.
     */
    @Override
    public void inviteFriend(String platform) {
    }

    @Override
    public void onShareTopic(final BiuBean bean, String source) {
        // The share presenter has put the card's image at source.
        String imagePath = source;
        // A card without a topic shares an empty title, and the same text is used for both the
        // title and the description.
        String title = bean.getTopic() == null ? "" : bean.getTopic().getText();
        ShareDialog shareDialog = new ShareDialog(getActivity(), imagePath, title, title, bean.getBiuId(),
                new ShareCallback() {
                    @Override
                    public void onShareComplete(String platform) {
                        // A completed share is reported to the server with target type 3 and the
                        // biu id as a string. The supplement is empty.
                        ShareResultBean result = new ShareResultBean();
                        result.setTargetType(3);
                        result.setTargetId(Long.toString(bean.getBiuId()));
                        result.setShareType(ClickUtils.getShareType(platform));
                        result.setSupplement("");
                        sharePresenter.reportShare(result);
                    }

                    @Override
                    public void onShareError(String platform, String errorMessage) {
                        // Share errors may be reported off the main thread, so the toast is posted
                        // with runOnUiThread. It uses the application context, which stays valid
                        // if the activity goes away.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MessageToast.makeText(WadoApplication.getInstance(),
                                            R.string.dialog_event_share_fail, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onShareCancel(String platform) {
                    }

                    @Override
                    public void onShareStart(String platform) {
                    }
                });
        // The waiting indicator from preparing the share image is hidden before the popup appears
        // in the center of rootView.
        hideWaiting();
        shareDialog.createPopup(getString(R.string.popup_share_topic), true)
                .showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onShareSuccess(long biuId) {
        BiuBean biu = findBiu(biuId);
        if (biu != null) {
            // The count is raised locally instead of reloading the feed. A card that is no longer
            // in items is skipped.
            biu.setShareCount(biu.getShareCount() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCollectResult(long biuId, boolean success) {
        BiuBean biu = findBiu(biuId);
        // Nothing changes when the request failed or the card has left the list.
        if (success && biu != null) {
            biu.setCollected(1);
            biu.setCollections(biu.getCollections() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelCollectResult(long biuId, boolean success) {
        BiuBean biu = findBiu(biuId);
        if (success && biu != null) {
            biu.setCollected(0);
            // The count never goes below zero. For example, 0 stays 0, and 3 becomes 2.
            biu.setCollections(Math.max(0, biu.getCollections() - 1));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWaitShow() {
        showDefaultWaiting();
    }

    @Override
    public void onWaitDismiss() {
        hideWaiting();
    }

    @Override
    public void onError(String message) {
        if (isAdded()) {
            MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFollowSuccess(long userInfoId, int position) {
        // Here the adapter finds the user's rows by id, so the position passed in is not needed.
        adapter.updateFollowState(userInfoId, true);
    }

    @Override
    public void onDestroyView() {
        // setupFeed creates all four presenters together, so a non-null feedPresenter means the
        // other three exist too. If setupFeed never ran, there is nothing to release.
        if (feedPresenter != null) {
            feedPresenter.detach();
            sharePresenter.detach();
            approvePresenter.detach();
            attendPresenter.destroy();
        }
        super.onDestroyView();
    }
}
