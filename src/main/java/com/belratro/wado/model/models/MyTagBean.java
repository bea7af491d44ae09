package com.belratro.wado.model.models;

/**
 * How a category of the current user is drawn: a colour and the character shown.
 */
public class MyTagBean {

    private int backgroundColor;

    private String tagAbbreviation;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTagAbbreviation() {
        return tagAbbreviation;
    }

    public void setTagAbbreviation(String tagAbbreviation) {
        this.tagAbbreviation = tagAbbreviation;
    }
}
