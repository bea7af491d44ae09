package com.belratro.wado.common.Bus.event;

import com.belratro.wado.model.models.LaunchPkJobBean;

/**
 * A PK reply was published (type 4) or removed (type 5).
 */
public class LaunchPkSuccessEvent {

    public int type;

    public long topicId;

    public LaunchPkJobBean job;

    public LaunchPkSuccessEvent(int type, long topicId, LaunchPkJobBean job) {
        this.type = type;
        this.topicId = topicId;
        this.job = job;
    }
}
