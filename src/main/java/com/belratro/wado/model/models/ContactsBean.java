package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A contact of the phone book.
 */
public class ContactsBean implements Serializable {

    public String contactName;

    public String phoneNumber;

    public String avatarUrl;
}
