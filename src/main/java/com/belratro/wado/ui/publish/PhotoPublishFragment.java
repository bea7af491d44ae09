/*
 * A screen for writing a caption for a prepared image and publishing it as a topic. Setup reads
 * the fragment arguments, restores the draft text shared through AccountManager.publishText, loads
 * the local image, sets four switches from saved preferences and adds ripple listeners and a
 * 280-character limit. Location is fetched only on request: clickAddress checks permission and
 * startLocate gets a fix. The address is then reused from stored values, reverse-geocoded with the
 * AMap geocoder inside China, or fetched through LocationHelper elsewhere, and the results are
 * written to AccountManager's static fields and to preferences. publish builds two parameter maps,
 * appends a LaunchTopicJobBean to the cached job list and runs it, then may save a WebP copy and
 * stores any switch that changed.
 */
package com.belratro.wado.ui.publish;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.CategorySelectEvent;
import com.belratro.wado.common.Bus.event.LaunchTopicSuccessEvent;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.file.WebpUtil;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.image.GalleryNotifier;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.job.launch.LaunchTopicJob;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.mapapi.LocationCallback;
import com.belratro.wado.common.mapapi.LocationHelper;
import com.belratro.wado.common.mapapi.LocationListener;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.MaxLengthInputFilter;
import com.belratro.wado.common.utils.OnTextOverflowListener;
import com.belratro.wado.common.utils.TimeConverter;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.LaunchTopicJobBean;
import com.belratro.wado.model.models.StickerBean;
import com.belratro.wado.ui.BaseActivity.MainActivity;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.launch.CategorySelectFragment;
import com.belratro.wado.ui.photo.PhotoShowFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.SoftKeyboardListenerRelativeLayout;
import com.belratro.wado.view.publish.PublishCallback;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements RippleCompleteListener so that a single onComplete handles ripple taps from many
 * views, choosing the action by view id. The PublishCallback methods show and hide the waiting
 * indicator around publish.
 */
public class PhotoPublishFragment extends BaseFragment implements PublishCallback, RippleCompleteListener {

    static final String TAG = PhotoPublishFragment.class.getSimpleName();

    @BindView(R.id.publish_photo_cancel)
    RippleView publishPhotoCancel;

    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    @BindView(R.id.publish_photo_image_ly)
    RippleView publishPhotoImageRipple;

    @BindView(R.id.publish_photo_image)
    SimpleDraweeView publishPhotoImage;

    @BindView(R.id.publish_photo_content_edit)
    EditText publishPhotoContentEdit;

    @BindView(R.id.publish_photo_category_pound)
    TextView publishPhotoCategoryPound;

    @BindView(R.id.publish_photo_category)
    TextView publishPhotoCategory;

    @BindView(R.id.publish_photo_category_ly)
    RippleView publishPhotoCategoryLy;

    @BindView(R.id.publish_photo_share)
    RippleView publishPhotoShare;

    @BindView(R.id.publish_address_ly)
    RippleView publishAddressLy;

    @BindView(R.id.publish_address)
    TextView publishAddress;

    @BindView(R.id.publish_address_switch)
    ImageView publishAddressSwitch;

    @BindView(R.id.publish_weixin_share_ly)
    RippleView publishWeixinShare;

    @BindView(R.id.publish_weixin_switch)
    ImageView publishWeixinShareSwitch;

    @BindView(R.id.publish_qq_share_ly)
    RippleView publishQqShare;

    @BindView(R.id.publish_qq_switch)
    ImageView publishQqShareSwitch;

    @BindView(R.id.publish_download_ly)
    RippleView publishSave;

    @BindView(R.id.publish_download_switch)
    ImageView publishSaveSwitch;

    @BindView(R.id.publish_address_icon)
    ImageView mAddressIcon;

    @BindView(R.id.tip_container)
    CoordinatorLayout mTipContainer;

    /**
     * 定位到的地址
     */
    String address;

    private String imageUrl, category;

    /**
     * When an argument key is missing, bitmapWidth and bitmapHeight default to 0 and layout and
     * frame default to 1. A frame above 1 marks the image as animated in both publish and
     * processImage.
     */
    private int bitmapWidth, bitmapHeight, layout, frame;

    /**
     * Defaults to 0. Any positive value also counts as animated when the image is saved locally.
     */
    private double duration;

    /**
     * Passed on unchanged as the "dialog" entry of biuInfo, and may be null.
     */
    private String dialog;

    /**
     * Attached to the job bean as usedStickers, and is null when no arguments were given.
     */
    private ArrayList<StickerBean> stickers;

