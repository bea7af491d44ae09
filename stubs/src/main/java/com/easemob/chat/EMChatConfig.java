/**
 * Stand-in for the Easemob chat SDK's configuration: where message files are stored. The files of
 * this device's messages stay on it, so the address is empty and file paths are used as they are
 * (see README, "Stand-ins").
 */

package com.easemob.chat;

public class EMChatConfig {

    private static final EMChatConfig INSTANCE = new EMChatConfig();

    public static EMChatConfig getInstance() {
        return INSTANCE;
    }

    public String getStorageUrl() {
        return "";
    }
}
