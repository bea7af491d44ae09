/*
 * Shows the chat conversation list: it loads conversations through a presenter into a shared list
 * that a RecyclerView adapter displays. It also switches into an edit mode where tapped rows are
 * chosen and then deleted. View setup is deferred until the fragment is both started and visible
 * to the user. After that, presenter callbacks (loaded, deleted, latest reply) update the list and
 * the views. Otto bus events drive refreshes, connection error banners, select-all or delete, and
 * scrolling to the top. Edit mode slides the list up and stretches it through an animation, and it
 * posts menu events so other screens follow the mode.
 */
package com.belratro.wado.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.easemob.chat.EMConversation;
import com.easemob.util.NetUtils;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ChatTabReselectEvent;
import com.belratro.wado.common.Bus.event.ConversationEditMenuEvent;
import com.belratro.wado.common.Bus.event.ConversationListRefreshEvent;
import com.belratro.wado.common.Bus.event.LatestReplyEvent;
import com.belratro.wado.common.Bus.event.SwitchTabEvent;
import com.belratro.wado.common.Bus.event.UserBeanUpdatedEvent;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.ReplyBiuBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.chat.ConversationListPresenter;
import com.belratro.wado.presenter.chat.ConversationListPresenterImpl;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.easemob.adapter.ChatAllHistoryAdapter;
import com.belratro.wado.ui.main.HomeFragment;
import com.belratro.wado.ui.manager.MyReplyTopicFragment;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.chat.ConversationListView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表页
 */
public class ConversationListFragment extends BaseFragment implements View.OnClickListener, ConversationListView {

    private static final String TAG = ConversationListFragment.class.getSimpleName();

    /**
     * This is five rows of 57 dp. For example, if dpToPx(57) returns 114, the list slides up by
     * 570 px in edit mode.
     */
    private static final int collapseHeight = DimenUtils.dpToPx(57.0F) * 5;

    @BindView(R.id.list)
    CustomRecyclerView listView;
    @BindView(R.id.list_layout)
    FrameLayout mMainLayout;
    @BindView(R.id.rl_error_item)
    RelativeLayout errorItem;
    @BindView(R.id.tv_connect_errormsg)
    TextView errorText;
    @BindView(R.id.chat_conversation_list_topbar)
    RelativeLayout mTopBar;
    @BindView(R.id.data_empty_view)
    ImageView mEmptyView;
    @BindView(R.id.edit_cancle_ripple)
    RippleView mEditCancleRipple;
    @BindView(R.id.conversation_operate_ripple)
    RippleView mOperateRipple;
    @BindView(R.id.conversation_operate)
    TextView mOperate;
    @BindView(R.id.conversation_container)
    RelativeLayout mContainer;

    /**
     * The adapter and the fragment share this one list instance, so rows are changed in place
     * through clear, addAll and remove rather than by replacing the list.
     */
    ChatAllHistoryAdapter adapter;
    List<EMConversation> conversations;
    private Handler handler;

    private boolean showTitleBar = true;
    public boolean editMode = false;
    /**
     * This holds the create time of the newest reply. It is set to the literal "none" when a load
     * finds no reply.
     */
    public String latestReplyTime = "";
    ConversationListPresenter presenter;

