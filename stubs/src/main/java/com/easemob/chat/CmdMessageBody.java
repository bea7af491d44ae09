/**
 * Stand-in for the Easemob chat SDK's command body: a message that tells the app of something
 * (its action) instead of being shown in a chat (see README, "Stand-ins").
 */

package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
