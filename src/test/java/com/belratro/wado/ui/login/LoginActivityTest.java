/*
 * Checks LoginActivity launched directly: the guide it shows, an event deep link, back ending the
 * process, where a location fix is stored, the order of permission requests, and the jump to the
 * main screen when a token is cached. setUp clears AccountManager's static event and location
 * flags, since static fields outlive a single test in the same JVM. launchLogin starts the
 * activity through Host with an optional data URI.
 */
package com.belratro.wado.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.BaseActivity;

import device.FixedGeocoder;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Host host;

    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
        AccountManager.hasPendingEvent = false;
        AccountManager.hasLocation = false;
    }

    private Activity launchLogin(Uri data) {
        Intent intent = new Intent(app, LoginActivity.class);
        intent.setData(data);
        return host.launch(intent);
    }

    @Test
    public void showsGuideAndRecordsEventLink() {
        launchLogin(Uri.parse("wado://event/42"));
        assertNotNull(Host.find("guide_phone_login_ripple"));
        assertNotNull(Host.find("guide_register_ripple"));
        assertTrue(AccountManager.hasPendingEvent);
        assertEquals(42L, AccountManager.eventId);
    }

    @Test
    public void backEndsTheApp() {
        Activity login = launchLogin(null);
        // The manager turns System.exit into a SecurityException that carries the status, so the
        // test survives the exit and can assert that the status was 0; checkPermission is left
        // empty so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            login.onBackPressed();
            fail("the app went on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps it from blocking exits in later tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void storesTheLocationFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The city asserted below comes from this place set on FixedGeocoder.
        FixedGeocoder.setPlace("Hangzhou", "1 West Lake Road");
        launchLogin(null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // settle lets the fix be handled before the static fields and preferences are read.
        host.settle();
        assertEquals("Hangzhou", AccountManager.city);
        assertEquals(30.25, AccountManager.latitude, 1e-9);
        assertEquals("Hangzhou", AccountManager.locationCity);
        assertEquals("Hangzhou", WadoSharePreferencesHelper.getInstance(app).getLastLocationCity());
        assertEquals(120.16, WadoSharePreferencesHelper.getInstance(app).getLastLocationLongitude(), 1e-9);
    }

    @Test
    public void asksForLocationThenStorage() {
        Activity login = launchLogin(null);
        ShadowActivity shadow = shadowOf(login);
        // The first request uses code 2, and refusing it with answerPermissions(false) must lead
        // to a request with code 15.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        host.answerPermissions(false);
        assertEquals(15, shadow.getLastRequestedPermission().requestCode);
    }

    @Test
    public void storedTokenOpensMainScreen() {
        // A cached token skips the guide: the activity moves on to MainActivity and its static
        // instance is cleared.
        CacheStore.save("token-1", "token", -1L);
        launchLogin(null);
        host.until(() -> host.top() instanceof BaseActivity.MainActivity);
        assertNull(LoginActivity.getInstance());
        assertNull(Host.find("guide_phone_login_ripple"));
    }
}
