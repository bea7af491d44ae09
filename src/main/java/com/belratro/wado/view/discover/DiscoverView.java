package com.belratro.wado.view.discover;

import android.content.Context;

import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.BiuBean;

import java.util.List;

/**
 * The Discover tab (DiscoverHomeFragment), fed by presenter.discover.DiscoverPresenter.
 */
public interface DiscoverView {

    void hideLoading();

    /**
     * A first page: replaces the list.
     */
    void setBius(List<BiuBean> bius);

    /**
     * A further page, requested after sinceId.
     */
    void appendBius(long sinceId, List<BiuBean> bius);

    void showEmpty();

    /**
     * The city's banner advertisements; null after an error.
     */
    void showCityContent(List<AdvertisementBean> advertisements);

    void showError(String message);

    void showMessage(String message);

    boolean isAttachedAndVisible();

    Context getContext();
}
