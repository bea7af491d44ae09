/*
 * Holds two positions for a map view and asks the view to draw them. The displayed (picked)
 * position is given at construction and feeds moveCamera and showPickedMarker. The user's own
 * position is filled in later by the location request that locate() starts, and showSelfMarker
 * draws it. Both own-position fields stay 0.0 until a fix arrives, so calling showSelfMarker
 * earlier places that marker at 0,0.
 */
package com.belratro.wado.map;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.TextOptions;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.view.map.MapLocationView2;
import com.belratro.wado.common.mapapi.LocationHelper;
import com.belratro.wado.common.mapapi.LocationListener;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;
import com.wadoufdg.rthtjhc.R;

public class MapMarkerPresenter implements MapPresenter {

    MapLocationView2 view;
    /**
     * When true, showPickedMarker puts a text label on the picked marker; the constructor always
     * overwrites this default.
     */
    boolean showLabel = false;

    public MapMarkerPresenter(MapLocationView2 view, boolean showLabel, double latitude, double longitude) {
        attachView(view);
        this.showLabel = showLabel;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void detachView() {
        // After this, moveCamera and the show*Marker methods need attachView first; a late
        // locate() result only keeps the position.
        view = null;
    }

    public void attachView(MapLocationView2 view) {
        this.view = view;
    }

    /**
     * 自己的位置
     */
    double selfLatitude;
    double selfLongitude;

    /**
     * 显示的位置
     */
    double longitude;
    double latitude;

    /**
     * 显示地图的位置
     */
    public void moveCamera() {
        LatLng latLng = new LatLng(latitude, longitude);
        view.moveCamera(latLng);
    }

    //进行定位
    public void locate() {
        //进行定位
        LocationHelper
                .requestLocation(new LocationListener() {
                    @Override
                    public void onLocationChanged(GaodeMapLocationBean locationBean) {
                        // Only location types 0 and 4 are a fix; a failed result is skipped.
                        if (locationBean.getLocType() != 0 && locationBean.getLocType() != 4) {
                            return;
                        }
                        selfLatitude = locationBean.getLatitude();
                        selfLongitude = locationBean.getLongitude();
                        //显示自己的位置图标
                        if (view != null) {
                            // The request can complete after detachView, so the marker is drawn
                            // only while a view is attached. The stored position is kept either
                            // way.
                            showSelfMarker();
                        }
                    }
                }, 10000);
    }


    //显示图标
    public void showPickedMarker() {
        LatLng pickLatLng = new LatLng(latitude, longitude);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(pickLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_choose_cursor));
        // The picked marker and its label use z-index 5, above the own-location marker and label
        // at 4, so the picked one is drawn on top where they overlap.
        markerOptions.zIndex(5);

        //地点文字
        TextOptions textOptions = null;
        // Without a label, textOptions stays null and the view receives null for the text.
        if (showLabel) {
            textOptions = new TextOptions();
            textOptions.position(pickLatLng);
            textOptions.text(WadoApplication.getInstance().getResources().getString(R.string.chat_share_other_location));
            textOptions.fontSize(35);
            textOptions.fontColor(WadoApplication.getInstance().getResources().getColor(R.color.base_color));
            textOptions.zIndex(5);
        }

        view.addPickedMarker(pickLatLng, markerOptions, textOptions);
    }

    //显示自己位置的图标
    public void showSelfMarker() {
        LatLng selfLatLng = new LatLng(selfLatitude, selfLongitude);
        // Unlike the picked marker, the own-location marker always gets a label.
        MarkerOptions markerOptions = new MarkerOptions().position(selfLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.self_location)).zIndex(4);
        TextOptions textOptions = new TextOptions().position(selfLatLng).text(WadoApplication.getInstance().getResources().getString(R.string.chat_my_location)).fontSize(35).zIndex(4).fontColor(WadoApplication.getInstance().getResources().getColor(R.color.chat_self_location_name));
        view.addSelfMarker(selfLatLng, markerOptions, textOptions);
    }
}
