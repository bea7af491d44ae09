/*
 * Loads a user's followings or followers one page at a time, changes the alias shown for a user,
 * and fetches the chat user behind a card, reporting each result as a MeetListEvent on the
 * EventBus. The request's own arguments (page, append, position, name, greeting, clickNum) are
 * captured as finals and echoed on the event, so a subscriber can place the answer without keeping
 * state. A success fills only its own fields, which is how subscribers tell the kinds apart. Every
 * failure goes through postError.
 */
package com.belratro.wado.model.repository.member;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.member.MeetListEvent;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetModelImpl implements MeetModel {

    /**
     * needReset is true only for the two list loads and false for alias and chat failures, so a
     * subscriber can tell whether a failed event concerns a list.
     */
    private static void postError(Throwable error, boolean needReset) {
        MeetListEvent event = new MeetListEvent();
        event.error = error;
        event.needReset = needReset;
        EventBus.getInstance().post(event);
    }

    @Override
    public void loadFollowing(long userInfoId, final int page, final boolean append) {
        RestClient.create(MemberService.class).getFollowings(userInfoId, page, new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> users, Response response) {
                MeetListEvent event = new MeetListEvent();
                // append tells the subscriber whether to add this page's users to the shown list
                // or replace it.
                event.page = page;
                event.append = append;
                event.followings = users;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                postError(error, true);
            }
        });
    }

    @Override
    public void loadFollowers(long userInfoId, final int page, final boolean append) {
        RestClient.create(MemberService.class).getFollowers(userInfoId, page, new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> users, Response response) {
                MeetListEvent event = new MeetListEvent();
                event.page = page;
                event.append = append;
                // Unlike loadFollowing, the list goes into followers, so one event type serves
                // both lists.
                event.followers = users;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                postError(error, true);
            }
        });
    }

    @Override
    public void modifyAlias(long userInfoId, final String alias, final int position) {
        Map<String, String> body = new HashMap<>();
        // The body holds only the alias; the target user travels in the path.
        body.put("alias", alias);
        RestClient.create(MemberService.class).setAlias(userInfoId, body, new Callback<Response>() {
            @Override
            public void success(Response response, Response raw) {
                MeetListEvent event = new MeetListEvent();
                event.aliasModified = true;
                // The echoed position lets the subscriber update that one row with the new alias
                // without reloading the list.
                event.aliasPosition = position;
                event.alias = alias;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                postError(error, false);
            }
        });
    }

    @Override
    public void requestChatId(final long cardId, final String name, final String greeting, final int clickNum) {
        RestClient.create(MemberService.class).getChatUser(cardId, new Callback<UserBean>() {
            @Override
            public void success(UserBean user, Response response) {
                MeetListEvent event = new MeetListEvent();
                // An empty chat id on the user means today's limit on chats with strangers is
                // reached; the user is passed on as is, so that check is left to the subscriber.
                event.chatUser = user;
                event.chatName = name;
                event.cardId = cardId;
                event.greeting = greeting;
                event.clickNum = clickNum;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                postError(error, false);
            }
        });
    }
}
