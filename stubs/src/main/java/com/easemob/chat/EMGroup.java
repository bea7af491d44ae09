/**
 * Stand-in for the Easemob chat SDK's group: its name and member count (see README, "Stand-ins").
 */

package com.easemob.chat;

public class EMGroup {

    private final String groupName;

    private final int affiliationsCount;

    EMGroup(String groupName, int affiliationsCount) {
        this.groupName = groupName;
        this.affiliationsCount = affiliationsCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getAffiliationsCount() {
        return affiliationsCount;
    }
}
