/*
 * Passes list loads, alias edits and chat-id requests to MeetModelImpl, then renders the
 * MeetListEvent results posted back over the EventBus. Opening a chat needs a chat login and a
 * different user name; a chat id known locally opens the chat at once, otherwise the model is
 * asked and the reply arrives as event.chatUser. Both lists follow one paging rule: page 0 without
 * append replaces the list, while any other page either appends or reports no more data. attach
 * must run before requests so replies are received, and detachView unregisters and drops the view.
 */
package com.belratro.wado.presenter.member;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.member.MeetListEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.repository.member.MeetModel;
import com.belratro.wado.model.repository.member.MeetModelImpl;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.view.member.MeetListView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the following and fans lists, aliases and chat opening. All results share one
 * MeetListEvent type, so the handler checks each field on its own.
 */
public class MeetPresenter implements MeetListPresenter {

    private static final String logTag = MeetPresenter.class.getSimpleName();

    private MeetListView view;
    private MeetModel model;

    public MeetPresenter(MeetListView view){
        attach(view);
        model = new MeetModelImpl();
    }

    @Override
    public void detachView() {
        this.view = null;
        EventBus.getInstance().unregister(this);
    }

    public void attach(MeetListView view) {
        this.view = view;
        EventBus.getInstance().register(this);
    }

    /**
     * page and append come back in the event and decide whether the result replaces or extends the
     * list.
     */
    @Override
    public void loadFollowing(long userInfoId, int page, boolean append) {
        model.loadFollowing(userInfoId, page, append);
    }

    @Override
    public void loadFollowers(long userInfoId, int page, boolean append) {
        model.loadFollowers(userInfoId, page, append);
    }

    @Override
    public void modifyAlias(long userInfoId, String alias, int position) {
        // Only alias edits show loading here; position comes back as aliasPosition so the view can
        // update that row.
        view.showLoading();
        model.modifyAlias(userInfoId, alias, position);
    }

    @Override
    public void startChat(String name, long id, String msg, int position) {
        Logger.info(logTag, "say hello to people, jump to chatting web.");
        // 已登录情况下再跳转聊天
        if(WadoApplication.chatLoggedIn){
            Logger.info(logTag, "local username is " + AccountManager.getInstance().getUserName() + ", want to talk with " + name);
            // 不能和自己聊天
            if(name.equalsIgnoreCase(AccountManager.getInstance().getUserName())){
                view.showToast(view.getContext().getString(R.string.chat_can_not_talk_to_self));
            }else {
                jumpToChat(id,name,msg,position);
            }
        }else {
            view.showToast(view.getContext().getString(R.string.chat_login_to_huanxin_fail));
        }
    }

    /**
     * 跳转聊天
     */
    private void jumpToChat(long cardId,String name,String greeting,int clickNum){
        String chatId = ChatApi.getChatId(view.getContext(),cardId);
        // An empty id means none is known locally and the model is asked instead; getChatId must
        // not return null, since equals is called on it.
        if (!chatId.equals("")) {
            Logger.info(logTag, "jump to chatActivity. " + name + ", chatId : " + chatId);
            view.openChat(name,chatId,cardId,greeting,clickNum);
        } else {
            // 获取手动指定环信id,跳转聊天界面
            model.requestChatId(cardId,name,greeting,clickNum);
        }
    }

    @Override
    public void handleFollowAction(boolean isLiked,int option,String clicker,long cardId,String greeting,int clickNum) {
        // Only forwards the arguments to the view's chat popup; the model is not involved.
        view.showChatPopup(isLiked,option,clicker,cardId,greeting,clickNum);
    }

    /**
     * 过滤空user对象
     */
    private List<UserBean> filterNonNull(List<UserBean> oldMeetUsers){
        // Builds a new list instead of changing the event's list, e.g. [a, null, b] gives [a, b];
        // a null input list would throw.
        List<UserBean> newMeetUsers = new ArrayList<>();
        for(UserBean userBean : oldMeetUsers){
            if(userBean != null){
                newMeetUsers.add(userBean);
            }
        }
        return newMeetUsers;
    }

    @Subscribe
    public void getMeetListData(MeetListEvent event){
        // A null event or an inactive view falls to the else branch, which only resets the window
        // params when a view exists.
        if(event != null && view != null && view.isActive()){
            // 获取错误信息
            if(event.error != null){
                // 获取数据失败，停止刷新
                view.hideLoading();
                view.onLoadError(event.error.getMessage());
                // needReset also shows the waiting view after the error is reported.
                if(event.needReset) {
                    view.showWaitingView();
                }
            }else{
                // 关注的人
                if(event.followings != null) {
                    view.hideLoading();
                    // Page 0 without append is a full refresh and is passed on even when empty; in
                    // any other case an empty page means no more data.
                    if(event.page == 0 && !event.append){
                        view.onRefreshWithPlaceholder(filterNonNull(event.followings));
                    }else {
                        // 空白数据界面
                        if (event.followings.size() == 0) {
                            view.onNoMoreData();
                        } else {
                            view.appendPage(filterNonNull(event.followings));
                        }
                    }
                }
                // 粉丝
                if(event.followers != null) {
                    view.hideLoading();
                    // Followers use the same paging rule as followings but report through
                    // onRefreshSuccess and onLoadMoreSuccess.
                    if(event.page == 0 && !event.append){
                        view.onRefreshSuccess(filterNonNull(event.followers));
                    }else {
                        // 空白数据界面
                        if (event.followers.size() == 0) {
                            view.onNoMoreData();
                        } else {
                            view.onLoadMoreSuccess(filterNonNull(event.followers));
                        }
                    }
                }
                // 修改备注
                if(event.aliasModified){
                    // Alias and chat-user results are handled separately from the lists and
                    // from each other.
                    view.hideLoading();
                    view.onAliasModified(event.aliasPosition, event.alias);
                }
                // 请求最新用户名
                if(event.chatUser != null){
                    view.hideLoading();
                    UserBean willTalkWith = event.chatUser;
                    // 跳转环信聊天界面
                    if (willTalkWith.getChatId() != null) {
                        Logger.info(logTag, "get user's chatId : " + willTalkWith.getChatId());
                        if (willTalkWith.getChatId().equals("")) {
                            Logger.info(logTag, "user can not talk to stranger more than 3 times one day.");
                            view.showToast("一天内不能跟超过三个陌生人聊天");
                        }else {
                            Logger.info(logTag, "jump to chatActivity. " + event.chatName + ", chatId : " + willTalkWith.getChatId());
                            // A NullPointerException from openChat is caught and logged, so a
                            // failed chat launch does not end the handler.
                            try {
                                view.openChat(event.chatName, willTalkWith.getChatId(), event.cardId , event.greeting,event.clickNum);
                            } catch (NullPointerException e) {
                                // 进入聊天界面崩溃处理
                                Logger.info(logTag, "open chatActivity fail. " + event.chatName + ", chatId : " + willTalkWith.getChatId() + ", " + e);
                            }
                        }
                    } else {
                        Logger.info(logTag, "get user's chatId fail, it is null.");
                        view.showToast(view.getContext().getString(R.string.server_no_response));
                    }
                }
            }
        }else if(view != null) {
            view.initWindowParams();
        }
    }

}
