/*
 * Carries the four strings a share card needs: title, description, image url and link. The getters
 * and setters do no checks, so any field the caller never sets stays null.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * What a share shows: title, description, picture and link.
 */
public class ShareBriefBean implements Serializable {

    private String title;

    private String desc;

    private String imgUrl;

    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
