/*
 * Lets the user pick a place on an AMap 2D map, either from the points of interest near the map
 * centre or from a keyword search, and then send it through a presenter. initViews runs
 * initArguments, initViews3 and bindListeners in that order. Reading the arguments creates the
 * LocationPresenter, the map is then created and either centred or a location fix is requested,
 * and only after that are the listeners attached. When the camera settles, the new target goes to
 * the presenter and the nearby list reloads. The MapLocationView callbacks share the paging flags
 * loadingMore, noMoreData, pageIndex, poiLoading and searchLoading with the two scroll listeners.
 * MapView lifecycle calls and the window's soft input mode are set on entry and restored on exit.
 */
package com.belratro.wado.ui.place;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.map.LocationPresenter;
import com.belratro.wado.map.MapLocationPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.map.MapLocationView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class MapLocationChooseFragment extends BaseFragment implements View.OnClickListener, MapLocationView {
    private static final String TAG = MapLocationChooseFragment.class.getSimpleName();

    @BindView(R.id.fragment_map_location_container)
    LinearLayout mMapLocationContainer;

    @BindView(R.id.location_choose_map)
    MapView mapView;

    @BindView(R.id.left_back_button_ly)
    RippleView mLeftBackButton;

    @BindView(R.id.location_page_title)
    TextView mPageTitle;

    @BindView(R.id.btn_location_send)
    Button mSendLocation;

    @BindView(R.id.btn_location_send_ly)
    RippleView mSendLocationRipple;

    @BindView(R.id.back_to_begin_location)
    ImageButton mBackToBeginLocation;

    @BindView(R.id.query)
    EditText mQuertLocation;

    @BindView(R.id.search_clear)
    ImageButton mClearSearchText;

    @BindView(R.id.search_hint_icon)
    ImageView mSearchHintIcon;

    @BindView(R.id.search_hint_txt)
    TextView mHintText;

    @BindView(R.id.poi_list_to_choose)
    ListView mPoiListToChoose;

    @BindView(R.id.location_search_result_list)
    ListView mLocationSearchResult;

    @BindView(R.id.location_choose_view)
    LinearLayout mLocationChooseView;

    @BindView(R.id.data_empty_view)
    LinearLayout mDataEmptyView;

    @BindView(R.id.location_search_view)
    RelativeLayout mLocationSearchView;


    /**
     * Created in initArguments from the argument values. It must exist before initViews3, because
     * both showSelfLocation and checkLocationPermission call it.
     */
    MapLocationPresenter presenter;

    /**
     * Created lazily by the first showPoiList call and bound to poiList itself. Because of that,
     * poiList is cleared and refilled in place and never replaced.
     */
    PoiListAdapter poiAdapter;
    private PoiListAdapter searchAdapter;

    private double longitude;
    private double latitude;
    private String roughAddress;
    private String eventCity;
    private String address;

    int eventType;

    /**
     * Both lists are allocated once in initArguments, and the adapters later keep references to
     * them. Their contents change with clear and addAll, so the adapters and the presenter keep
     * seeing the same list objects.
     */
    List<PoiItem> poiList;
    List<PoiItem> searchResults;

    private AMap aMap;
    private InputMethodManager inputMethodManager;
    /**
     * Set when a nearby row is tapped. If that selection moves the camera, the following
     * onCameraChangeFinish skips loadPois and keeps the list the user picked from. It is reset
     * after every finished camera move.
     */
    boolean poiClicked;

    /**
     * True while the camera is being moved by code (initial centring, showSelfLocation,
     * moveToInitialLocation). The next finished move then leaves the return button hidden, and
     * clears the flag.
     */
    boolean locationPending = true;

    /**
     * A value of 2 selects the share-my-location title. A value of 1, or any other value, selects
     * the choose-location title.
     */
    private int mapType = 1; // default choose location


    /**
     * Without arguments the coordinates stay 0.0 and the strings stay null. The presenter is still
     * built from those values. A missing "eventType" reads as 0, which also turns off POI paging
     * in the scroll listener.
     */
    private void initArguments() {
        if (getArguments() != null) {
            roughAddress = getArguments().getString("roughAddress");
            eventCity = getArguments().getString("eventCity");
            latitude = getArguments().getDouble("latitude");
            longitude = getArguments().getDouble("longitude");
            address = getArguments().getString("address");

            mapType = getArguments().getInt("mapType", 1);

            eventType = getArguments().getInt("eventType");

        }
        poiClicked = false;
        poiList = new ArrayList<>();
        searchResults = new ArrayList<>();
        presenter = new LocationPresenter(this, address, roughAddress, latitude, longitude, eventCity);
    }

    /**
     * initMap must run first because showSelfLocation moves aMap. A non-empty roughAddress means
     * the caller already has a place, so the map centres on the argument coordinates and no
     * permission is requested.
     */
    private void initViews3() {
        initMap();
        if (roughAddress != null && !roughAddress.equals("")) {
            showSelfLocation(latitude, longitude);
        } else {
            checkLocationPermission();
        }
        switch (mapType) {
            case 1:
                mPageTitle.setText(getString(R.string.launch_map_location_choose));
                break;
            case 2:
                mPageTitle.setText(getString(R.string.chat_share_my_location));
                break;
            default:
                mPageTitle.setText(getString(R.string.launch_map_location_choose));
                break;
        }
        mHintText.setText(R.string.location_search_hint);
        // While the search adapter has no rows, the list shows mDataEmptyView instead.
        // hideWaitingView relies on this when it empties the results.
        mLocationSearchResult.setEmptyView(mDataEmptyView);

        // ADJUST_PAN keeps the map from being resized when the keyboard opens. onDestroyView
        // switches the window back to ADJUST_RESIZE.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    /**
     * bind  view listeners
     */
    private void bindListeners() {

        mMapLocationContainer.setOnClickListener(this);
        mBackToBeginLocation.setOnClickListener(this);
        mClearSearchText.setOnClickListener(this);


        mPoiListToChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The flag is set before selectPoi, so any camera move that the selection causes
                // sees it and does not reload the list being tapped.
                poiClicked = true;

                presenter.setPoi(null);
                presenter.selectPoi(poiList.get(position));

                poiAdapter.setSelectedPosition(position);
            }
        });
        mLocationSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                presenter.setPoi(searchResults.get(position));
                // Clearing the text fires onTextChanged with an empty string. That switches back
                // to the nearby list and calls setSearching(false), after the presenter was given
                // the chosen result.
                mQuertLocation.getText().clear();
                presenter.selectPoi(searchResults.get(position));
            }
        });
        mQuertLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Text made only of whitespace counts as empty. Any other edit restarts the search
                // at page 0 with the untrimmed text, and remembers that text in searchKeyword for
                // later pages.
                if ((s.toString().trim()).length() > 0) {
                    showDefaultWaiting();
                    mLocationSearchView.setVisibility(View.VISIBLE);
                    mLocationChooseView.setVisibility(View.GONE);
                    mSearchHintIcon.setVisibility(View.GONE);
                    mClearSearchText.setVisibility(View.VISIBLE);
                    mHintText.setVisibility(View.INVISIBLE);
                    presenter.setSearching(true);
                    pageIndex = 0;
                    presenter.searchPois(s.toString(), pageIndex);
                    searchKeyword = s.toString();
                } else {
                    mSearchHintIcon.setVisibility(View.VISIBLE);
                    mHintText.setVisibility(View.VISIBLE);
                    mClearSearchText.setVisibility(View.INVISIBLE);
                    mLocationSearchView.setVisibility(View.GONE);
                    mLocationChooseView.setVisibility(View.VISIBLE);
                    presenter.setSearching(false);
                }
                // After any edit the next showSearchResults replaces the list instead of appending
                // to it.
                loadingMore = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mPoiListToChoose.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load more POIs once the last item becomes visible, except for event types 0 and 1
                if (!poiLoading && eventType != 0 && eventType != 1
                        && totalItemCount != 0
                        && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    showDefaultWaiting();
                    poiLoading = true;
                    presenter.loadPois();
                }
            }
        });

        mLocationSearchResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // request the next search page once the last item becomes visible
                if (!searchLoading && !noMoreData
                        && totalItemCount != 0
                        && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                    showDefaultWaiting();
                    searchLoading = true;
                    loadingMore = true;
                    pageIndex++;
                    presenter.searchPois(searchKeyword, pageIndex);
                }
            }
        });

        // Both ripple listeners send their button to onClick only after the animation ends, and
        // then hide the keyboard.
        mLeftBackButton.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mLeftBackButton);
                initWindowParams();
            }
        });

        mSendLocationRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mSendLocation);
                initWindowParams();
            }
        });

        // Tapping the map only hides the keyboard. It does not select a place.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                initWindowParams();
            }
        });
    }

    /**
     * Recentres on the stored coordinates, which updateLocation may have changed since the
     * arguments were read. The zoom level is kept. Setting locationPending keeps the return button
     * hidden after this move.
     */
    private void moveToInitialLocation() {
        locationPending = true;
        try {
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } catch (Exception e) {
            Logger.error(TAG, "move back to init location fail.", e);
        }
    }

    private void initMap() {
        // onCreate must run before getMap. Passing null means no saved map state is restored.
        mapView.onCreate(null);
        aMap = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        // Only strictly positive values pass this check. For example, 31.2 and 121.5 centre the
        // map, but a latitude of -33.9, or the 0.0 defaults, keep the default centre at zoom 15.
        if (latitude > 0 && longitude > 0) {
            try {
                LatLng ltl = new LatLng(latitude, longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ltl, 15));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mapView.setLongClickable(true);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                // Hidden for the whole time the camera moves. onCameraChangeFinish decides whether
                // it comes back.
                mBackToBeginLocation.setVisibility(View.GONE);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                try {
                    // The presenter gets the new target before loadPois, so the list is loaded for
                    // the settled centre. Any exception in this block is swallowed, which also
                    // skips the flag resets below.
                    presenter.onCameraTargetChanged(cameraPosition.target);
                    if (!poiClicked) {
                        presenter.loadPois();
                    }
                    // For example, after showSelfLocation the first finish leaves the button
                    // hidden and clears locationPending. A later drag by the user then shows it.
                    if (!locationPending) {
                        mBackToBeginLocation.setVisibility(View.VISIBLE);
                    }
                    locationPending = false;
                    poiClicked = false;
                    initWindowParams();
                } catch (Exception e) {
                }
            }
        });

        // The built-in scale, zoom and my-location controls are turned off. The return button
        // stands in for recentring.
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * Location starts only when both coarse and fine are granted. The request asks for both, with
     * code 5, and the rationale dialog appears only when the system says to show one.
     */
    private void checkLocationPermission() {

        // With both permissions granted, locating starts at once behind the waiting indicator.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showDefaultWaiting();
            presenter.locate();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission
                        .ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission
                        .ACCESS_FINE_LOCATION)) {
            // Reached when the system asks for no rationale for either permission, which covers
            // the first request and "don't ask again". The system request then handles it
            // directly.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 5);
        } else {
            // Cancelling the dialog closes it without a request, so no location fix is made.
            new CustomDialogBuilder(getActivity())
                    .setMessage(R.string.permission_location_map_show_request)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission
                                            .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                                    5);
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create().show();
        }

    }

    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public boolean isViewActive() {
        // The view counts as active only while it is attached to an activity and visible, so
        // callbacks can check this before touching views.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onLoadComplete() {

    }

    /**
     * 初始化软键盘默认隐藏
     */

    public void initWindowParams() {
        // The keyboard is hidden unless the mode is exactly SOFT_INPUT_STATE_HIDDEN. The combined
        // ADJUST_PAN with ALWAYS_HIDDEN value set in initViews3 does not equal it, so hiding
        // normally goes ahead. A null focus is skipped because there is no window token to use.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void showSelfLocation(double latitude, double longitude) {
        // This zooms to 16, closer than initMap's 15, and passes the point to the presenter. The
        // error toast appears only while the fragment is attached, because getActivity needs an
        // activity.
        locationPending = true;
        try {
            LatLng latLng = new LatLng(latitude, longitude);

            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            presenter.updateLocation(latLng);
        } catch (Exception e) {
            if (isAdded()) {
                MessageToast.makeText(getActivity(), R.string.location_error_can_located, Toast
                        .LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void moveCamera(LatLng latLng) {
        try {
            // changeLatLng moves the centre without changing the current zoom.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The last non-blank query text. The search scroll listener reuses it to request later pages.
     */
    String searchKeyword;

    @Override
    public void showSearchResults(ArrayList<PoiItem> items) {
        // Page 0 replaces the list and later pages append. For example, a first page of 10 rows
        // plus a second page of 10 gives 20 rows. The same list object goes to the presenter.
        if (!loadingMore) {
            searchResults.clear();
        }
        searchResults.addAll(items);
        presenter.setSearchResults(searchResults);

        if (searchAdapter == null) {
            searchAdapter = new PoiListAdapter(getActivity(), searchResults);
            mLocationSearchResult.setAdapter(searchAdapter);
        }
        if (!loadingMore) {
            mLocationSearchResult.smoothScrollToPosition(0);
        } else {
            loadingMore = false;
        }
        // A page that arrives clears noMoreData and searchLoading so that scrolling can request
        // the next page. The -1 selection clears any highlighted row.
        noMoreData = false;
        searchLoading = false;
        searchAdapter.setSelectedPosition(-1);
    }

    @Override
    public void showPoiList(List<PoiItem> items) {
        // Every call replaces the whole nearby list, clears poiLoading and highlights the first
        // row as the default choice.
        poiList.clear();
        poiList.addAll(items);
        poiLoading = false;
        if (poiAdapter == null) {
            poiAdapter = new PoiListAdapter(getActivity(),
                    poiList);
            mPoiListToChoose.setAdapter(poiAdapter);
        }
        poiAdapter.setSelectedPosition(0);

    }

    boolean loadingMore = false;
    boolean noMoreData = false;
    int pageIndex = 0;

    boolean poiLoading = false;
    boolean searchLoading = false;

    @Override
    public void showWaitingView() {

        // For a fresh search the old results are removed at once. In both cases noMoreData becomes
        // true, which blocks paging until showSearchResults clears it.
        if (searchAdapter != null && !loadingMore) {
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }
        noMoreData = true;
        loadingMore = false;
    }

    @Override
    public void updateLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_location_choose;
    }

    @Override
    public void showMessage(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initViews() {
        initArguments();
        initViews3();
        bindListeners();
    }

    @Override
    public void showError(String error) {
        MessageToast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideWaitingView() {
        if (searchAdapter != null) {

            // During paging, the end of the results stops further requests and shows the "no more
            // data" toast. Otherwise the results are emptied, so the empty view set in initViews3
            // appears.
            if (loadingMore) {
                loadingMore = false;
                noMoreData = true;
                searchLoading = false;
                showError("没有更多数据了");
            } else {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_button_ly:
                getFragmentManager().popBackStack();
                break;
            case R.id.btn_location_send:
                // The fragment is popped before sendLocation, so the presenter sends after this
                // screen has been removed. Clicks on other registered views, such as the
                // container, match no case and do nothing.
                getFragmentManager().popBackStack();
                presenter.sendLocation();
                break;
            case R.id.back_to_begin_location:
                moveToInitialLocation();
                break;
            case R.id.search_clear:
                mQuertLocation.getText().clear();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // This switches the window back from ADJUST_PAN, which initViews3 set, to ADJUST_RESIZE
        // for the screens that follow.
        if (mapView != null) {
            mapView.onDestroy();
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The MapView must get the fragment's pause and resume calls for the map to stop and
        // restart its own work.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 5 matches checkLocationPermission, which asks for coarse and fine location, so two
        // granted results are expected. The denial toast uses the application context, not the
        // fragment's activity.
        if (requestCode == 5) {
            // Denying either permission, or an unexpected result length, shows the hint toast
            // instead of locating.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showDefaultWaiting();
                presenter.locate();
            } else {
                MessageToast.makeText(WadoApplication.appContext, R.string
                        .permission_location_map_show, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

}
