package com.belratro.wado.view.member;

import com.belratro.wado.model.models.BiuBean;

import java.util.List;

/**
 * A paged list of topics: mine, the ones I liked, or a feed of the square.
 */
public interface TopicListView {

    boolean isViewActive();

    /**
     * One page; page 0 replaces the list. An empty page ends the paging.
     */
    void onTopicsLoaded(List<BiuBean> topics, int page);

    void onLoadFailed(String message);
}
