/*
 * readContacts builds an ordered map of the phone's contacts, keyed by cleaned number.
 * loadContacts sends every key to matchContacts as one comma-separated string. It turns each
 * matched user into a joined item and each contact left over into an invite item. Joined items
 * come first, and their count goes to the view as the position where invitations start. The
 * callbacks do nothing once detachView has cleared the view.
 */
package com.belratro.wado.presenter.member;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.belratro.wado.model.models.ContactsBean;
import com.belratro.wado.model.models.JoinedLinkManBean;
import com.belratro.wado.model.models.PhoneBookListItem;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.view.member.ContactsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads the phone's contacts, asks the backend which of them have joined, and lists the joined
 * ones (to follow) before the others (to invite by SMS).
 */
public class ContactsPresenterImpl implements ContactsPresenter {

    private ContactsView view;

    public ContactsPresenterImpl(ContactsView view) {
        this.view = view;
    }

    /**
     * The contacts with a phone number, by number with spaces and dashes taken out.
     */
    private Map<String, ContactsBean> readContacts() {
        // LinkedHashMap keeps the cursor's order. A second contact with the same cleaned number
        // replaces the first one's entry but keeps the first one's position.
        Map<String, ContactsBean> contacts = new LinkedHashMap<>();
        Cursor cursor = view.getContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor counts as no contacts, which loadContacts shows as an empty list.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                // Rows without a number are skipped, so such contacts are neither matched nor
                // invited.
                if (number == null) {
                    continue;
                }
                ContactsBean contact = new ContactsBean();
                contact.contactName = cursor.getString(0);
                // Spaces and dashes are removed, so "138 0000-1111" becomes "13800001111". This
                // cleaned form is both the key sent to the backend and the key looked up when
                // matching.
                contact.phoneNumber = number.replaceAll("[\\s-]", "");
                contacts.put(contact.phoneNumber, contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    @Override
    public void loadContacts() {
        final Map<String, ContactsBean> contacts = readContacts();
        if (contacts.isEmpty()) {
            view.onEmptyList();
            return;
        }
        view.onPageShow();
        StringBuilder phones = new StringBuilder();
        for (String phone : contacts.keySet()) {
            // Adds a comma before every key but the first, so keys a, b and c give "a,b,c".
            phones.append(phones.length() == 0 ? "" : ",").append(phone);
        }
        Map<String, String> body = new HashMap<>();
        body.put("phones", phones.toString());
        RestClient.create(MemberService.class).matchContacts(body, new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> users, Response response) {
                if (view == null || !view.isViewAlive()) {
                    return;
                }
                view.onPageHide();
                List<PhoneBookListItem> items = new ArrayList<>();
                Map<String, PhoneBookListItem> joinedByUser = new HashMap<>();
                for (UserBean user : users) {
                    // Removing the matched contact leaves only unjoined contacts in the map for
                    // the invite part below. If the returned number is not a key, contact is null
                    // and the user's own name is used.
                    ContactsBean contact = contacts.remove(user.getPhoneNum());
                    PhoneBookListItem item = new PhoneBookListItem();
                    item.type = 1;
                    item.contactUser = user;
                    item.joinedLinkManBean = new JoinedLinkManBean();
                    item.joinedLinkManBean.setContactName(contact == null ? user.getUserName() : contact.contactName);
                    item.joinedLinkManBean.setPhoneNumber(user.getPhoneNum());
                    item.joinedLinkManBean.setUserInfoId(user.getUserInfoId());
                    // All joined items share this one map, keyed by user id as a string and filled
                    // as the loop goes.
                    item.contactUserMap = joinedByUser;
                    joinedByUser.put(String.valueOf(user.getUserInfoId()), item);
                    items.add(item);
                }
                // The count of joined items, which is also the index of the first invite item.
                view.setInvitationPosition(items.size());
                for (ContactsBean contact : contacts.values()) {
                    PhoneBookListItem item = new PhoneBookListItem();
                    item.type = 0;
                    item.contactsBean = contact;
                    items.add(item);
                }
                view.addContacts(items);
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null && view.isViewAlive()) {
                    view.onPageHide();
                    view.showErrorToast(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onJoinedUserClick(long userInfoId) {
        view.openPeopleDetails(userInfoId);
    }

    @Override
    public void sendInvitation(String phoneNumber) {
        view.sendInvitationSms(phoneNumber);
    }

    @Override
    public void detachView() {
        view = null;
    }
}
