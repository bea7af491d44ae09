/**
 * Stand-in for the Easemob chat SDK's group listener: told when this device's user leaves a group
 * (see README, "Stand-ins").
 */

package com.easemob.chat;

public interface GroupChangeListener {

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
