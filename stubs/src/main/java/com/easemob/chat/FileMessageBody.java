/**
 * Stand-in for the Easemob chat SDK's body of a message that carries a file: the file stays where
 * it is on this device, so its local path is also its remote address (see README, "Stand-ins").
 */

package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

    final String localUrl;

    final String fileName;

    FileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
        fileName = file.getName();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return localUrl;
    }
}
