/*
 * Pairs a profession tag's text and checked flag with the TextView that draws it and a text colour
 * to apply to it. Keeping the flag beside the view lets a holder look up and restyle the right
 * view for a tag. Unlike most of its sibling beans, it is not Serializable.
 */
package com.belratro.wado.model.models;

import android.widget.TextView;

/**
 * A profession tag of the tag selector and the view that shows it.
 */
public class ProfessionTagBean {

    private String tag;

    private boolean check;

    /**
     * This is a live view reference, so while a bean is kept, this view and its Context stay
     * reachable and cannot be collected.
     */
    private TextView tagTextView;

    private int tagTextColor;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public TextView getTagTextView() {
        return tagTextView;
    }

    public void setTagTextView(TextView tagTextView) {
        this.tagTextView = tagTextView;
    }

    public int getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(int tagTextColor) {
        this.tagTextColor = tagTextColor;
    }
}
