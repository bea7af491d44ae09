package com.belratro.wado.view.discover;

import android.content.Context;

import com.belratro.wado.model.models.CategoryBean;

import java.util.List;

/**
 * The special events list (SpecialEventFragment), fed by discover.EventPresenterImpl. The lists
 * hold the status title rows (titleType 2, 1, 0) before the events under them (titleType -1).
 */
public interface EventView {

    void showProgress();

    void hideProgress();

    boolean isActive();

    void onNoMoreData();

    void onItemClick(int position);

    void showEvents(List<CategoryBean> events);

    void appendEvents(List<CategoryBean> events, int page);

    void showError(String message);

    void showToast(String message);

    Context getContext();
}
