package com.belratro.wado.presenter.login;

/**
 * The recommended users a new user may follow, a page at a time.
 */
public interface MasterListPresenter {

    /**
     * Loads page (of size users) of the users recommended at time.
     */
    void loadMasters(int page, int size, String time);

    /**
     * Shows the next page of recommended users, or the first after the last.
     */
    void changeList();

    void destroy();
}
