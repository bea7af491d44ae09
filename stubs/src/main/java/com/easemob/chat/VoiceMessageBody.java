/**
 * Stand-in for the Easemob chat SDK's voice body: a recorded file and its length in seconds (see
 * README, "Stand-ins").
 */

package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

    private final int length;

    public VoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
