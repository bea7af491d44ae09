package com.belratro.wado.view.topic;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.TopicReplyBean;
import com.belratro.wado.model.models.UserBean;

import java.util.List;

/**
 * The topic detail page, as TopicPresenterImpl drives it. It also approves and shares the biu,
 * so it is the page of both helpers.
 */
public interface TopicDetailView extends CollectListener, ShareListener {

    void onBiuLoaded(BiuBean bean);

    void onRepliesLoaded(List<TopicReplyBean> replies);

    void onApprovedUsersLoaded(List<UserBean> users);

    void onReplySent(TopicReplyBean reply);

    /**
     * Liking (liked 0) or unliking (liked 1) the reply failed, so its row goes back.
     */
    void onReplyApproveFailed(long replyId, int liked);

    void onFollowed(long userInfoId);

    void onReported();
}
