package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A category as the category chooser lists it.
 */
public class CategorySearchBean implements Serializable {

    public long categoryId;

    public String title;

    public int specialStatus;
}
