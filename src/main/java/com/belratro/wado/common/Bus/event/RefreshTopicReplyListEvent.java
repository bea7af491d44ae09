package com.belratro.wado.common.Bus.event;

import com.belratro.wado.model.models.TopicReplyBean;

import java.util.List;

/**
 * The replies of a biu changed: one was added, or the list was reloaded.
 */
public class RefreshTopicReplyListEvent {

    public long biuId;

    public boolean isAdd;

    public TopicReplyBean reply;

    public List<TopicReplyBean> replies;
}
