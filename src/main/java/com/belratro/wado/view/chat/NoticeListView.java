package com.belratro.wado.view.chat;

import java.util.List;

/**
 * A list screen of the message centre (new fans, likes), as its presenter drives it.
 */
public interface NoticeListView<T> {

    boolean isFragmentActive();

    /**
     * A page of items: the first page replaces the list, later pages are appended.
     */
    void showItems(List<T> items, int page);

    void showMessage(String message);

    void openUserDetail(long userInfoId);

    void openTopicDetail(long biuId);
}
