package com.belratro.wado.view.member;

import android.content.Context;

import com.belratro.wado.model.models.PhoneBookListItem;

import java.util.List;

/**
 * The phone book screen, as ContactsPresenterImpl drives it.
 */
public interface ContactsView {

    Context getContext();

    boolean isViewAlive();

    /**
     * Contacts are being matched; onPageHide follows.
     */
    void onPageShow();

    void onPageHide();

    /**
     * Joined contacts first (type 1), then the ones to invite (type 0).
     */
    void addContacts(List<PhoneBookListItem> contactsList);

    /**
     * The row where the invitation header shows.
     */
    void setInvitationPosition(int position);

    void onEmptyList();

    void sendInvitationSms(String phoneNumber);

    void openPeopleDetails(long userInfoId);

    void showToast(String text);

    void showErrorToast(String text);
}
