package com.belratro.wado.common.Bus.event;

/**
 * A row of the reply list was tapped: open the biu, at the reply when showReply.
 */
public class ReplyClickEvent {

    public boolean showReply;

    public long replyUserId;

    public String replyUserName;

    public long topicId;

    public long replyId;

    public ReplyClickEvent(boolean showReply, long replyUserId, String replyUserName, long topicId) {
        this.showReply = showReply;
        this.replyUserId = replyUserId;
        this.replyUserName = replyUserName;
        this.topicId = topicId;
    }
}
