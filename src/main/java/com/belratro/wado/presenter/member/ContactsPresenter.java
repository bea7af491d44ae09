package com.belratro.wado.presenter.member;

/**
 * The phone book: which contacts have joined, and inviting the others.
 */
public interface ContactsPresenter {

    void loadContacts();

    void onJoinedUserClick(long userInfoId);

    void sendInvitation(String phoneNumber);

    void detachView();
}
