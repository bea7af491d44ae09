package com.belratro.wado.common.Bus.data.discover;

import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.BiuBean;

import java.util.List;

/**
 * A page of the latest bius (requestType 1) or the city's content (requestType 2).
 */
public class DiscoverHomeEvent {

    public Throwable error;

    public int requestType;

    public long sinceId;

    public List<BiuBean> bius;

    public List<AdvertisementBean> cityContent;
}
