/**
 * Stand-in for the Easemob chat SDK's event listener: here it only hears of a new message from
 * another user, handed the message itself (see README, "Stand-ins"). Called on the thread that
 * delivered the message.
 */

package com.easemob;

import com.easemob.chat.EMMessage;

public interface EMEventListener {

    void onEvent(EMMessage message);
}
