package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * Today's point tasks of the current user.
 */
public class DailyStatisticsBean implements Serializable {

    private DailyTask collected;

    private DailyTask reply;

    private DailyTask recommend;

    public DailyTask getCollected() {
        return collected;
    }

    public void setCollected(DailyTask collected) {
        this.collected = collected;
    }

    public DailyTask getReply() {
        return reply;
    }

    public void setReply(DailyTask reply) {
        this.reply = reply;
    }

    public DailyTask getRecommend() {
        return recommend;
    }

    public void setRecommend(DailyTask recommend) {
        this.recommend = recommend;
    }

    /**
     * A daily task: how often it was done today, and the most that earns points.
     */
    public static class DailyTask implements Serializable {

        private int current;

        private int utmost;

        public int getCurrent() {
            return current;
        }

        public int getUtmost() {
            return utmost;
        }
    }
}
