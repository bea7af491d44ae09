package com.belratro.wado.common.Bus.event;

import com.belratro.wado.model.models.ReplyBiuBean;

/**
 * The newest reply to the current user's bius.
 */
public class LatestReplyEvent {

    public ReplyBiuBean reply;

    public LatestReplyEvent(ReplyBiuBean reply) {
        this.reply = reply;
    }
}
