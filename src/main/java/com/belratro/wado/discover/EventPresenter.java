package com.belratro.wado.discover;

/**
 * Presenter of the special events list.
 */
public interface EventPresenter {

    void loadEvents(int page);

    void onItemClick(int position);

    void destroy();
}
