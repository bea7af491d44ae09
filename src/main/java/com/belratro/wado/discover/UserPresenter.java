package com.belratro.wado.discover;

/**
 * Presenter of a paged list of VIP users.
 */
public interface UserPresenter {

    void loadUsers(int page, int size);

    void destroy();
}
