/*
 * Runs two requests one after the other: getIntegral for the points, then, only after it succeeds,
 * getDailyStatistics for the day's tasks. The single onLoadStart is matched by one onLoadEnd from
 * whichever callback ends the chain. onDestroy clears the view, and every callback checks active()
 * so that late answers are dropped.
 */
package com.belratro.wado.presenter.member;

import com.belratro.wado.model.models.DailyStatisticsBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.model.rest.service.ProfileService;
import com.belratro.wado.view.member.IntegralView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads a user's available points (their experience), then the daily tasks done, for the points
 * screen.
 */
public class MyIntegralPresenter {

    private IntegralView view;

    public MyIntegralPresenter(IntegralView view) {
        this.view = view;
    }

    private boolean active() {
        return view != null && view.isViewActive();
    }

    public void loadData(final long userInfoId) {
        view.onLoadStart();
        RestClient.create(ProfileService.class).getIntegral(userInfoId, new Callback<UserBean>() {
            @Override
            public void success(UserBean user, Response response) {
                if (!active()) {
                    return;
                }
                // A null user is shown as -1 points, and the statistics are still requested.
                view.showAvailableIntegral(user == null ? -1 : user.getExperience());
                // Started only from the first success, so a failure of the points request skips
                // the statistics entirely.
                RestClient.create(MemberService.class).getDailyStatistics(userInfoId, new Callback<DailyStatisticsBean>() {
                    @Override
                    public void success(DailyStatisticsBean statistics, Response response) {
                        if (active()) {
                            view.onLoadEnd();
                            // A null body shows the no-data state instead of empty statistics.
                            if (statistics == null) {
                                view.onNoData();
                            } else {
                                view.showDailyStatistics(statistics);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (active()) {
                            view.onLoadEnd();
                            view.showErrorMessage(error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                if (active()) {
                    view.onLoadEnd();
                    view.showErrorMessage(error.getMessage());
                }
            }
        });
    }

    public void onDestroy() {
        view = null;
    }
}
