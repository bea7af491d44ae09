package com.belratro.wado.model.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A PK reply (a picture answering a topic) waiting to be published.
 */
public class LaunchPkJobBean implements Serializable {

    public long biuId;

    public long topicId;

    public long replyId;

    public String userName;

    public String replyImageUri;

    public int bitmapWidth;

    public int bitmapHeight;

    public int coverType;

    public int blockType;

    public double duration;

    public String category;

    public String dialog;

    public ArrayList<StickerBean> usedStickers;
}
