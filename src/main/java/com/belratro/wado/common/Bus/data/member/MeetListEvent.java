package com.belratro.wado.common.Bus.data.member;

import com.belratro.wado.model.models.UserBean;

import java.util.List;

/**
 * A result of MeetModel: one page of the following or fans list, an alias change, or the user
 * asked for to open a chat.
 */
public class MeetListEvent {

    public Throwable error;

    /**
     * With an error: whether the view is also told the load failed.
     */
    public boolean needReset;

    public int page;

    public boolean append;

    public List<UserBean> followings;

    public List<UserBean> followers;

    public boolean aliasModified;

    public int aliasPosition;

    public String alias;

    public UserBean chatUser;

    public String chatName;

    public long cardId;

    public String greeting;

    public int clickNum;
}
