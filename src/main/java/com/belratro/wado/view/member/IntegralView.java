package com.belratro.wado.view.member;

import android.content.Context;

import com.belratro.wado.model.models.DailyStatisticsBean;

/**
 * The points screen, as MyIntegralPresenter drives it.
 */
public interface IntegralView {

    Context getContext();

    boolean isViewActive();

    void onLoadStart();

    void onLoadEnd();

    void onNoData();

    void showErrorMessage(String message);

    void showMessage(String message);

    /**
     * The available points; -1 when the backend has no value.
     */
    void showAvailableIntegral(long availableIntegral);

    void showDailyStatistics(DailyStatisticsBean dailyStatisticsBean);
}
