package com.belratro.wado.view.people;

import android.content.Context;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.TopicImageSizeBean;
import com.belratro.wado.model.models.UserBean;

import java.util.List;
import java.util.Map;

/**
 * A user's profile page, as PeoplePresenterImpl drives it.
 */
public interface PeopleDetailsView {

    void showLoading();

    void hideLoading();

    /**
     * Stops the list's refresh and load-more states.
     */
    void hideWaitingView();

    boolean isViewAvailable();

    Context getContext();

    void onUserLoaded(UserBean userBean);

    /**
     * page is the page that was asked for; imageSize holds the known topic image sizes by biu id.
     */
    void onTopicsLoaded(int page, List<BiuBean> data, Map<Long, TopicImageSizeBean> imageSize);

    void onNoMoreTopics();

    void setLoadMoreEnabled(boolean enabled);

    /**
     * A topic page request ended, with or without data.
     */
    void onLoadFinished();

    /**
     * The chat with the user can open; conversationId is the user's chat id.
     */
    void onChatReady(String conversationId);

    void openTopicDetail(long topicId, boolean withReply);

    void onTagClick(String tagName);

    void showErrorMessage(String errorMsg);

    void showToastMessage(String message);
}
