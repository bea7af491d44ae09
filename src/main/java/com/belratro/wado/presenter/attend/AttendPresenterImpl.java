/*
 * Wraps FollowService for a page's AttendView. Each call makes a service proxy and sends the
 * request. On success it posts the change on the event bus before telling the view, and passes
 * back the user id and list position so the view can update the right row. Failures are logged
 * under tag and reported to the view. destroy() clears view, so late answers still post their
 * events but skip the view.
 */
package com.belratro.wado.presenter.attend;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.AttentionStateEvent;
import com.belratro.wado.common.Bus.event.MeetNumberRefreshEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.FollowService;
import com.belratro.wado.view.attend.AttendView;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Sends follow and unfollow requests to the backend for view. tag names the page in the log.
 */
public class AttendPresenterImpl implements FollowListener {

    /**
     * Null after destroy(); every callback checks it before use.
     */
    private AttendView view;

    private final String tag;

    public AttendPresenterImpl(AttendView view, String tag) {
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void follow(final long userInfoId, final int position) {
        // Follow sends the id in a one-entry body keyed "userInfoId", while unfollow passes it as
        // a plain argument.
        RestClient.create(FollowService.class).follow(
                Collections.singletonMap("userInfoId", userInfoId), new Callback<Response>() {
            @Override
            public void success(Response response, Response raw) {
                // The me tab's following count listens for this; the pages that show this
                // user's follow state for the other.
                EventBus.getInstance().post(new MeetNumberRefreshEvent(true));
                // The flag is true here and false on unfollow, so listeners learn the user's new
                // follow state.
                EventBus.getInstance().post(new AttentionStateEvent(1, userInfoId, true));
                if (view != null) {
                    view.onFollowSuccess(userInfoId, position);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.warn(tag, "follow " + userInfoId + " failed: " + error.getMessage());
                if (view != null) {
                    view.onFollowFailure(userInfoId, position);
                }
            }
        });
    }

    @Override
    public void unfollow(final long userInfoId, final int position) {
        RestClient.create(FollowService.class).unfollow(userInfoId, new Callback<Response>() {
            @Override
            public void success(Response response, Response raw) {
                EventBus.getInstance().post(new MeetNumberRefreshEvent(false));
                EventBus.getInstance().post(new AttentionStateEvent(1, userInfoId, false));
                if (view != null) {
                    view.onUnfollowSuccess(userInfoId, position);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.warn(tag, "unfollow " + userInfoId + " failed: " + error.getMessage());
                if (view != null) {
                    // Reported through onFollowFailure, the same callback that follow's failures
                    // use.
                    view.onFollowFailure(userInfoId, position);
                }
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
