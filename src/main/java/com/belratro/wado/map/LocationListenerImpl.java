/*
 * Takes one location result for the LocationPresenter it was built with. A failed result only
 * shows an error message. A fix is copied into the presenter's displayed and own coordinates,
 * address, city and city code, and then the view hides its loading indicator and shows the
 * own-location marker.
 */
package com.belratro.wado.map;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.mapapi.LocationListener;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;
import com.wadoufdg.rthtjhc.R;

class LocationListenerImpl implements LocationListener {
    final LocationPresenter presenter;

    LocationListenerImpl(LocationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLocationChanged(GaodeMapLocationBean locationBean) {
        // Only location types 0 and 4 count as a fix. Any other type leaves the presenter's stored
        // values as they were and does not hide the loading indicator.
        if ((locationBean.getLocType() != 0) &&
                (locationBean.getLocType() != 4)) {
            //定位失败
            presenter.view.showMessage(WadoApplication.getInstance().getString(R.string.location_error_can_located));
            return;
        }

        //储存结果
        presenter.latitude = presenter.selfLatitude = locationBean.getLatitude();
        presenter.longitude = presenter.selfLongitude = locationBean.getLongitude();
        // The displayed and own positions both start at this fix, and the view is moved before
        // address and city are stored.
        presenter.view.updateLocation(presenter.latitude, presenter.longitude);
        presenter.address = locationBean.getAddress();
        presenter.city = locationBean.getCity();
        presenter.cityCode = locationBean.getCityCode();
        Logger.info(LocationPresenter.TAG, "first location latitude : " + presenter.latitude + ", longitude : " + presenter.longitude);
        presenter.view.hideLoading();
        presenter.view.showSelfLocation(presenter.selfLatitude, presenter.selfLongitude);
    }
}
