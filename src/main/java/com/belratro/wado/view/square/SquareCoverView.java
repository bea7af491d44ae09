package com.belratro.wado.view.square;

import com.belratro.wado.model.models.MasterpieceBean;

import java.util.List;

/**
 * The square's "精选" cover list, as SquareCoverPresenterImpl drives it.
 */
public interface SquareCoverView {

    boolean isActive();

    void startLoading();

    void stopLoading();

    /**
     * Page 0, replacing the list.
     */
    void showChoices(List<MasterpieceBean> masterpieces);

    void appendChoices(List<MasterpieceBean> masterpieces);

    /**
     * Nothing to show: the no-data prompt.
     */
    void hideWaitingView();

    /**
     * A later page came back empty.
     */
    void stopRefreshing();

    void showErrorMessage(String message);

    void showMessage(String message);

    void openChoice(long masterpieceId, String overtitle);
}
