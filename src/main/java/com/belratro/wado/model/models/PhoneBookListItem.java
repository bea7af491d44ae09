package com.belratro.wado.model.models;

import java.util.Map;

/**
 * A row of the phone-book list: a contact, or a contact who has joined (type tells).
 */
public class PhoneBookListItem {

    public int type;

    public ContactsBean contactsBean;

    public UserBean contactUser;

    public JoinedLinkManBean joinedLinkManBean;

    public Map<String, PhoneBookListItem> contactUserMap;
}
