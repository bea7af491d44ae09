/*
 * Carries a biu id and its topic picture's width and height as ints. To get the aspect ratio,
 * convert to a floating type before dividing: 1080 over 1440 gives 0.75, but int division gives 0.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;

/**
 * The size of a topic's picture.
 */
public class TopicImageSizeBean implements Serializable {

    private long biuId;

    private int imageWidth;

    private int imageHeight;

    public long getBiuId() {
        return biuId;
    }

    public void setBiuId(long biuId) {
        this.biuId = biuId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
