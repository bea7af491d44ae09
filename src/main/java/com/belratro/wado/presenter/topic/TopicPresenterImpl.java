/*
 * Serves the topic detail page. Each method sends one backend request (biu detail, replies,
 * approvers, a new reply, a reply like, delete, report, follow) and turns the answer into
 * TopicDetailView calls. Only sendReply and deleteTopic show a waiting view; they call the view
 * before any check, so they must run while attached. Every callback checks for a null view first.
 * Errors reach the page as onError with the cause's message, and a gone biu in loadBiuInfo or
 * deleteTopic's success also brings onTopicDeleted.
 */
package com.belratro.wado.presenter.topic;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.TopicReplyBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.client.RetrofitErrorHandler;
import com.belratro.wado.model.rest.service.FollowService;
import com.belratro.wado.model.rest.service.GetBiuDetailService;
import com.belratro.wado.model.rest.service.PeopleService;
import com.belratro.wado.model.rest.service.TopicService;
import com.belratro.wado.view.topic.TopicDetailView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Talks to the backend for the topic detail page. Results that arrive after detach are dropped.
 */
public class TopicPresenterImpl implements TopicPresenter {

    private static final String TAG = TopicPresenterImpl.class.getSimpleName();

    /**
     * Backend code for a biu that no longer exists.
     */
    private static final int TOPIC_GONE = 1043;

    /**
     * Null after detach.
     */
    private TopicDetailView view;

    public TopicPresenterImpl(TopicDetailView view) {
        this.view = view;
    }

    /**
     * The cause's message, or null when the error has no cause, so the page can get onError(null).
     */
    private static String messageOf(RetrofitError error) {
        return error.getCause() == null ? null : error.getCause().getMessage();
    }

    @Override
    public void loadBiuInfo(final long biuId) {
        // The detail call asks for every attribute plus related data, where the share flow asks
        // for attrs alone.
        Map<String, String> query = new HashMap<>();
        query.put("attrs", "all");
        query.put("related", "import");
        RestClient.create(GetBiuDetailService.class).get(Long.toString(biuId), query, new Callback<BiuBean>() {
            @Override
            public void success(BiuBean bean, Response response) {
                if (view != null) {
                    // The bean goes through as received, null included, and success leaves any
                    // waiting view to the page.
                    view.onBiuLoaded(bean);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view == null) {
                    return;
                }
                // Failure dismisses the waiting view before reporting; for a gone biu the page
                // gets onTopicDeleted and then still onError.
                view.onWaitDismiss();
                if (RetrofitErrorHandler.codeOf(error) == TOPIC_GONE) {
                    view.onTopicDeleted(biuId);
                }
                view.onError(messageOf(error));
            }
        });
    }

    @Override
    public void loadTopicReplies(long topicId, long selectedReplyId) {
        RestClient.create(TopicService.class).getReplies(topicId, selectedReplyId,
                new Callback<List<TopicReplyBean>>() {
                    @Override
                    public void success(List<TopicReplyBean> replies, Response response) {
                        if (view != null) {
                            // A null list becomes an empty one, so onRepliesLoaded always gets a
                            // list.
                            view.onRepliesLoaded(replies == null ? Collections.<TopicReplyBean>emptyList() : replies);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (view != null) {
                            view.onError(messageOf(error));
                        }
                    }
                });
    }

    @Override
    public void loadApprovedUsers(long biuId) {
        RestClient.create(TopicService.class).getApprovedUsers(biuId, new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> users, Response response) {
                if (view != null) {
                    view.onApprovedUsersLoaded(users == null ? Collections.<UserBean>emptyList() : users);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure here only logs; the page keeps whatever approvers it already showed.
                Logger.warn(TAG, "approved users not loaded: " + error.getUrl());
            }
        });
    }

    @Override
    public void sendReply(long topicId, long replyId, String text) {
        Map<String, String> body = new HashMap<>();
        body.put("text", text);
        // replyId is sent as text whatever its value, so a reply to the topic itself still carries
        // it.
        body.put("replyId", Long.toString(replyId));
        // view must not be null here: this runs before any check, so a call after detach throws.
        view.onWaitShow();
        RestClient.create(TopicService.class).reply(topicId, body, new Callback<TopicReplyBean>() {
            @Override
            public void success(TopicReplyBean reply, Response response) {
                if (view != null) {
                    view.onWaitDismiss();
                    view.onReplySent(reply);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null) {
                    view.onWaitDismiss();
                    view.onError(messageOf(error));
                }
            }
        });
    }

    @Override
    public void approve(long topicId, final long replyId, int position) {
        // Success makes no page call; only a failure is reported, with 0 for a failed approve and
        // 1 for a failed unapprove, letting the page tell which action failed.
        RestClient.create(TopicService.class).likeReply(topicId, replyId, new Callback<Response>() {
            @Override
            public void success(Response o, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null) {
                    view.onReplyApproveFailed(replyId, 0);
                    view.onError(messageOf(error));
                }
            }
        });
    }

    @Override
    public void unapprove(long topicId, final long replyId, int position) {
        RestClient.create(TopicService.class).unlikeReply(topicId, replyId, new Callback<Response>() {
            @Override
            public void success(Response o, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null) {
                    view.onReplyApproveFailed(replyId, 1);
                    view.onError(messageOf(error));
                }
            }
        });
    }

    @Override
    public void deleteTopic(final long biuId) {
        // As in sendReply, the waiting view is shown without a null check.
        view.onWaitShow();
        RestClient.create(TopicService.class).deleteBiu(biuId, new Callback<Response>() {
            @Override
            public void success(Response o, Response response) {
                if (view != null) {
                    view.onWaitDismiss();
                    // onTopicDeleted is the same call loadBiuInfo makes for a gone biu, so the
                    // page handles both the same way.
                    view.onTopicDeleted(biuId);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null) {
                    view.onWaitDismiss();
                    view.onError(messageOf(error));
                }
            }
        });
    }

    @Override
    public void reportTopic(long biuId) {
        Map<String, String> body = new HashMap<>();
        body.put("targetId", Long.toString(biuId));
        // The report body carries the biu id, a fixed target type and an empty reason; success
        // only calls onReported.
        body.put("targetType", "2");
        body.put("reason", "");
        RestClient.create(PeopleService.class).report(body, new Callback<Response>() {
            @Override
            public void success(Response o, Response response) {
                if (view != null) {
                    view.onReported();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null) {
                    view.onError(messageOf(error));
                }
            }
        });
    }

    @Override
    public void follow(final long userInfoId) {
        Map<String, Long> body = new HashMap<>();
        // The body is a one-key map holding the user's id; success echoes that id back in
        // onFollowed.
        body.put("userInfoId", userInfoId);
        RestClient.create(FollowService.class).follow(body, new Callback<Response>() {
            @Override
            public void success(Response o, Response response) {
                if (view != null) {
                    view.onFollowed(userInfoId);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null) {
                    view.onError(messageOf(error));
                }
            }
        });
    }

    @Override
    public void detach() {
        // After this, callbacks return early, but sendReply and deleteTopic must not be called.
        view = null;
    }
}
