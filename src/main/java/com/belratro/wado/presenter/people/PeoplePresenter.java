package com.belratro.wado.presenter.people;

import com.belratro.wado.navigation.TopicActionListener;

/**
 * Loads one user's profile and topics for PeopleDetailsView, and answers the taps on the topic
 * rows.
 */
public interface PeoplePresenter extends TopicActionListener {

    void loadUser();

    /**
     * Loads topic page page (0 is the first).
     */
    void loadTopics(int page);

    void openChat();

    void detach();
}
