/*
 * Login entry screen. It records an event id from a deep link, sets up analytics and the update
 * check, and shows the guide fragment. When no token is cached, it starts the location permission
 * and lookup and then asks for storage. The permission flow is chained: location is checked or
 * requested first under code 2, and the result handler then triggers the storage request under
 * code 15, so in this class storage is asked for only after location is settled. Location fixes
 * reach the listener field, which writes them into AccountManager's static fields and into
 * preferences.
 */
package com.belratro.wado.ui.login;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.widget.Toast;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.mapapi.LocationHelper;
import com.belratro.wado.common.mapapi.LocationListener;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.UpdateChecker;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.wadoufdg.rthtjhc.R;

import java.util.Arrays;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity {

	private static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Holds the most recently created activity until onDestroy sets it back to null.
	 */
	private static LoginActivity instance = null;

	/**
	 * Because super is not called, fragment back-stack entries are not popped either; any back
	 * press ends the whole process.
	 */
	@Override
	public void onBackPressed() {
		//退出WADO
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For a plain launch the intent has no data, getData returns null and the deep-link block
		// is skipped.
		Uri uri = this.getIntent().getData();
		if (uri != null) {
			Logger.debug(TAG, "Scheme: " + uri.getScheme());
			Logger.debug(TAG, "Host: " + uri.getHost());
			Logger.debug(TAG, "Path: " + uri.getPath());

			// 通过 wado://event/{id} 打开时记录活动 id
			if ("wado".equals(uri.getScheme()) &&
				"event".equals(uri.getHost()) &&
				!"".equals(uri.getPath())) {
				String path = uri.getPath();
				try {
					AccountManager.eventId = Long.parseLong(path.replace("/", ""));
					AccountManager.hasPendingEvent = true;
				} catch (NumberFormatException e) {
				}

			}
		}
		instance = this;
		initAnalytics();
		Logger.info(TAG, "welcome wado");
		setContentView(R.layout.activity_login);
		// The first-login flag reaches GuideFragment only through its arguments, under the key
		// isFirstLogin.
		boolean isFirstLogin = WadoSharePreferencesHelper.getInstance(this).getFirstLogin();

		GuideFragment fragment = new GuideFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirstLogin", isFirstLogin);
		fragment.setArguments(bundle);
		// Uses add, not replace, into fragment_container, the same container LoginFragment later
		// navigates into.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();


		//如果未登陆
		if(!isLoggedIn()){
			//初始化定位SDK
			LocationHelper.init(getApplicationContext());
			// Only reached without a cached token, so a logged-in user gets neither the location
			// lookup nor the storage prompt here. LocationHelper.init comes before this call
			// because the call may request location right away.
			checkLocationPermission();
		}

		// Keeps the keyboard hidden when the window opens, and pans instead of resizing when it
		// does appear.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * A null token and a token of only whitespace, such as "  ", both count as logged out.
	 */
	private boolean isLoggedIn(){
		String cacheToken = CacheStore.getToken();
		return cacheToken != null && !cacheToken.trim().equals("");
	}

	/**
	 * Calls no super, so no view or fragment state is saved. After recreation onCreate starts
	 * empty and adds a fresh GuideFragment.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Runs on every onCreate. It disables delta updates and automatic activity duration tracking,
	 * turns on analytics encryption, forces debugEnabled to false and then starts an update check.
	 */
	private void initAnalytics(){
		UmengUpdateAgent.setDeltaUpdate(false);
		AnalyticsConfig.enableEncrypt(true);

		MobclickAgent.openActivityDurationTrack(false);
		AccountManager.debugEnabled = false;
		UpdateChecker.checkUpdate();
	}

	@Override
	protected void onDestroy() {
		// Cleared before releasing resources so that getInstance no longer hands out a destroyed
		// activity.
		instance = null;
		releaseResources();
		super.onDestroy();
	}

	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(GaodeMapLocationBean location) {
			// Location types 0 and 4 take the success branch and every other type is a failure. A
			// failure shows the settings dialog only when the network type is 0; otherwise it is
			// dropped silently.
			if (location.getLocType() != 0 && location.getLocType() != 4) {
				if (WadoApplication.getNetworkType() == 0) {
					showNetworkSettingDialog(R.string.dialog_network_setting_title, R.string.dialog_network_setting_content);
				}
			} else {
				// A fix that arrives while the activity is finishing is discarded, leaving
				// AccountManager and the stored location untouched.
				if (LoginActivity.this.isFinishing()) {
					return;
				}
				// The fix goes into static fields for in-memory use, into preferences as the last
				// known location, and its city goes to ClickUtils.
				AccountManager.latitude = location.getLatitude();
				AccountManager.longitude = location.getLongitude();
				AccountManager.city = location.getCity();
				AccountManager.hasLocation = true;

				WadoSharePreferencesHelper.getInstance(LoginActivity.this).setLastLocationCity(location.getCity());
				WadoSharePreferencesHelper.getInstance(LoginActivity.this).setLastLocationLatitude(location.getLatitude());
				WadoSharePreferencesHelper.getInstance(LoginActivity.this).setLastLocationLongitude(location.getLongitude());

				ClickUtils.updateCity(location.getCity());
			}
		}
	};

	/**
	 * The positive button opens the wireless settings screen by explicit component. If that
	 * component is missing, it falls back to the standard ACTION_WIRELESS_SETTINGS intent, and if
	 * that does not resolve either, the tap does nothing. The negative button only dismisses the
	 * dialog.
	 */
	private void showNetworkSettingDialog(int title, int content) {
		new CustomDialogBuilder(this).setTitle(title).setMessage(content).setPositiveButton(R.string.dialog_network_setting_yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
				intent.setComponent(comp);
				intent.setAction("android.intent.action.VIEW");
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Intent fallback = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					if (fallback.resolveActivity(getPackageManager()) != null) {
						startActivity(fallback);
					}
				}

			}
		}).setNegativeButton(R.string.dialog_network_setting_no, null).create().show();
	}

	/**
	 * Returns null before the first onCreate and after onDestroy, so callers must check the
	 * result.
	 */
	public static LoginActivity getInstance() {
		return instance;
	}

	private void checkLocationPermission(){
		// Location starts at once only when coarse and fine are both granted. If either one is
		// missing, both are requested under code 2 and the flow resumes in
		// onRequestPermissionsResult.
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
			//注册监听事件
			LocationHelper.requestLocation(locationListener, 10000);
			requestStoragePermission();
		}else{
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A branch runs only when the permissions array exactly equals the requested array, in the
		// same order. For code 2, location starts if the first result (coarse) is granted, and
		// storage is requested either way.
		if(requestCode == 2 && permissions != null &&
				Arrays.equals(permissions, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})){
			if(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				//注册监听事件
				LocationHelper.requestLocation(locationListener, 10000);
			}
			requestStoragePermission();
		}else if(requestCode == 15 && permissions != null &&
				Arrays.equals(permissions, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
			// Any result other than exactly one grant, including an empty array, shows the
			// storage-denied toast.
			if (!(grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				MessageToast.makeText(WadoApplication.appContext, R.string.permission_external_storage_activity, Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void requestStoragePermission(){
		// Nothing happens when read and write are both granted. If a rationale is due for either,
		// a dialog asks first and requests on OK; otherwise the request is made at once. Only
		// WRITE_EXTERNAL_STORAGE is requested, under code 15, which is what the result handler
		// matches.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
		} else if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
				ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
			new CustomDialogBuilder(this).setMessage(R.string.permission_external_storage_activity_request).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
				}
			}).setNegativeButton(R.string.dialog_cancel, null).create().show();
		} else{
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
		}
	}
}
