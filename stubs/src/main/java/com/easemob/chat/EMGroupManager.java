/**
 * Stand-in for the Easemob chat SDK's group manager: the groups this device's user belongs to, and
 * the listeners told when one is left (see README, "Stand-ins").
 */

package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> groups = new HashMap<>();

    private final List<GroupChangeListener> listeners = new ArrayList<>();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * The group with this id, or null when the user is in no such group.
     */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }
}
