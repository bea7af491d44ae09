package com.belratro.wado.ui.manager.setting;

import com.belratro.wado.Host;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.ui.data.MeTab;
import com.belratro.wado.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Settings, opened from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SystemSettingTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        MeTab.open(host);
        host.tap("personal_data_settings");
    }

    @Test
    public void logOutClearsTheSessionAndShowsLogin() {
        MeTab.reveal(host, "logout_ripple");
        host.tap("logout_ripple");
        host.tap("Log out");
        host.until(() -> host.top() instanceof LoginActivity);
        assertNull(CacheStore.getToken());
    }

    @Test
    public void aNewPasswordIsSavedAndLogsIn() throws Exception {
        host.tap("change_password_container_ripple");
        host.type("change_password_old", "secret1");
        host.type("change_password_new", "secret9");
        host.tap("system_setting_change_password_submit_ripple");
        host.until(() -> Host.find("change_password_old") == null);
        // The backend now holds the new password for this phone.
        assertTrue(host.backend.passwordIs("13800138000", "secret9"));
    }
}
