package com.belratro.wado.common.Bus.event;

import com.belratro.wado.model.models.LaunchTopicJobBean;

/**
 * The progress of a publishing job in percent: 100 done, -1 failed, -2 removed; no job when the
 * list of jobs changed.
 */
public class JobProgressEvent {

    public LaunchTopicJobBean job;

    public int progress;

    public JobProgressEvent(LaunchTopicJobBean job, int progress) {
        this.job = job;
        this.progress = progress;
    }
}
