/*
 * Carries one masterpiece cover: the biu it shows and its image url, plus the collection id and
 * title that the cover leads to.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * A masterpiece biu's cover.
 */
public class MasterpieceBean implements Serializable {

    private long biuId;

    private String imageUrl;

    public long getBiuId() {
        return biuId;
    }

    public void setBiuId(long biuId) {
        this.biuId = biuId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The square's "精选" collection this cover opens, and its title.
     */
    private long masterpieceId;

    /**
     * masterpieceId and title have getters but no setters, so code outside this class can read
     * them but cannot change them through its methods.
     */
    private String title;

    public long getMasterpieceId() {
        return masterpieceId;
    }

    public String getTitle() {
        return title;
    }
}
