/*
 * Posts an ExitGroupEvent on the app's event bus when the group removed or destroyed is the one
 * this chat fragment shows. Events for other groups do nothing.
 */
package com.belratro.wado.ui.chat;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ExitGroupEvent;
import com.easemob.chat.GroupChangeListener;

/**
 * Closes the chat when the user leaves its group or the group is gone.
 */
class ChatGroupListener implements GroupChangeListener {
    private final ChatFragment fragment;

    ChatGroupListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        // groupId is the receiver of equals, so a null chat id on the fragment just fails the
        // match.
        if (groupId.equals(fragment.getChatId())) {
            EventBus.getInstance().post(new ExitGroupEvent());
        }
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        if (groupId.equals(fragment.getChatId())) {
            EventBus.getInstance().post(new ExitGroupEvent());
        }
    }
}