    /**
     * 隐藏地址
     */
    private boolean hideAddress = false;
    /**
     * 保存到本地
     */
    private boolean saveLocal = false;

    /**
     * 微信分享
     */
    private boolean shareWeixin = false;

    /**
     * QQ分享
     */
    private boolean shareQq = false;

    /**
     * This and the next three fields are snapshots of the stored preferences taken in initData.
     * saveSwitchStates compares against them so that it writes only the switches the user changed.
     */
    private boolean initialSaveLocal = false;

    private boolean initialShareWeixin = false;

    private boolean initialShareQq = false;

    private boolean initialShowAddress = false;

    private InputMethodManager inputMethodManager;

    /**
     * True while the locating spinner is shown. The reverse-geocode callback ignores any result
     * that arrives after this goes false.
     */
    boolean locating = false;

    /**
     * Created in initData and reused for every reverse geocode. Its listener is replaced on each
     * request.
     */
    private GeocodeSearch geocodeSearch = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_publish;
    }

    @Override
    protected void initViews() {
        // initData has to run first, because it creates the inputMethodManager that the delayed
        // runnable below uses.
        initData();
        initListeners4();
        // The new Handler is bound to the calling thread's looper, and the keyboard request runs
        // 300 ms later instead of right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(publishPhotoContentEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    @Override
    public void onPublishStart() {
        showDefaultWaiting();
    }

    /**
     * Left empty; publish calls only onPublishStart and onPublishEnd.
     */
    @Override
    public void onPublishDone() {

    }

    @Override
    public void onPublishEnd() {
        hideWaiting();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity and added.
        return getActivity() != null && isAdded();
    }

    private void initData() {
        // Needs an attached activity, and must be set before any keyboard call.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle args = getArguments();
        // If there are no arguments, every field keeps its default: imageUrl and category stay
        // null and the sizes stay 0.
        if (args != null) {
            imageUrl = args.getString("imageUrl");
            category = args.getString("category");
            bitmapWidth = args.getInt("bitmapWidth", 0);
            bitmapHeight = args.getInt("bitmapHeight", 0);
            layout = args.getInt("layout", 1);
            duration = args.getDouble("duration", 0);
            dialog = args.getString("dialog");
            frame = args.getInt("frame", 1);
            stickers = args.getParcelableArrayList("stickers");
        }
        // Restores the draft that initWindowParams saved when the screen was last cancelled.
        if (AccountManager.publishText != null && !AccountManager.publishText.equals("")) {
            publishPhotoContentEdit.setText(AccountManager.publishText);
        }
        if (category != null && !category.equals("")) {
            publishPhotoCategory.setText(category);
        }
        // Loads from the local file. autoPlay lets an animated image play in the preview.
        ImageLoader.load(publishPhotoImage, "file://" + imageUrl).autoPlay(true).show();
        geocodeSearch = new GeocodeSearch(WadoApplication.appContext);
        publishPhotoContentEdit.requestFocus();
        if (AccountManager.publishText != null && !AccountManager.publishText.equals("")) {
            publishPhotoContentEdit.setText(AccountManager.publishText);
        }

        // Each initial flag is read from preferences separately and then inverted just below.
        initialSaveLocal = WadoSharePreferencesHelper.getInstance(getContext()).getPublicBiuSave();
        initialShareWeixin = WadoSharePreferencesHelper.getInstance(getContext()).getPublicBiuShareWechat();
        initialShareQq = WadoSharePreferencesHelper.getInstance(getContext()).getPublicBiuShareQq();
        initialShowAddress = WadoSharePreferencesHelper.getInstance(getContext()).getPublicBiuShowAddress();

        // the toggles below flip each flag once, so they start inverted
        saveLocal = !initialSaveLocal;
        shareWeixin = !initialShareWeixin;
        shareQq = !initialShareQq;
        hideAddress = !initialShowAddress;

        // Each toggle flips its flag once, which restores the stored value and draws the matching
        // switch. For example, a stored save flag of true gives saveLocal = false here, and
        // toggleSaveLocal then sets it true and shows the open drawable. These calls also send
        // analytics events.
        toggleWeixinShare();
        toggleQqShare();
        toggleSaveLocal();
        toggleAddressSwitch();
    }

    /**
     * Casting rootView means the layout root must be a SoftKeyboardListenerRelativeLayout;
     * otherwise this throws. The registered listener ignores every state change.
     */
    private void initListeners4() {
        ((SoftKeyboardListenerRelativeLayout) rootView)
                .setKeyboardStateChangedListener(new SoftKeyboardListenerRelativeLayout
                        .OnSoftKeyboardStateChangedListener() {
                    @Override
                    public void onKeyBoardStateChanged(int state) {
                    }
                }, getActivity());

        // Every view registered here reports its taps to onComplete.
        publishPhotoCancel.setOnRippleCompleteListener(this);
        publishPhotoImageRipple.setOnRippleCompleteListener(this);
        publishPhotoCategoryLy.setOnRippleCompleteListener(this);
        publishAddressLy.setOnRippleCompleteListener(this);
        publishWeixinShare.setOnRippleCompleteListener(this);
        publishQqShare.setOnRippleCompleteListener(this);
        publishSave.setOnRippleCompleteListener(this);
        // Replaces any existing filters with a single 280-character limit. Input beyond the limit
        // triggers a snackbar instead of being accepted.
        publishPhotoContentEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(280,
                new OnTextOverflowListener() {
                    @Override
                    public void onOverflow() {
                        showSnackbar(R.string.topic_content_length_over);
                    }
                })});
        // The watcher receives this fragment so it can call back into it.
        publishPhotoContentEdit.addTextChangedListener(new PublishTextWatcher(this));
    }

    /**
     * The caption goes in only when the edit view exists, and it is trimmed. address can be null,
     * and HashMap keeps that as a null value. Concatenating with "" writes the coordinates in
     * Java's double format, for example "0.0" when no fix was ever stored.
     */
    private Map<String, String> buildTopicInfo() {
        Map<String, String> topicInfo = new HashMap<>();
        if (publishPhotoContentEdit != null) {
            topicInfo.put("text", publishPhotoContentEdit.getText().toString().trim());
        }
        String endTime = TimeConverter.getEndTime();
        topicInfo.put("address", address);
        topicInfo.put("lat", "" + AccountManager.latitude);
        topicInfo.put("lng", "" + AccountManager.longitude);
        topicInfo.put("endTime", endTime);
        return topicInfo;
    }

    /**
     * biuType is always "1". hideAddrFlag is "1" when the user hid the address or no address is
     * known: with hideAddress false and address "", it is still "1".
     */
    private Map<String, String> buildBiuInfo() {
        Map<String, String> biuInfo = new HashMap<>();
        biuInfo.put("biuType", Integer.toString(1));
        biuInfo.put("lat", "" + AccountManager.latitude);
        biuInfo.put("lng", "" + AccountManager.longitude);
        biuInfo.put("address", address);
        biuInfo.put("hideAddrFlag", hideAddress || address == null || "".equals(address) ? "1" : "0");
        // The city falls back in order: AccountManager.city, then the last stored city in
        // preferences, then the unknown_city string.
        String city = WadoApplication.appContext.getString(R.string.unknown_city);
        if (AccountManager.city != null && !AccountManager.city.equals("")) {
            city = AccountManager.city;
        } else if (!WadoSharePreferencesHelper.getInstance(getActivity()).getLastLocationCity().equals("")) {
            city = WadoSharePreferencesHelper.getInstance(getActivity()).getLastLocationCity();
        }
        biuInfo.put("city", city);
        // An empty category, such as one set by an empty CategorySelectEvent, leaves the
        // "categories" key out entirely.
        if (category != null && !category.equals("")) {
            biuInfo.put("categories", category);
        }
        // Written as strings: layout 1 becomes "1" and duration 0 becomes "0.0".
        biuInfo.put("layout", Integer.toString(layout));
        biuInfo.put("duration", Double.toString(duration));
        biuInfo.put("dialog", dialog);
        return biuInfo;
    }

    @Override
    public void showToast(String text) {
        // Both toast methods use the application context rather than the activity, and their
        // output is the same.
        MessageToast.makeText(WadoApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorToast(String text) {
        MessageToast.makeText(WadoApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }

    @OnClick
    public void clickAddress() {
        // Once an address is known, taps here do nothing. To locate again, address must first be
        // empty.
        if (address == null || "".equals(address)) {
            checkLocationPermission();
        }
    }

    /**
     * Reads the root view's position in its window. A negative y, meaning the layout has shifted
     * upward, is taken to mean the keyboard is open.
     */
    private boolean isKeyboardShown() {
        int[] location = new int[]{0, 0};
        rootView.getLocationInWindow(location);
        return location[1] < 0;
    }

    final void hideKeyboard() {
        // Skips the call when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN. It also
        // needs a focused view, which supplies the window token.
        int current = getActivity().getWindow().getAttributes().softInputMode;
        if (current != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
    }

    /**
     * Uses the last known address.
     */
    final void useLastLocation() {
        try {
            // Takes the stored address and shows it. Any exception is swallowed, so a failure
            // leaves the screen unchanged.
            address = AccountManager.getAddress();
            publishAddress.setText(address);
            ClickUtils.updateAddress(AccountManager.city, address, address, AccountManager.longitude, AccountManager
                    .latitude);
        } catch (Exception e) {
        }
    }

    final void checkLocationPermission() {
        // Locating starts at once only when both coarse and fine permission are granted. Otherwise
        // only coarse is requested, with code 4, which onRequestPermissionsResult checks for.
        int c = ContextCompat.checkSelfPermission((Context) getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int f = ContextCompat.checkSelfPermission((Context) getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (c == PackageManager.PERMISSION_GRANTED && f == PackageManager.PERMISSION_GRANTED) {
            startLocate();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 4);
        }
    }

    /**
     * Clears the text, shows the locating hint and spins the icon. locating is set last, so if a
     * view is null the exception is logged, locating stays false, and the geocode callback later
     * drops its result.
     */
    private void showLocating() {
        try {
            publishAddress.setHint(R.string.topic_launch_locating);
            publishAddress.setText("");
            mAddressIcon.setImageResource(R.drawable.pk_loading);
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            // Repeats without end; one full 360° turn per 1000 ms, linear.
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            mAddressIcon.startAnimation(rotateAnimation);
            locating = true;
        } catch (NullPointerException e) {
            Logger.error(TAG, "", e);
        }
    }

    final void hideLocating() {
        try {
            // Cleared before any view call, so locating ends even if a view call below throws.
            locating = false;
            // Shows the known address, or with none shows the relocation hint so the user can tap
            // again.
            if (address != null && !"".equals(address)) {
                publishAddress.setText(address);
                publishAddress.setHint("");
            } else {
                publishAddress.setHint(R.string.topic_launch_relocation);
                publishAddress.setText("");
            }
            mAddressIcon.clearAnimation();
            mAddressIcon.setImageResource(R.drawable.publish_location);
        } catch (Exception e) {
        }
    }

    private void showSnackbar(int message) {
        // Anchored to mTipContainer. Its text view is found through the design library's
        // snackbar_text id and colored white.
        Snackbar snackbar = Snackbar.make(mTipContainer, message, Snackbar.LENGTH_SHORT);
        TextView text = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTextColor(Color.WHITE);
        snackbar.show();
    }

    private void onPhotoSaved(String path) {
        try {
            // Shows the success message with the saved path appended, then has GalleryNotifier
            // scan the file. A NullPointerException at either step is ignored.
            showErrorToast(WadoApplication.appContext.getResources().getString(R.string.dialog_save_photo_success)
                    + path);
            GalleryNotifier.scan(path, WadoApplication.appContext);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Writes each switch to preferences only when it differs from the snapshot taken in initData;
     * unchanged switches are left untouched.
     */
    private void saveSwitchStates() {
        if (shareQq != initialShareQq) {
            WadoSharePreferencesHelper.getInstance(getContext()).setPublicBiuShareQq(shareQq);
        }

        if (shareWeixin != initialShareWeixin) {
            WadoSharePreferencesHelper.getInstance(getContext()).setPublicBiuShareWechat(shareWeixin);
        }

        if (saveLocal != initialSaveLocal) {
            WadoSharePreferencesHelper.getInstance(getContext()).setPublicBiuSave(saveLocal);
        }

        if (hideAddress != initialShowAddress) {
            WadoSharePreferencesHelper.getInstance(getContext()).setPublicBiuShowAddress(hideAddress);
        }
    }

    /**
     * The spinner appears only when no address is known. With an address already present, the
     * location still refreshes without visible feedback.
     */
    private void startLocate() {
        if (address == null || "".equals(address)) {
            showLocating();
        }
        // 10000 is passed to requestLocation as its second argument, and the listener receives
        // each fix.
        LocationHelper.requestLocation(new LocationListener() {
            @Override
            public void onLocationChanged(final GaodeMapLocationBean bean) {
                // Only loc types 0, 4 and -3 take the fresh-fix path. Any other type falls back to
                // the stored coordinates below.
                if (bean.getLocType() == 0 || bean.getLocType() == 4 || bean.getLocType() == -3) {
                    // Compares the previous coordinates, which AccountManager still holds at this
                    // point, with the new fix. This is why they are overwritten only further down.
                    if (needReverseGeoCode(AccountManager.latitude, AccountManager.longitude, bean.getLatitude(), bean
                            .getLongitude())) {
                        reverseGeoCode(bean);
                    } else {
                        useLastLocation();
                        hideLocating();
                    }

                    // The last-known point is replaced, and MainActivity refreshed, when none was
                    // ever stored (both 0) or when ClickUtils.distance from it is above 5.
                    if ((AccountManager.lastLatitude == 0 && AccountManager.lastLongitude == 0) || ClickUtils
                            .distance(AccountManager.lastLatitude, AccountManager.lastLongitude, bean.getLatitude(),
                                    bean.getLongitude()) > 5) {
                        AccountManager.lastLatitude = bean.getLatitude();
                        AccountManager.lastLongitude = bean.getLongitude();
                        MainActivity.getInstance().refreshLocation();
                    }

                    // The current coordinates are replaced only after the comparisons above, and
                    // are also stored in preferences.
                    AccountManager.latitude = bean.getLatitude();
                    AccountManager.longitude = bean.getLongitude();
                    WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).setLastLocationLatitude(bean.getLatitude());
                    WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).setLastLocationLongitude
                            (bean.getLongitude());
                } else {
                    // A bad fix reuses the stored coordinates by writing them into the bean and
                    // reverse-geocoding them. If there are none (both 0), locating stops with a
                    // toast.
                    if (AccountManager.latitude != 0 && AccountManager.longitude != 0) {
                        bean.setLatitude(AccountManager.latitude);
                        bean.setLongitude(AccountManager.longitude);
                        reverseGeoCode(bean);
                    } else {
                        hideLocating();
                        MessageToast.makeText(getActivity(), R.string.topic_can_not_location_address, Toast
                                .LENGTH_LONG).show();
                    }
                }
            }
        }, 10000);
    }

    /**
     * Returns true, so a new lookup is needed, unless a previous point exists, lies under 50 in
     * straight-line distance, and both locationAddress and locationName are non-empty. For
     * example, old (0,0) returns true at once, and any exception during the check also leaves it
     * true.
     */
    final boolean needReverseGeoCode(double lat1, double lng1, double lat2, double lng2) {
        boolean re = true;
        if (lat1 != 0 || lng1 != 0) {
            try {
                LatLng beforeLoginLatLng = new LatLng(lat1, lng1);
                LatLng afterLoginLatLng = new LatLng(lat2, lng2);
                Logger.debug(TAG, "login" + beforeLoginLatLng.toString() + ", new :" + afterLoginLatLng.toString()
                        + ", " +
                        "distance:" + AMapUtils.calculateLineDistance(beforeLoginLatLng, afterLoginLatLng));
                if (AMapUtils.calculateLineDistance(beforeLoginLatLng, afterLoginLatLng) < 50F
                        && AccountManager.locationAddress != null && !AccountManager.locationAddress.equals("")
                        && AccountManager.locationName != null && !AccountManager.locationName.equals("")) {
                    re = false;
                }
            } catch (Exception e) {
                Logger.error(TAG, "judge if need reverseGeoCode fail.", e);
            }
        }
        return re;
    }

    /**
     * Runs 10000 ms after a reverse-geocode request. If no address has arrived by then, it shows
     * the failure toast and stops the spinner; it never issues another query.
     */
    final void restartReverseGeoCode() {
        try {
            if (address == null || address.equals("")) {
                MessageToast.makeText(getActivity(), R.string.topic_can_not_location_address, Toast.LENGTH_SHORT)
                        .show();
                hideLocating();
            }
        } catch (Exception e) {
            Logger.error(TAG, "restart reverse geo code fail.", e);
        }
    }

    private void reverseGeoCode(final GaodeMapLocationBean bean) {
        Logger.debug(TAG, "reverseGeoCode");
        // Points inside China that report a China country go to the AMap geocoder; all others go
        // to requestAddress.
        if (!LocationHelper.isOutsideChina(bean.getLatitude(), bean.getLongitude()) && LocationHelper
                .isChinaCountry(bean.getCountry())) {
            try {
                // Replacing the listener means only the latest call's bean supplies the fallback
                // city.
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(final RegeocodeResult result, int rCode) {
                        // A result that arrives once locating is false, for example after the
                        // timeout has already stopped the spinner, is dropped.
                        if (locating) {
                            // The spinner stops before the result is examined, so every outcome
                            // clears it.
                            hideLocating();
                            if (result != null && result.getRegeocodeAddress() != null && rCode == 0) {
                                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                                Logger.debug(TAG, "regeocodeAddress:" + LocationHelper.toDebugString
                                        (regeocodeAddress));
                                // The city falls back through the result's city, then its
                                // province, then the bean's city; empty strings are skipped. For
                                // example, an empty city with province "P" gives "P".
                                String city = "";
                                if (regeocodeAddress.getCity() != null && !regeocodeAddress.getCity().equals("")) {
                                    city = "" + regeocodeAddress.getCity();
                                } else if (regeocodeAddress.getProvince() != null && !regeocodeAddress.getProvince
                                        ().equals("")) {
                                    city = "" + regeocodeAddress.getProvince();
                                } else if (bean.getCity() != null && !bean.getCity().equals("")) {
                                    city = "" + bean.getCity();
                                }

                                // district falls back to the township when the district is empty;
                                // street comes from the street number.
                                String district = "";
                                if (regeocodeAddress.getDistrict() != null && !regeocodeAddress.getDistrict().equals
                                        ("")) {
                                    district = regeocodeAddress.getDistrict();
                                } else if (regeocodeAddress.getTownship() != null && !regeocodeAddress.getTownship()
                                        .equals("")) {
                                    district = regeocodeAddress.getTownship();
                                }

                                String street = "";
                                if (regeocodeAddress.getStreetNumber() != null && regeocodeAddress.getStreetNumber()
                                        .getStreet() != null && !regeocodeAddress.getStreetNumber().getStreet()
                                        .equals("")) {
                                    street = regeocodeAddress.getStreetNumber().getStreet();
                                }

                                // Only the city becomes the shown address. district and street go
                                // to ClickUtils.updateAddress, and hideLocating runs again so the
                                // new text is shown.
                                if (!city.equals("")) {
                                    address = city;
                                    hideLocating();
                                    AccountManager.locationAddress = address;
                                    WadoSharePreferencesHelper.getInstance(WadoApplication.appContext)
                                            .setLastLocationAddress
                                                    (address);
                                    ClickUtils.updateAddress(AccountManager.city, district, street, AccountManager
                                            .longitude, AccountManager.latitude);
                                } else {
                                    hideLocating();
                                    MessageToast.makeText(getActivity(), R.string.topic_can_not_location_address,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                MessageToast.makeText(getActivity(), R.string.topic_can_not_location_address, Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {

                    }
                });
                // The query point is the bean's fix, which also supplies the China check and a
                // fallback city.
                LatLonPoint latLonPoint = new LatLonPoint(bean.getLatitude(), bean.getLongitude());
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000, GeocodeSearch.AMAP);
                // Asynchronous; the answer comes back through onRegeocodeSearched above.
                geocodeSearch.getFromLocationAsyn(query);
            } catch (Exception e) {
                Logger.error(TAG, "reverse geo code fail.", e);
            }
            // Posted whether or not the query above was issued, so restartReverseGeoCode always
            // runs 10000 ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    restartReverseGeoCode();
                }
            }, 10000);
        } else {
            requestAddress(bean);
        }
    }

    private void requestAddress(final GaodeMapLocationBean bean) {
        // Used outside China. Both callbacks stop the spinner first.
        LocationHelper.fetchAddress(bean, new LocationCallback<String>() {
            @Override
            public void onFailure(Exception e) {
                hideLocating();
                MessageToast.makeText(getActivity(), R.string.topic_can_not_location_address, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onSuccess(String result) {
                hideLocating();
                if (result != null && !result.equals("")) {
                    // The result is saved as address, locationAddress and locationName, and both
                    // are persisted. hideLocating then runs again so the new text replaces the
                    // hint.
                    address = result;
                    hideLocating();
                    AccountManager.locationAddress = address;
                    WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).setLastLocationAddress
                            (address);
                    AccountManager.locationName = address;
                    WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).setLastLocationName
                            (address);
                    // The city is the second comma-separated part: "a,b,c" gives "b", "a" gives
                    // "a", and "a,,c" leaves AccountManager.city unchanged.
                    String[] array = address.split(",");
                    if (array.length > 1) {
                        if (array[1] != null && !array[1].equals("")) {
                            AccountManager.city = array[1];
                        }
                    } else {
                        AccountManager.city = address;
                    }
                } else {
                    MessageToast.makeText(getActivity(), R.string.topic_can_not_location_address, Toast
                            .LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the code used in checkLocationPermission. Locating starts only with exactly one
        // granted result; anything else shows a toast.
        if (requestCode == 4) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocate();
            } else {
                MessageToast.makeText(getActivity(), R.string.topic_can_not_location_address, Toast
                        .LENGTH_LONG).show();
            }
        }
    }

    @OnClick
    public void publish() {
        // A fast repeat click is rejected before the waiting indicator appears, so nothing needs
        // to be undone.
        if (ClickUtils.isFastClick()) {
            MessageToast.makeText(getActivity(), getString(R.string.operation_too_fast),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The waiting indicator shows from here, and every path below ends with onPublishEnd.
        onPublishStart();
        // If the image file is gone, the waiting indicator just closes; nothing is published and
        // there is no message.
        if (CacheDir.exists(imageUrl)) {
            Map<String, String> topicInfo = buildTopicInfo();
            // buildTopicInfo always returns a new map, so this branch is always taken.
            if (topicInfo != null) {
                Map<String, String> biuInfo = buildBiuInfo();
                int coverType;
                // coverType cases: frame 3 with duration 2.5 gives 10, frame 3 with duration 0
                // gives 14, and frame 1 gives 2 whatever the duration.
                if (frame > 1) {
                    coverType = 10;
                    if (duration == 0) {
                        coverType = 14;
                    }
                } else {
                    coverType = 2;
                }

                LaunchTopicJobBean bean = new LaunchTopicJobBean();
                bean.userId = AccountManager.getInstance().getUserInfoId();
                bean.uploadFilePath = imageUrl;
                bean.bitmapWidth = bitmapWidth;
                bean.bitmapHeight = bitmapHeight;
                bean.coverType = coverType;
                // status is always 1, and the layout argument is used as blockType.
                bean.status = 1;
                bean.topicInfo = topicInfo;
                bean.biuInfo = biuInfo;
                bean.blockType = layout;
                bean.shareWeixin = shareWeixin;
                bean.shareQq = shareQq;
                bean.duration = duration;
                bean.usedStickers = stickers;

                // The bean is added to the cached job list and saved, creating the list if none
                // exists, before LaunchTopicJob runs.
                List<LaunchTopicJobBean> list = CacheStore.getLaunchTopicJobs();
                if (list == null) {
                    list = new ArrayList<LaunchTopicJobBean>();
                }
                list.add(bean);
                CacheStore.saveLaunchTopicJobs(list);
                new LaunchTopicJob(bean).execute();

                // processImage reads imageUrl and must run before it is set to null two lines
                // below.
                processImage(imageUrl);
                saveSwitchStates();
                imageUrl = null;
                // The text is published: the next post starts without a draft.
                AccountManager.publishText = null;
                EventBus.getInstance().post(new LaunchTopicSuccessEvent());
                // Records this publish in ClickUtils' shared last-click time.
                ClickUtils.lastClickTime = System.currentTimeMillis();
                onPublishEnd();
            }
        } else {
            onPublishEnd();
        }
    }

    private void processImage(String path) {
        // Saves only when the save switch is on and the path is non-empty.
        if (saveLocal && path != null && !path.equals("")) {
            // frame 1 with duration 0 is static, with type 6. A positive duration or frame above 1
            // is animated, with type 5.
            boolean animated = duration > 0 || frame > 1;
            int type = animated ? 5 : 6;
            Observable<String> observable = animated ? WebpUtil.convertAnimated(path) : WebpUtil.convertStatic(path);
            // Conversion and both save steps run on the io scheduler. The resulting path reaches
            // onPhotoSaved on the main thread, and errors go to PhotoSaveErrorAction.
            observable.map(new PhotoSaveStep(this)).map(new PhotoSaveTypeStep(this, type)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPhotoSaved, new PhotoSaveErrorAction(this));
        }
    }

    @Subscribe
    public void setCategory(CategorySelectEvent event) {
        if (event != null) {
            // An empty name shows the add-category label and stores "" as category, which
            // buildBiuInfo then leaves out.
            publishPhotoCategory.setText(event.categoryName.equals("") ? getString(R.string.launch_topic_add_category) :
                    event.categoryName);
            category = event.categoryName;
        }
    }

    public void showWaitingView() {
        // Ignored on a fast repeat tap or while the keyboard appears open. Otherwise it adds
        // PhotoShowFragment with this one image over android.R.id.content, on the back stack, so
        // Back returns here.
        if (!ClickUtils.isFastClick(R.id.publish_photo_image_ly) && !isKeyboardShown()) {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add("file://" + imageUrl);
            getFragmentManager().beginTransaction().setCustomAnimations(R.anim.window_fade_in, R.anim.window_fade_out, R.anim.window_fade_in, R.anim
                    .window_fade_out)
                    .add(android.R.id.content, PhotoShowFragment.newInstance(imageUrls, 0, false)).addToBackStack(null)
                    .commit();
        }
    }

    public void hideWaitingView() {
        // Opens CategorySelectFragment in fragment_container, passing the current category, or ""
        // when it is null, and logs an analytics event. Fast repeat taps are ignored.
        if (!ClickUtils.isFastClick(R.id.publish_photo_category_ly)) {
            FragmentNavigator.addFragmentWithAnimation(getFragmentManager(), R.id.fragment_container, CategorySelectFragment
                            .newInstance(category == null ? "" : category), this, R.anim.slide_top_up_enter, R.anim
                            .slide_bottom_exit,
                    R.anim.slide_top_enter, R.anim.slide_top_up_exit, "", 0);
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_\u9009\u62e9\u6807\u7b7e");
        }
    }

    public void initWindowParams() {
        try {
            // Saves the trimmed caption as the shared draft. If that fails the error is logged and
            // the back stack still pops.
            AccountManager.publishText = publishPhotoContentEdit.getText().toString().trim();
        } catch (NullPointerException e) {
            Logger.error(TAG, "", e);
        }
        getFragmentManager().popBackStack();
    }

    public void toggleAddressSwitch() {
        // Each toggle flips its flag, swaps the switch drawable and logs an analytics event. Here
        // the open drawable goes with hideAddress becoming false.
        if (hideAddress) {
            publishAddressSwitch.setBackgroundResource(R.drawable.chat_group_setting_block_msg_open);
            hideAddress = false;
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_\u5730\u5740\u663e\u793a");
        } else {
            publishAddressSwitch.setBackgroundResource(R.drawable.chat_group_setting_block_msg_close);
            hideAddress = true;
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_\u5730\u5740\u9690\u85cf");
        }
    }

    public void toggleWeixinShare() {
        // The open drawable shows when shareWeixin becomes true; the value is copied onto the job
        // bean at publish.
        if (shareWeixin) {
            publishWeixinShareSwitch.setBackgroundResource(R.drawable.chat_group_setting_block_msg_close);
            shareWeixin = false;
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_\u5fae\u4fe1\u5206\u4eab\u5173\u95ed");
        } else {
            publishWeixinShareSwitch.setBackgroundResource(R.drawable.chat_group_setting_block_msg_open);
            shareWeixin = true;
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_\u5fae\u4fe1\u5206\u4eab\u6253\u5f00");
        }
    }

    public void toggleQqShare() {
        // The same flip pattern for shareQq, which is also copied onto the job bean.
        if (shareQq) {
            publishQqShareSwitch.setBackgroundResource(R.drawable.chat_group_setting_block_msg_close);
            shareQq = false;
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_QQ\u5206\u4eab\u5173\u95ed");
        } else {
            publishQqShareSwitch.setBackgroundResource(R.drawable.chat_group_setting_block_msg_open);
            shareQq = true;
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_QQ\u5206\u4eab\u6253\u5f00");
        }
    }

    public void toggleSaveLocal() {
        // saveLocal decides whether processImage writes a copy after publishing.
        if (saveLocal) {
            publishSaveSwitch.setBackgroundResource(R.drawable.chat_group_setting_block_msg_close);
            saveLocal = false;
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_\u4fdd\u5b58\u5230\u672c\u5730\u5173\u95ed");
        } else {
            publishSaveSwitch.setBackgroundResource(R.drawable.chat_group_setting_block_msg_open);
            saveLocal = true;
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "\u53d1\u5e03\u8bdd\u9898_\u7f16\u8f91\u8bdd\u9898\u9875_\u4fdd\u5b58\u5230\u672c\u4f53\u6253\u5f00");
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Chooses the action by the id of the view whose ripple finished.
        switch (rippleView.getId()) {
            case R.id.publish_photo_cancel:
                initWindowParams();
                break;

            case R.id.publish_photo_image_ly:
                showWaitingView();
                break;

            case R.id.publish_photo_category_ly:
                hideWaitingView();
                break;

            case R.id.publish_address_ly:
                toggleAddressSwitch();
                break;

            case R.id.publish_download_ly:
                toggleSaveLocal();
                break;

            case R.id.publish_weixin_share_ly:
                toggleWeixinShare();
                break;

            case R.id.publish_qq_share_ly:
                toggleQqShare();
                break;

            case R.id.publish_photo_share:
                publish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the ripple listeners, the input filters and the keyboard listener before
        // super.onDestroyView, so none of them keeps a reference to this fragment.
        publishPhotoCancel.setOnRippleCompleteListener(null);
        publishPhotoImageRipple.setOnRippleCompleteListener(null);
        publishPhotoCategoryLy.setOnRippleCompleteListener(null);
        publishPhotoShare.setOnRippleCompleteListener(null);
        publishAddressLy.setOnRippleCompleteListener(null);
        publishWeixinShare.setOnRippleCompleteListener(null);
        publishQqShare.setOnRippleCompleteListener(null);
        publishSave.setOnRippleCompleteListener(null);

        InputFilter[] filters = {};
        publishPhotoContentEdit.setFilters(filters);

        ((SoftKeyboardListenerRelativeLayout) rootView).setKeyboardStateChangedListener(null, getActivity());
        super.onDestroyView();
    }
}
