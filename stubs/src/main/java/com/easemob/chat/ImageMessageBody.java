/**
 * Stand-in for the Easemob chat SDK's image body (see README, "Stand-ins").
 */

package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    /**
     * Whether the full picture, not a smaller copy, is sent; every copy here stays on this device.
     */
    private boolean sendOriginalImage;

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }
}
