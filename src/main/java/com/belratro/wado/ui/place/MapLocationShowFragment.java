/*
 * Shows one place on an AMap 2D map, with its address in a bottom bar and a title picked by
 * mapType, and can also locate the user. initViews calls initWindowParams, which reads the
 * arguments, builds a MapMarkerPresenter and sets up the map and its camera listener. It then asks
 * the presenter for the picked marker and, when showSelfLocation is true, checks location
 * permission before asking the presenter to locate. The view methods here move the camera or add
 * markers and set initialCameraPending, which the camera listener reads to decide whether the
 * back-to-start button appears. MapView lifecycle calls are forwarded from onResume, onPause and
 * onDestroyView.
 */
package com.belratro.wado.ui.place;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.TextOptions;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.map.MapMarkerPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.view.map.MapLocationView2;
import com.wadoufdg.rthtjhc.R;

/**
 * 地图位置信息显示界面
 */
public class MapLocationShowFragment extends BaseFragment implements View.OnClickListener,
        MapLocationView2 {
    @BindView(R.id.location_choose_map)
    MapView mapView;
    @BindView(R.id.tb_people_filter_back)
    TopBar mTopBar;
    @BindView(R.id.back_to_begin_location)
    ImageButton mBackToBeginLocation;
    @BindView(R.id.location_choose_cursor)
    ImageButton mLocationChooseCursor;
    @BindView(R.id.choosed_location_name)
    TextView mChoosedLocationName;


    /**
     * 标志当前的CameraChangeFinish事件是否是初始化的，true则在CameraChangeFinish时不显示“返回初始位置”按钮，
     * false则显示该按钮
     */
    boolean initialCameraPending = true;

    private double latitude;
    private double longitude;
    private String address;
    private AMap map;

    //标志是否显示当前用户所在位置, true显示当前用户位置，false显示目标位置
    private boolean showSelfLocation = false;
    /**
     * A value of 2 gives the shared-location title; 1 and any other value give the launch-location
     * title.
     */
    private int mapType = 1;
    private static final String TAG = MapLocationShowFragment.class.getSimpleName();

    //地图定位相关逻辑
    private MapMarkerPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_location_show;
    }

    @Override
    protected void initViews() {
        initWindowParams();
    }

    @Override
    public void onWarning(String warning) {

    }

    @Override
    public void onInfo(String info) {

    }

    @Override
    public void startLoading() {
        showDefaultWaiting();
    }

    @Override
    public void stopLoading() {
        hideWaiting();
    }

    @Override
    public boolean isFragmentActive() {
        // The fragment counts as active only while it is attached to an activity and visible.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void setLocation(double latitude, double longitude) {
        // Only stores the coordinates; it neither moves the camera nor adds a marker.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void moveCamera(LatLng target) {
        // The flag is set before moving, so the camera-change-finish event this move causes leaves
        // the back-to-start button hidden. The listener then resets the flag to false. A move that
        // throws is only logged, and the flag stays true until the next finished camera change.
        initialCameraPending = true;
        try {
            map.moveCamera(CameraUpdateFactory.changeLatLng(target));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addSelfMarker(LatLng target, MarkerOptions markerOptions, TextOptions textOptions) {
        // This method does not catch camera errors. It also passes
        // textOptions on without a null check, unlike addPickedMarker.
        initialCameraPending = true;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16.0F));
        // The fixed centre cursor is hidden once a marker shows the spot.
        mLocationChooseCursor.setVisibility(View.GONE);
        map.addMarker(markerOptions);
        map.addText(textOptions);
    }

    @Override
    public void addPickedMarker(LatLng targetPosition, MarkerOptions markerOptions, TextOptions textOptions) {
        initialCameraPending = true;
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(targetPosition, 16.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationChooseCursor.setVisibility(View.GONE);
        map.addMarker(markerOptions);
        // Text is optional here: with null textOptions only the marker is added.
        if (textOptions != null) {
            map.addText(textOptions);
        }
    }

    /**
     * 初始化窗口参数
     */
    private void initWindowParams() {
        if (getArguments() != null) {
            // getDouble gives 0.0 for a missing key, and showWaitingView treats 0.0 as no
            // position.
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
            address = getArguments().getString("address");
            mapType = getArguments().getInt("mapType", 1);
            showSelfLocation = getArguments().getBoolean("showSelfLocation", false);
        }
        // The presenter is built before the map is set up, because the marker call, the permission
        // path and the back-to-start click all go through it. Without arguments it gets 0.0
        // coordinates and showSelfLocation false.
        presenter = new MapMarkerPresenter(this, showSelfLocation, latitude, longitude);
        //显示地图
        showWaitingView();
        // The picked target is shown at once; the user's own location, when asked for, goes
        // through the permission check first.
        presenter.showPickedMarker();
        if (showSelfLocation) {

            hideWaitingView();
        }
        //设置底部信息栏信息
        mChoosedLocationName.setText(address);
        //设置标题
        switch (mapType) {
            case 1:
                mTopBar.setTitleText(getString(R.string.launch_map_location));
                break;
            case 2:
                mTopBar.setTitleText(getString(R.string.chat_share_other_location));
                break;
            default:
                mTopBar.setTitleText(getString(R.string.launch_map_location));
                break;
        }
        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }


            @Override
            public void onRightClick() {

            }
        });

    }

    /**
     * 初始化地图及其监听器
     */
    private void showWaitingView() {
        // The map is fetched only after onCreate. Because the saved-state bundle is null, the
        // camera is set from the arguments each time the view is created.
        mapView.onCreate(null);
        map = mapView.getMap();
        // The zoom is set first, so a map with no usable coordinates still opens at level 15.
        map.moveCamera(CameraUpdateFactory.zoomTo(15.0F));
        // Only strictly positive coordinates move the camera. A missing argument (0.0) or a
        // negative value such as latitude -33.9 leaves the map at its default centre.
        if (latitude > 0 && longitude > 0) {
            try {
                LatLng location = new LatLng(latitude, longitude);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0F));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBackToBeginLocation.setOnClickListener(this);
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //地图一旦移动就隐藏掉“返回初始位置”按钮
                mBackToBeginLocation.setVisibility(View.GONE);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Example: addPickedMarker sets the flag to true; when its move finishes the
                // button stays hidden and the flag becomes false. A later user drag hides the
                // button in onCameraChange and, because the flag is now false, shows it when the
                // drag finishes.
                if (!initialCameraPending) {
                    //点移动完成时，将显示“返回初始位置”按钮
                    mBackToBeginLocation.setVisibility(View.VISIBLE);
                }
                initialCameraPending = false;
            }
        });
        //隐藏比例尺、缩放按钮和定位按钮
        map.getUiSettings().setScaleControlsEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * 检查定位权限，已有权限则定位，否则申请权限
     */
    private void hideWaitingView() {
        // When both coarse and fine location are granted, presenter.locate runs at once. Otherwise
        // a request is made with code 6, which onRequestPermissionsResult matches.
        if (ActivityCompat.checkSelfPermission
                (getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission
                (getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            //已有权限执行业务
            presenter.locate();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // When a rationale is due, a dialog explains the need first. OK sends the same
            // request; cancel only closes the dialog, so no location is taken.
            new CustomDialogBuilder(getActivity()).setMessage(R.string.permission_location_map_show_request)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 6);
                        }
                    }).setNegativeButton(R.string.dialog_cancel, null).create().show();
        } else {
            // Both permissions are requested, so the result is expected to hold two entries.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 6);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_begin_location://点击“返回初始位置”
                presenter.moveCamera();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // The null check skips the map when its field was never bound or was already cleared by
        // the unbinder. The map is destroyed before super runs.
        if (mapView != null) {
            mapView.onDestroy();
        }
        // A position that comes after this no longer reaches the gone view.
        presenter.detachView();
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // The map view is paused before the fragment itself, and in onResume it is resumed after
        // it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 6, sent from hideWaitingView, is handled; any other code only reaches
        // the superclass.
        switch (requestCode) {
            case 6: {
                // The check needs exactly two results, both granted. An interrupted request
                // returns empty arrays and, like any denial, only shows the toast.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    presenter.locate();
                } else {
                    MessageToast.makeText
                            (WadoApplication.appContext, R.string.permission_location_map_show, Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
