package com.belratro.wado.common.mapapi;

import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;

/**
 * Told the result of a location request.
 */
public interface LocationListener {

    void onLocationChanged(GaodeMapLocationBean location);
}
