package com.belratro.wado.model.models;

import java.util.Map;

/**
 * A row of the recommended users: a recommended user, or a joined contact (type tells).
 */
public class SquareRecommendUserListItem {

    public int type;

    public UserBean recommendUser;

    public UserBean contactUser;

    public JoinedLinkManBean joinedLinkManBean;

    public Map<String, SquareRecommendUserListItem> contactUserMap;
}
