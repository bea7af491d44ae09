package com.belratro.wado.view.member;

import android.content.Context;

import com.belratro.wado.model.models.ReplyBiuBean;

import java.util.List;

/**
 * The replies-to-me list, as MyReplyTopicPresenterImpl drives it.
 */
public interface MyReplyTopicView {

    Context getContext();

    boolean isViewActive();

    void onLoadStart();

    void onLoadEnd();

    /**
     * Page 0, replacing the list.
     */
    void onDataLoaded(List<ReplyBiuBean> replies);

    void onMoreDataLoaded(List<ReplyBiuBean> replies);

    /**
     * An empty page: the end of the list, or nothing at all on page 0.
     */
    void onDataEmpty();

    void onLoadFailed(String message);

    void showErrorToast(String message);

    /**
     * Stops the refresh indicators.
     */
    void hideWaitingView();
}
