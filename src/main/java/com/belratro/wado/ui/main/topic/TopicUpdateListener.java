/*
 * The one callback a listener receives when a topic has been updated.
 */
package com.belratro.wado.ui.main.topic;

public interface TopicUpdateListener {
    public void onTopicUpdated();
}
