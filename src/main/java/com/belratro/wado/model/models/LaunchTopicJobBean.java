/*
 * Holds everything needed to publish one biu as a Serializable job: the upload file path, the
 * picture size, block and cover types, share choices and two string maps of topic and biu details.
 * Every field is public, with no checks and no defaults beyond Java's zeros and nulls.
 */
package com.belratro.wado.model.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A biu waiting to be published, kept until its upload is done.
 */
public class LaunchTopicJobBean implements Serializable {

    public long id;

    public long userId;

    public long biuId;

    public String uploadFilePath;

    public int bitmapWidth;

    public int bitmapHeight;

    public int coverType;

    public int status;

    public int blockType;

    public double duration;

    public boolean shareWeixin;

    public boolean shareQq;

    public Map<String, String> topicInfo;

    public Map<String, String> biuInfo;

    public ArrayList<StickerBean> usedStickers;
}
