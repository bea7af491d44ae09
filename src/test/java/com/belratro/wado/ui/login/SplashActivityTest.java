/*
 * Checks the splash screen reached through the package's launch intent. When a landing ad is
 * stored for the city saved in setUp, the splash shows that ad's cover. A countdown then hands
 * over to LoginActivity unless the user skips it or opens the ad, which stops it.
 */
package com.belratro.wado.ui.login;

import android.app.Application;

import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.main.event.WebAdvertisementFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Host host;

    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
        // The landing ad is looked up by this saved city, so putLandingAd must use the same name.
        WadoSharePreferencesHelper.getInstance(app).setLastLocationCity("Hangzhou");
    }

    private SplashActivity start() {
        // Launches as the launcher would; the launch intent must resolve to SplashActivity for the
        // cast to hold.
        return (SplashActivity) host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void showsTheCityAdAndCountsDownToLogin() {
        host.backend.putLandingAd("Hangzhou", host.backend.url() + "/covers/1.jpg", "http://example.org/ad");
        SplashActivity splash = start();
        // adId stays 0 until an ad has loaded, which withoutAnAdTheCountdownLeadsToLogin relies
        // on.
        host.until(() -> splash.adId > 0);
        assertEquals(host.backend.url() + "/covers/1.jpg", splash.coverUrl);
        // One second in the text reads 3秒 and a second later 2秒; after 2.1 more seconds, 4.1 in
        // total, login must be on top and the splash destroyed.
        host.waitFor(1000);
        assertEquals("3秒", splash.mCountdown.getText().toString());
        host.waitFor(1000);
        assertEquals("2秒", splash.mCountdown.getText().toString());
        host.waitFor(2100);
        assertTrue(host.top() instanceof LoginActivity);
        assertTrue(splash.isDestroyed());
    }

    @Test
    public void withoutAnAdTheCountdownLeadsToLogin() {
        SplashActivity splash = start();
        host.waitFor(4200);
        assertEquals(0L, splash.adId);
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void skipOpensLoginAtOnce() {
        start();
        host.tap("jump_countdown_ly");
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void tappingTheCoverOpensTheAdPageAndStopsTheCountdown() {
        host.backend.putLandingAd("Hangzhou", host.backend.url() + "/covers/1.jpg", "http://example.org/ad");
        SplashActivity splash = start();
        host.until(() -> splash.adId > 0);
        host.tap("advertisement_image");
        assertTrue(splash.getSupportFragmentManager().findFragmentById(com.wadoufdg.rthtjhc.R.id.fragment_container)
                instanceof WebAdvertisementFragment);
        assertNotNull(Host.find("ad_webview"));
        // Five seconds is past the countdown, yet the splash stays on top because opening the ad
        // stopped it.
        host.waitFor(5000);
        assertTrue(host.top() instanceof SplashActivity);
    }
}
