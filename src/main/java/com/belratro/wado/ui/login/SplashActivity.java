/*
 * Shows the launch screen, counts down, then opens the login screen, optionally showing a landing
 * advertisement fetched for the user's last stored city. onStart starts the fetch and posts the
 * first countdown message to SplashHandler, which decrements countdownSeconds each second and
 * calls goToLogin when it reaches zero. The skipped flag, shared with the handler, stops the
 * countdown when the user taps the countdown area or the advertisement. goToLogin forwards this
 * activity's intent data and extras to LoginActivity and finishes the splash.
 */
package com.belratro.wado.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.event.FragmentRefreshEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.LandingAdBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetLandingAdService;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.main.event.WebAdvertisementFragment;
import com.belratro.wado.R;
import com.squareup.otto.Subscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import shell.runtime.hook.LifecycleHelper;

/**
 * Splash Activity.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.advertisement_image) SimpleDraweeView mAdvertisementImg;

    @BindView(R.id.welcome_layout) RelativeLayout mWelcomeLayout;

    @BindView(R.id.market_logo) ImageView mMarketLogo;

    @BindView(R.id.jump_countdown) TextView mCountdown;

    @BindView(R.id.jump_countdown_ly) LinearLayout mCountdownLy;

    /**
     * adId, coverUrl and coverValue are filled from the landing ad response; an adId of zero or
     * less means no cover is shown.
     */
    long adId;

    String coverUrl;

    String coverValue;

    /**
     * Read by SplashHandler; once true, pending ticks do nothing, so a late tick cannot open login
     * over the advertisement page.
     */
    boolean skipped = false;

    SplashHandler handler = new SplashHandler(this);

    /**
     * Starts at 4 and the first tick comes one second after onStart, so ticks show 3, 2 and 1, and
     * the fourth, at zero, calls goToLogin about four seconds in.
     */
    int countdownSeconds = 4;

    final void goToLogin() {

        Intent intent = new Intent(this, LoginActivity.class);
        // Passes on the launch intent's data URI and extras, so whatever started the app reaches
        // the login screen too.
        intent.setData(getIntent().getData());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // finish removes the splash from the back stack, so Back from login does not return here.
        finish();
    }

    final void showCover() {

        // adId defaults to 0, so until a successful response sets it, nothing is shown.
        if (adId <= 0) {
            return;
        }
        Logger.debug(TAG, "welcome cover : " + coverUrl + ", value : " + coverValue);
        if (coverUrl != null) {
            mAdvertisementImg.setImageURI(Uri.parse(coverUrl));
            // Without a value the cover is still shown but does not respond to taps.
            if (coverValue == null || coverValue.equals("")) {
                return;
            }
            // Tapping the cover stops the countdown and opens the advertisement page
            mAdvertisementImg.setOnClickListener(view -> {
                if (!ClickUtils.isFastClick()) {
                    skipped = true;
                    // Message 2 is the countdown tick; removing it and setting skipped keeps the
                    // countdown from opening login while the advertisement is open.
                    handler.removeMessages(2);
                    AdvertisementBean advertisementBean = new AdvertisementBean();
                    advertisementBean.setValue(coverValue);
                    // commitAllowingStateLoss lets the transaction go through even if the activity
                    // state was already saved.
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit, R.anim.slide_right_enter, R.anim.slide_right_exit).add
                            (R.id.fragment_container, WebAdvertisementFragment.newInstance(advertisementBean)).addToBackStack(null).commitAllowingStateLoss();
                }
            });
        }
    }

    private void loadLandingAd() {

        String cityName = WadoSharePreferencesHelper.getInstance(WadoApplication.getInstance()).getLastLocationCity();
        RestClient.create(GetLandingAdService.class).get(cityName, new Callback<LandingAdBean>() {
            @Override
            public void success(LandingAdBean landingAdBean, Response response) {
                // A null body, like a failure, leaves the ad fields unset, so the splash just
                // counts down to login.
                if (landingAdBean == null) {
                    return;
                }
                adId = landingAdBean.getAdId();
                coverUrl = landingAdBean.getCover();
                coverValue = landingAdBean.getValue();
                showCover();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LifecycleHelper.attach(this, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Subscribe
    public void onLandingAdReturn(FragmentRefreshEvent event) {

        // Opens login 100 ms after a FragmentRefreshEvent arrives, without checking the countdown
        // state.
        new Handler().postDelayed(this::goToLogin, 100);
    }

    @Override
    protected void onStart() {

        super.onStart();
        loadLandingAd();
        Message msg = handler.obtainMessage(2);
        handler.sendMessageDelayed(msg, 1000);
        // The skip control removes the pending tick and marks skipped before leaving, so no later
        // tick calls goToLogin a second time.
        mCountdownLy.setOnClickListener(v -> {
            handler.removeMessages(2);
            skipped = true;
            goToLogin();
        });
    }


}
