package com.belratro.wado.common.Bus.event;

import com.belratro.wado.model.models.LaunchPkJobBean;

/**
 * A PK reply could not be published; the same job can be started again.
 */
public class LaunchPkFailEvent {

    public long topicId;

    public LaunchPkJobBean job;

    public LaunchPkFailEvent(long topicId, LaunchPkJobBean job) {
        this.topicId = topicId;
        this.job = job;
    }
}