    public static ConversationListFragment newInstance(boolean showTitle) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitleBar", showTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_conversation_list;
    }

    @Override
    protected void initViews() {
        // started is set before onLazyLoad is called, so its guard passes whenever the
        // user-visible flag is already true at this point.
        started = true;
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        // Both the view and the user-visible state are needed: setupList touches bound views, and
        // setup should not run for a page that is off screen.
        if (!started || !userVisible) {
            return;
        }
        try {
            // Marked as loaded, so a later visible hint does not set the list up a second time.
            lazyLoaded = true;
            setupList();
            setupListeners();
        } catch (Exception e) {
            // A failure during setup is only logged, which can leave the presenter or the adapter
            // unset.
            Logger.warn(TAG, "", e);
        }
    }

    private void animateListOffset(int currentOffset) {
        // The animation starts from the layout's current translation, so reversing mid-way (for
        // example, leaving edit mode during the slide) continues smoothly instead of jumping.
        ValueAnimator heightAnim = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mMainLayout), currentOffset)
                .setDuration(200L);

        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    float value = (Float) animation.getAnimatedValue();
                    ViewHelper.setTranslationY(mMainLayout, value);

                    // Stretch the list so it fills the space left by the offset.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMainLayout.getLayoutParams();
                    int totalHeight = mContainer.getHeight();
                    // Each frame's height is the container's height minus the top bar, plus the
                    // upward offset. For example, with a 1000 px container, a 100 px bar and a
                    // value of -570, the height is 570 + 1000 - 100 = 1470, so the list still
                    // reaches the bottom after it moves up.
                    params.height = (int) -value + totalHeight - mTopBar.getHeight();
                    mMainLayout.requestLayout();
                } catch (NullPointerException e) {
                }
            }
        });

        heightAnim.start();
    }

    private void setupList() {
        if (getArguments() != null) {
            // When no arguments are present, the title bar stays shown because the field defaults
            // to true.
            showTitleBar = getArguments().getBoolean("showTitleBar", true);
        }
        if (!showTitleBar) {
            mTopBar.setVisibility(View.GONE);
        }
        presenter = new ConversationListPresenterImpl(ConversationListFragment.this);
        conversations = new ArrayList<>();
        // The adapter is built over the same conversations list and gets this fragment as a
        // callback, so later edits to the list are what it renders.
        adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversations, ConversationListFragment.this);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setItemAnimator(new DefaultItemAnimator());
        registerForContextMenu(listView);
        // The first load runs only after the adapter is attached, so loaded rows have somewhere to
        // appear.
        presenter.loadConversations();
    }

    private void setupListeners() {
        // 点击进入对话
        adapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object srl) {
                // The layout position is read from the clicked view and checked against the list,
                // because a stale or removed row can report -1 or an index past the end.
                int position = listView.getChildLayoutPosition(view);
                if (conversations == null || position < 0 || position >= conversations.size()
                        || conversations.get(position) == null) return;
                if (editMode) {
                    // In edit mode a tap only flips the chosen state of that row and redraws its
                    // checkbox. It does not open the chat.
                    adapter.changeConversationChooseStatu(position);
                    adapter.refreshCheckStatu(view, position);
                } else {
                    EMConversation conversation = conversations.get(position);
                    presenter.openConversation(position, conversation);
                }
            }
        });

        // The handler exists only after this point. Until then, initWindowParams sends nothing.
        handler = new RefreshHandler(ConversationListFragment.this);

        mEditCancleRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The click action runs when the ripple animation completes, through the same
                // onClick switch used for plain clicks.
                onClick(mEditCancleRipple);
            }
        });

        mOperateRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mOperateRipple);
            }
        });
    }

    /**
     * 刷新聊天记录列表
     */
    final void refreshList() {
        try {
            Logger.info(TAG, "refresh conversationFragment.");
            // Reloading is skipped in edit mode, because clearing the list would shift the
            // positions that the adapter's chosen state refers to.
            if (!editMode) {
                // The list is cleared before loading because onConversationsLoaded appends rather
                // than replaces. Without this step every refresh would duplicate the rows.
                conversations.clear();
                presenter.loadConversations();
            }
        } catch (Exception e) {
            Logger.error(TAG, "refresh conversation list fail.", e);
        }
    }

    private void exitEditMode() {
        mOperate.setText(R.string.chat_conversation_edit);
        mEditCancleRipple.setVisibility(View.GONE);
        adapter.unchooseAllConversation();
        editMode = false;
        // The list slides back to offset 0, which also restores its height to the container minus
        // the top bar.
        animateListOffset(0);

        EventBus.getInstance().post(new ConversationEditMenuEvent(false));
        if (BaseActivity.MainActivity.getInstance() != null) {
            BaseActivity.MainActivity.getInstance().exitEditMode();
        }
        // A refresh message is sent after leaving edit mode, so a list refresh can run again.
        initWindowParams();
    }

    private void toggleEditMode() {
        if (editMode) {
            // While in edit mode, the second press of the operate button deletes the chosen rows
            // under a waiting indicator.
            showDefaultWaiting();
            adapter.deleteChoosedConversation();
        } else { // 切换底部菜单的显示状态
            mEditCancleRipple.setVisibility(View.VISIBLE);
            mOperate.setText(R.string.delete);
            editMode = true;
            // When the error banner is visible, the slide also covers its height. For example, 570
            // plus a 40 px banner gives an offset of -610.
            animateListOffset(errorItem.getVisibility() == View.VISIBLE ? -(collapseHeight + errorItem.getHeight())
                    : -collapseHeight);
            EventBus.getInstance().post(new ConversationEditMenuEvent(true));
            // A full redraw is done so that every row switches to its edit-mode look.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfirmDelete() {
        showDefaultWaiting();
    }

    @Override
    public void onExitEdit() {
        hideWaiting();
    }

    @Override
    public boolean isFragmentActive() {
        // This returns true only while the fragment is attached to an activity and currently
        // shown.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onEmpty() {

    }


    public void initWindowParams() {
        // After onDestroyView, and before setupListeners, the handler is null and this call does
        // nothing.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 189;
            handler.sendMessage(msg);
        }
    }

    public void requestDelete(int position) {
        // The conversation is taken by position from the shared list, and the presenter gets both
        // values. The presenter later reports the same pair to onConversationDeleted.
        final EMConversation conversation = conversations.get(position);
        presenter.deleteConversation(conversation, position);
    }

    @Override
    public void onConversationDeleted(EMConversation conversation, int position) {
        if (conversation != null) {
            // The row, its chosen flag and the adapter notification are all removed at the same
            // position, keeping the list and the chosen state aligned.
            conversations.remove(position);
            adapter.removeConversationChooseStatu(position);
            adapter.notifyItemRemoved(position);
            // 500毫秒后再删一次
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.deleteChoosedConversation();
                }
            }, 500L);
        }
    }

    @Override
    public void onLatestReplyLoaded(ReplyBiuBean reply) {
        if (reply != null && reply.getCreateTime() != null) {
            latestReplyTime = reply.getCreateTime();
            // Only row 3 is redrawn to show the new reply time, instead of refreshing the whole
            // list.
            adapter.notifyItemChanged(3);
        } else {
            latestReplyTime = "none";
        }
    }

    @Override
    public void openChat(String userId, String messageId, String chatName) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        // The messageId is passed as the chat id and is also used as the fragment tag in the call
        // below.
        bundle.putString("chatId", messageId);
        bundle.putString("remarks", chatName);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, fragment,
                HomeFragment.instance, messageId, 0);
    }

    @Override
    public void onConversationsLoaded(List<EMConversation> conversations) {
        try {
            // A null or empty result shows the empty view and leaves the current list unchanged. A
            // non-empty result is appended to it.
            if (conversations != null && conversations.size() != 0) {
                this.conversations.addAll(conversations);
                adapter.refresh();
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
        }
    }

    public void showWaitingView() {
        // Despite its name, this only asks the presenter to load the latest reply.
        presenter.loadLatestReply();
    }

    @Override
    public void showToast(String text) {
        MessageToast.makeText(WadoApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String text) {
        MessageToast.makeText(WadoApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openSystemNotify() {
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, new SystemNotifyFragment(),
                HomeFragment.instance, SystemNotifyFragment.class.getSimpleName(), 0);
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "消息中心_系统通知");
    }

    @Override
    public void openReplyTopics() {
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, new MyReplyTopicFragment(),
                HomeFragment.instance, MyReplyTopicFragment.class.getSimpleName(), 0);
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "消息中心_评论");
    }

    @Override
    public void openNewFans() {
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, new NewFansFragment(),
                HomeFragment.instance, NewFansFragment.class.getSimpleName(), 0);
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "消息中心_新粉丝");
    }

    @Override
    public void openApprovedTopics() {
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, new ApprovedTopicListFragment(),
                HomeFragment.instance, ApprovedTopicListFragment.class.getSimpleName(), 0);
        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "消息中心_赞");
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids come from the ripple listeners that were set up in setupListeners.
            case R.id.edit_cancle_ripple:
                exitEditMode();
                break;

            case R.id.conversation_operate_ripple:
                toggleEditMode();
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "消息中心_编辑");
                break;

            default:
                break;
        }
    }

    @com.squareup.otto.Subscribe
    public void onConversationEdit(SwitchTabEvent currentTabEvent) {
        // Events are ignored until setup has created the adapter, or while the fragment is hidden.
        if (currentTabEvent == null || !isVisible() || adapter == null) return;
        // Action 2 deletes the chosen rows behind a waiting indicator, and action 1 chooses every
        // row. Any other action is ignored.
        if (currentTabEvent.action == 2) {
            showDefaultWaiting();
            adapter.deleteChoosedConversation();
        } else if (currentTabEvent.action == 1) {
            adapter.chooseAllConversation();
            adapter.notifyDataSetChanged();
        }
    }

    @com.squareup.otto.Subscribe
    public void onConversationListRefresh(ConversationListRefreshEvent refreshEvent) {
        if (refreshEvent == null || !isVisible()) return;
        try {
            // State 1 requests a list refresh, and state 0 hides the error banner. State -1014
            // shows the other-device text, and -1 shows the server connection failure text. Any
            // other state shows a network-unavailable or a connection-failure text, depending on
            // whether a network is present.
            if (refreshEvent.state == 1) {
                initWindowParams();
            } else if (refreshEvent.state == 0) { // 连接正常
                errorItem.setVisibility(View.GONE);
            } else if (refreshEvent.state == -1014) {
                errorItem.setVisibility(View.VISIBLE);
                errorText.setText(R.string.chat_login_other_device);
            } else if (refreshEvent.state == -1) {
                errorItem.setVisibility(View.VISIBLE);
                errorText.setText(R.string.chat_connect_to_huanxin_server_fail);
            } else {
                errorItem.setVisibility(View.VISIBLE);
                if (!NetUtils.hasNetwork(getActivity())) {
                    errorText.setText(R.string.network_unavailable);
                } else {
                    errorText.setText(R.string.chat_connect_to_huanxin_server_fail);
                }
            }
        } catch (NullPointerException e) {
            Logger.warn(TAG, "", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed only in onDestroy, not when the view is torn down, and only
        // if setup created it.
        if (presenter != null) presenter.destroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing and nulling the list, then dropping the handler, makes later presenter
        // callbacks and refresh requests no-ops or caught null pointers.
        if(conversations != null){
            conversations.clear();
            conversations = null;
        }
        handler = null;
        super.onDestroyView();
    }

    @com.squareup.otto.Subscribe
    public void onRefreshLatestReply(LatestReplyEvent latestReply) {
        // A null or empty create time leaves the stored time unchanged. Unlike
        // onLatestReplyLoaded, nothing is redrawn here.
        if (latestReply == null || latestReply.reply == null
                || latestReply.reply.getCreateTime() == null || latestReply.reply.getCreateTime().equals("")) return;
        latestReplyTime = latestReply.reply.getCreateTime();
    }

    /**
     * 滚动到顶部事件
     *
     * @param reselectEvent ChatTabReselectEvent
     */
    @com.squareup.otto.Subscribe
    public void onScrollToTopEvent(ChatTabReselectEvent reselectEvent) {
        // The list is checked because this event can arrive before the views are bound or after
        // they are released.
        if (reselectEvent == null || !isVisible() || listView == null) return;
        listView.scrollToPosition(0);
    }

    /**
     * 将更新数据存入缓存，刷新列表
     * @param userBean 更新用
     */
    @com.squareup.otto.Subscribe
    public void onUserAliasModify(UserBeanUpdatedEvent userBean){
        UserBean bean = userBean.user;
        if(bean == null) return;
        // Only users already in the cache are replaced. An update for an uncached user is dropped
        // and does not trigger a refresh.
        if(CacheStore.getUser(bean.getUserInfoId()) == null) return;
        //更新缓存
        CacheStore.putUser(bean.getUserInfoId(), bean);
        initWindowParams();
    }

}
