/*
 * Shows a paged list of users tied to one user: the following list when meetWho is 1, otherwise
 * the followers. Taps, chat and alias actions go through a MeetPresenter. initViews reads the
 * arguments, builds the adapter over the shared userList and schedules the first load 300 ms
 * later. The presenter then calls back into the MeetListView methods here, which reset or extend
 * userList, keep page in step and stop the list's pull indicators. Otto events trigger reloads
 * after follow changes, open user details and start alias updates. onDestroyView cancels a pending
 * first load and detaches the presenter.
 */
package com.belratro.wado.ui.manager;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.AliasModifyEvent;
import com.belratro.wado.common.Bus.event.AttentionStateEvent;
import com.belratro.wado.common.Bus.event.PeopleDetailsEvent;
import com.belratro.wado.common.Bus.event.UserBeanUpdatedEvent;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.member.MeetListPresenter;
import com.belratro.wado.presenter.member.MeetPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.chat.ChatFragment;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.ui.data.PersonalDataModifyFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.ListPopupBuilder;
import com.belratro.wado.ui.widget.ListRefreshListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.OptionsPopupWindow;
import com.belratro.wado.ui.widget.XListView;
import com.belratro.wado.view.member.MeetListView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class MeetListFragment extends BaseFragment implements MeetListView {
    @BindView(R.id.following_people)
    XListView mMeetListView;
    @BindView(R.id.follower_people)
    XListView mFansListView;
    @BindView(R.id.no_meet_people)
    TextView mNoMeetPeopleText;
    @BindView(R.id.data_empty_view)
    RelativeLayout mNoMeetPeopleLayout;
    @BindView(R.id.meet_top_bar)
    TopBar mTopbar;

    MeetListPresenter presenter;
    MeetListAdapter adapter;
    long userInfoId;
    /**
     * Mode switch: 2 shows mFansListView and any other value shows mMeetListView. Loading,
     * stopping and disabling load-more pick the following list only when it equals 1.
     */
    int meetWho;
    /**
     * Handed to the adapter at creation and only ever cleared and refilled in place, so the
     * adapter always reads the current rows.
     */
    private List<UserBean> userList;
    OptionsPopupWindow popupWindow;
    /**
     * Next page for load-more. It is 0 before any data, set to 1 by a refresh and raised by one
     * per appended page. So after a refresh the first load-more asks for page 1, and its success
     * moves page to 2.
     */
    int page = 0;
    /**
     * Kept as fields so onDestroyView can cancel the delayed first load if the view goes away
     * before it runs.
     */
    private Handler mFirstLoadHandler;
    private Runnable mFirstLoadRunnable;

    /**
     * initView reads these values back under the same keys, defaulting showTitle to true.
     */
    public static MeetListFragment newInstance(long userInfoId, int meetWho, boolean isShowTitle) {
        MeetListFragment fragment = new MeetListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userInfoId", userInfoId);
        bundle.putInt("meetWho", meetWho);
        bundle.putBoolean("showTitle", isShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meet_list;
    }

    @Override
    protected void initViews() {
        // Must run before the listener binding, since it creates the presenter and adapter that
        // the listeners call.
        initView(layoutInflater);
        bindFansListeners();
        bindMeetListeners();
    }

    @Override
    public void initWindowParams() {
        stopLoading();
    }

    private void initView(LayoutInflater inflater) {
        boolean isShowTitle = true;
        // Without arguments, userInfoId and meetWho stay 0 and the title stays shown.
        if (getArguments() != null) {
            userInfoId = getArguments().getLong("userInfoId");
            meetWho = getArguments().getInt("meetWho");
            isShowTitle = getArguments().getBoolean("showTitle", true);
        }
        presenter = new MeetPresenter(this);
        userList = new ArrayList<>();
        // The adapter shares userList with this fragment, so every change to the list below is
        // followed by notifyDataSetChanged.
        adapter = new MeetListAdapter(presenter, userList, meetWho, inflater);

        // Only one of the two list views is made visible and given the adapter; the other holds no
        // adapter.
        if (meetWho == 2) {
            mFansListView.setVisibility(View.VISIBLE);
            mMeetListView.setVisibility(View.GONE);
            mTopbar.setTitleText(getResources().getString(R.string.personal_data_meet_me));
            mNoMeetPeopleText.setText(R.string.no_meet_me);
            mFansListView.setAdapter(adapter);
            mFansListView.setPullRefreshEnable(true);
            mFansListView.setPullLoadEnable(true);
            mFansListView.setHeaderDownEnable(false);
        } else {
            mFansListView.setVisibility(View.GONE);
            mMeetListView.setVisibility(View.VISIBLE);
            mNoMeetPeopleText.setText(R.string.no_meet_who);
            mMeetListView.setAdapter(adapter);
            mMeetListView.setScrollingCacheEnabled(false);
            mMeetListView.setAnimationCacheEnabled(false);
            mMeetListView.setPullRefreshEnable(true);
            mMeetListView.setPullLoadEnable(true);
            mMeetListView.setHeaderDownEnable(false);
        }

        if (!isShowTitle) {
            mTopbar.setVisibility(View.GONE);
        }

        // The first load is posted rather than run at once. It shows the waiting view and requests
        // page 0 with the last flag false, as refreshes do, while load-more passes true.
        mFirstLoadHandler = new Handler();
        mFirstLoadRunnable = new Runnable() {
            @Override
            public void run() {
                showDefaultWaiting();
                if (meetWho == 1) {
                    presenter.loadFollowing(userInfoId, 0, false);
                } else {
                    presenter.loadFollowers(userInfoId, 0, false);
                }
            }
        };
        mFirstLoadHandler.postDelayed(mFirstLoadRunnable, 300);

        mTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                // The phone book: find the people one knows to follow them. This list stays
                // shown under it, so it hears of the follows made there (refreshMeetingPeople).
                FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container,
                        new PhoneBookFragment(), null, "", 0);
            }

            @Override
            public void onLeftClick() {
                // The back arrow pops the fragment back stack, leaving this screen.
                getFragmentManager().popBackStack();
            }
        });

    }

    /**
     * List positions run one ahead of userList indexes, so position 0 is ignored and position 3
     * opens userList.get(2). A fast repeat click is dropped before the details screen is launched.
     */
    private void openUserDetails(int position) {
        if (position > 0) {
            if (ClickUtils.isFastClick()) {
                return;
            }
            PeopleDetailsFragment.launch(this, userList.get(position - 1).getUserInfoId());
        }
    }

    private void bindFansListeners() {
        mFansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openUserDetails(i);
                // The analytics event is logged even when position 0 or the fast-click check kept
                // details from opening.
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_粉丝列表_点击用户");
            }
        });
        mFansListView.setXListViewListener(new ListRefreshListener() {
            @Override
            public void onLoadMore() {
                // Requests the current page in append mode. page only advances when a result
                // reaches onLoadMoreSuccess or appendPage, so a failed load asks for the same page
                // again.
                presenter.loadFollowers(userInfoId, page, true);
            }

            @Override
            public void onRefresh() {

            }
        });
        mFansListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll state change turns adapter animation off, and nothing in this class
                // turns it back on.
                adapter.setAnimationEnabled(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void bindMeetListeners() {
        mMeetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The meet list checks for a fast click per view id first, and openUserDetails
                // then applies its own fast-click check.
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                openUserDetails(i);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "我_关注列表_点击用户");
            }
        });
        mMeetListView.setXListViewListener(new ListRefreshListener() {
            @Override
            public void onLoadMore() {
                presenter.loadFollowing(userInfoId, page, true);
            }

            @Override
            public void onRefresh() {
            }
        });
        mMeetListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                adapter.setAnimationEnabled(false);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Re-enables load-more on the fans list every time, then stops both indicators of the list
     * chosen by meetWho. Any exception from these calls is swallowed.
     */
    private void stopLoading() {
        try {
            mFansListView.setPullLoadEnable(true);
            if (meetWho == 1) {
                mMeetListView.stopRefresh();
                mMeetListView.stopLoadMore();
            } else {
                mFansListView.stopRefresh();
                mFansListView.stopLoadMore();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void onRefreshSuccess(List<UserBean> userBeen) {
        stopLoading();
        page = 1;
        userList.clear();
        // userList was just cleared, so only an empty result shows the empty view; any other result
        // hides it.
        if (userBeen.size() == 0 && userList.size() == 0) {/*没有更多数据显示空view*/
            mNoMeetPeopleLayout.setVisibility(View.VISIBLE);
        } else {
            mNoMeetPeopleLayout.setVisibility(View.GONE);
            userList.addAll(userBeen);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWaitingView() {
        stopLoading();
        if (userList.size() == 0) {
            mNoMeetPeopleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshWithPlaceholder(List<UserBean> userBeen) {
        stopLoading();
        page = 1;
        userList.clear();
        if (userBeen.size() == 0 && userList.size() == 0) {
            userList.add(new UserBean());
            mMeetListView.setDividerHeight(0);
            mNoMeetPeopleLayout.setVisibility(View.VISIBLE);
        } else {
            mNoMeetPeopleLayout.setVisibility(View.GONE);
            userList.addAll(userBeen);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreSuccess(List<UserBean> userBeen) {
        stopLoading();
        page++;
        userList.addAll(userBeen);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    /**
     * 打开聊天窗口
     *
     * @param userId     useridString
     * @param chatId     聊天id
     * @param sourceType 聊天开始的源类型
     */
    @Override
    public void openChat(String userId, String chatId, long userInfoId, String realName, int sourceType) {

        // When ChatFragment.instance is non-null, only the back stack is popped and no chat is
        // built. Otherwise a new ChatFragment gets userId, chatId and userInfoId and is added
        // tagged with userInfoId as text.
        if (ChatFragment.instance != null) {
            getFragmentManager().popBackStack();
        } else {
            ChatFragment chatFragment = new ChatFragment();
            Bundle data = new Bundle();
            data.putString("userId", userId);
            data.putString("chatId", chatId);
            data.putLong("userInfoId", userInfoId);
            chatFragment.setArguments(data);

            FragmentNavigator.addFragment(getFragmentManager(),
                    R.id.fragment_container,
                    chatFragment,
                    this,
                    Long.toString(userInfoId),
                    0);

        }
    }

    @Override
    public boolean isActive() {
        // refreshMeetingPeople checks this, so a hidden or detached fragment ignores
        // AttentionStateEvent.
        return getActivity() != null && this.isVisible();
    }

    @Override
    public void showToast(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoMoreData() {
        stopLoading();
        MessageToast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
        // Disabling must follow stopLoading, which has just re-enabled load-more on the fans list.
        // For the fans list the disable lasts only until the next stopLoading call.
        if (meetWho == 1) {
            mMeetListView.setPullLoadEnable(false);
        } else {
            mFansListView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onLoadError(String errorString) {
        stopLoading();
        MessageToast.makeText(getActivity(), errorString, Toast.LENGTH_SHORT).show();
    }

    private void showAliasModify(int position) {
        // Out-of-range positions are ignored. Hiding this fragment behind the edit screen triggers
        // onHiddenChanged, which releases avatars, and popping the back stack shows it again.
        if (position >= 0 && position < userList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("modifyType", "alias");
            bundle.putString("lastText", userList.get(position).getRemarks());
            bundle.putInt("position", position);
            PersonalDataModifyFragment modifyFragment = new PersonalDataModifyFragment();
            modifyFragment.setArguments(bundle);
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_enter, R.anim.slide_bottom_exit,
                            R.anim.slide_top_enter, R.anim.slide_top_exit)
                    .add(R.id.fragment_container, modifyFragment)
                    .hide(this)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * 设置用户备注时使用
     */
    @Override
    public void onAliasModified(int position, String name) {
        // position must still index userList. The new alias is stored as both remark and real
        // name, and the user's chat id is refreshed. UserBeanUpdatedEvent carries the updated bean
        // to subscribers.
        MessageToast.makeText(WadoApplication.appContext, R.string.dialog_user_data_modify_alias_success, Toast.LENGTH_SHORT).show();
        userList.get(position).setRemarks(name);
        UserBean userBean = userList.get(position);
        userBean.setRealName(name);
        userBean.setChatId(ChatApi.getChatId(getActivity(), userBean.getUserInfoId()));
        EventBus.getInstance().post(new UserBeanUpdatedEvent(userBean));
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新listView
     */
    @Subscribe
    public void refreshMeetingPeople(AttentionStateEvent event) {
        // A type 1 event reloads only the following list, and only when meetWho is 1. Any other
        // type reloads followers, and only when meetWho is not 1. Both restart at page 0 without
        // append and are skipped while the fragment is inactive or has no presenter.
        if (event != null) {
            if (this.isActive() && presenter != null) {
                if (event.type == 1) {
                    if (meetWho == 1) {
                        page = 0;
                        presenter.loadFollowing(userInfoId, page, false);
                    }
                } else {
                    if (meetWho != 1) {
                        page = 0;
                        presenter.loadFollowers(userInfoId, page, false);
                    }
                }
            }

        }
    }

    /**
     * 跳转到个人信息
     */
    @Subscribe
    public void switchToPeopleDetails(PeopleDetailsEvent event) {
        // Opens details for the user named by the event, with no fast-click check.
        PeopleDetailsFragment.launch(this, event.userInfoId);
    }

    @Subscribe
    public void onUserAliasModify(AliasModifyEvent event) {
        // Null or empty aliases are ignored. So are out-of-range positions and aliases equal to
        // the current remark; only a real change reaches the presenter.
        if (event != null && event.alias != null && !event.alias.equals("")) {
            if (event.position >= 0 && event.position < userList.size() && !event.alias.equals(userList.get(event.position).getRemarks())) {
                presenter.modifyAlias(userList.get(event.position).getUserInfoId(), event.alias, event.position);
            }
        }
    }

    /**
     * 显示进行聊天的弹出对话框。
     *
     * @param isFollowed 目标用户是否被关注
     * @param position   需要进行聊天的目标用户在List中的序号
     * @param userId     目标用户的ID
     * @param name       备注名
     * @param sourceType 聊天开始的源类型
     */
    @Override
    public void showChatPopup(boolean isFollowed, final int position, final String userId, final long userInfoId, final String name, final int sourceType) {
        // The popup is built only for followed users; otherwise the call does nothing. It is
        // stored in popupWindow so each option's listener can dismiss it, and shown centred on the
        // activity's popup_following_layout view.
        if (isFollowed) {
            popupWindow = new ListPopupBuilder(getActivity())
                    .setOption3(R.string.popup_chat, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.startChat(userId, userInfoId, name, sourceType);
                            popupWindow.dismiss();
                        }
                    })
                    .setOption5(R.string.popup_set_alias, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAliasModify(position);
                            popupWindow.dismiss();
                        }
                    })
                    .setMaskListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    })
                    .create();
            popupWindow.showAtLocation((View) getActivity().findViewById(R.id.popup_following_layout), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void appendPage(List<UserBean> userBeen) {
        // Takes the same steps as onLoadMoreSuccess: page advances and the rows are appended.
        stopLoading();
        page++;
        userList.addAll(userBeen);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending first load so it cannot run against a destroyed view. It then
        // detaches the presenter and clears listeners before the base class tears the view down.
        if (mFirstLoadHandler != null) {
            mFirstLoadHandler.removeCallbacks(mFirstLoadRunnable);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        mMeetListView.setXListViewListener(null);
        mFansListView.setXListViewListener(null);
        mFansListView.setOnItemClickListener(null);
        mMeetListView.setOnItemClickListener(null);
        mTopbar.setTopBarClickListener(null);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, the adapter releases avatars in the visible list. When shown again,
        // notifyDataSetChanged redraws the rows.
        if (hidden) {
            if (adapter != null) {
                if (meetWho == 2) {
                    adapter.releaseAvatars(mFansListView);
                } else {
                    adapter.releaseAvatars(mMeetListView);
                }
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
