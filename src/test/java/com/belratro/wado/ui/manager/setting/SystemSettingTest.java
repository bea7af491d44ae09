/*
 * Exercises the settings screen opened from the me tab. Each test starts from setUp on a logged-in
 * settings page, taps rows through Host against the test backend, and reads results from views,
 * toasts, started intents or backend state. tearDown resets the static chat sign-in flag and the
 * update-version system property, since both outlive a test. Several tests sleep 600 ms of real
 * time between taps because the app ignores a second tap within 500 ms of wall-clock time.
 */
package com.belratro.wado.ui.manager.setting;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.ui.chat.ChatFragment;
import com.belratro.wado.ui.data.MeTab;
import com.belratro.wado.ui.login.LoginActivity;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @After
    public void tearDown() {
        // The flag is static, so a value set by one test would otherwise carry into the next.
        WadoApplication.chatLoggedIn = false;
        System.clearProperty("umeng.update.version");
    }

    /**
     * Text of the newest toast Robolectric recorded; the polls compare it with the expected string
     * first.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aSwitchKeepsItsChange() throws Exception {
        // The notification switch starts open, and one tap on its row flips it to closed.
        assertNotNull(Host.find("system_setting_notify_open"));
        host.tap("message_notify_container_ripple");
        assertNotNull(Host.find("system_setting_notify_close"));
        // Leaving and reopening settings shows the closed state was kept, not only drawn.
        host.top().onBackPressed();
        host.waitFor(400);
        // The me tab's rows take a second tap within 500 ms of real time as the first: a warm
        // JVM (the whole suite) got here in time for that.
        Thread.sleep(600);
        host.tap("personal_data_settings");
        assertNotNull(Host.find("system_setting_notify_close"));
    }

    @Test
    public void aWrongOldPasswordShowsItsMessage() {
        host.tap("change_password_container_ripple");
        host.type("change_password_old", "wrong77");
        host.type("change_password_new", "secret9");
        host.tap("system_setting_change_password_submit_ripple");
        host.until(() -> Host.find("Old password is wrong") != null);
        // The failed change leaves the backend's old password in place.
        assertTrue(host.backend.passwordIs("13800138000", "secret1"));
    }

    @Test
    public void theTogglesShowAndHideEachPassword() throws Exception {
        host.tap("change_password_container_ripple");
        // Each toggle flips only its own field, and a second tap on the old one hides it again.
        host.tap("old_password_visibility_flag_ripple");
        assertTrue(visible("change_password_old"));
        assertFalse(visible("change_password_new"));
        host.tap("new_password_visibility_flag_ripple");
        assertTrue(visible("change_password_new"));
        // Keeps the next tap on the old toggle outside the 500 ms guard that started with the
        // previous tap.
        Thread.sleep(600);
        host.tap("old_password_visibility_flag_ripple");
        assertFalse(visible("change_password_old"));
    }

    /**
     * A field counts as visible when the variation bits of its input type equal the
     * visible-password variation; masking with TYPE_MASK_VARIATION drops the class and flag bits
     * first.
     */
    private static boolean visible(String field) {
        return (((android.widget.TextView) Host.find(field)).getInputType() & android.text.InputType.TYPE_MASK_VARIATION)
                == android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    @Test
    public void clearingTheCacheRemovesItsFiles() throws Exception {
        // A file planted in the cache directory before the tap must be gone once the cleared toast
        // appears.
        File cached = new File(CacheDir.get(), "old.jpg");
        assertTrue(cached.createNewFile());
        host.tap("delete_cache_container_ripple");
        host.until(() -> "Cache cleared".equals(toast()));
        assertFalse(cached.exists());
    }

    @Test
    public void checkingTheVersionFindsTheLatest() {
        host.tap("check_version_container_ripple");
        host.until(() -> "This is the latest version".equals(toast()));
    }

    @Test
    public void anOfferedVersionIsDownloadedThenInstalled() throws Exception {
        // With this property set, the version check offers an update, as the wait below shows.
        System.setProperty("umeng.update.version", "9.9.9");
        host.tap("check_version_container_ripple");
        host.until(() -> Host.find("Update now") != null);
        // Now downloads: no install yet, the next check offers to install the package.
        host.tap("Update now");
        Thread.sleep(600);
        host.tap("check_version_container_ripple");
        host.until(() -> Host.find("Update now") != null);
        // Not through host.tap, whose settling drops intents for other apps.
        Host.find("Update now").performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at a package file that exists on disk.
        assertTrue(new File(install.getData().getPath()).exists());
    }

    @Test
    public void helpOpensTheServiceChatOnlyOnceChatIsSignedIn() throws Exception {
        // MainActivity signed in to chat at login: this help is asked before that sign-in.
        WadoApplication.chatLoggedIn = false;
        // The first tap on online service only gives the not-signed-in toast; once the flag is
        // set, a later tap opens the service chat.
        host.tap("use_help_ripple");
        host.tap("online_service_ripple");
        assertEquals("Chat is not signed in yet, please try again later", toast());
        WadoApplication.chatLoggedIn = true;
        Thread.sleep(600);
        host.tap("online_service_ripple");
        host.until(() -> shown(host, ChatFragment.class) != null);
    }

    @Test
    public void aboutUsAndTheRulesOpenAndClose() throws Exception {
        // Brings the row on screen before it is tapped.
        MeTab.reveal(host, "about_us_container_ripple");
        host.tap("about_us_container_ripple");
        host.until(() -> Host.find("about_us_version") != null);
        assertEquals("Version 1.0", MeTab.text("about_us_version"));
        host.top().onBackPressed();
        host.waitFor(400);
        MeTab.reveal(host, "community_norms_ripple");
        host.tap("community_norms_ripple");
        // Both conditions together confirm the about page closed and the rules page opened.
        host.until(() -> Host.find("about_us_version") == null && Host.find("community_norms_web_view") != null);
    }

    @Test
    public void feedbackOpensTheServiceChat() {
        // Set first, since the service chat opens only while this flag is true, as the help test
        // shows.
        WadoApplication.chatLoggedIn = true;
        MeTab.reveal(host, "user_feedback_container_ripple");
        host.tap("user_feedback_container_ripple");
        host.until(() -> shown(host, ChatFragment.class) != null);
    }

    @Test
    public void sharingTheAppIsReported() {
        MeTab.reveal(host, "settings_share_to_friend_ripple");
        host.tap("settings_share_to_friend_ripple");
        host.tap("share_wechat_ripple");
        host.until(() -> !host.backend.sharesReported().isEmpty());
        // The first report's targetType is the string "0".
        assertEquals("0", host.backend.sharesReported().get(0).get("targetType"));
    }

    @Test
    public void logOutClearsTheSessionAndShowsLogin() {
        // Kept so the old session's activity can be checked for destruction after logout.
        android.app.Activity session = host.top();
        long me = AccountManager.getInstance().getUserInfoId();
        MeTab.reveal(host, "logout_ripple");
        host.tap("logout_ripple");
        host.tap("Log out");
        host.until(() -> host.top() instanceof LoginActivity);
        assertNull(CacheStore.getToken());
        // Login starts a new task: no screen of the old session is left under it.
        assertTrue(session.isDestroyed());
        // The session no longer hears its messages.
        host.backend.sendChatMessage(host.backend.createAccount("13900139001", "secret1", "Bob"), me, "Hi");
        // Gives a pushed message time to raise a notification, so an empty list means none came.
        host.waitFor(100);
        assertEquals(0, Host.notifications().length);
    }

    @Test
    public void theNextUserSeesOnlyTheirChatsAndTheFirstFindsTheirsBack() throws Exception {
        // One message from the second account waits for the first user before logout. It must not
        // show for the second user, and must come back as one unread once the first user logs in
        // again.
        long me = AccountManager.getInstance().getUserInfoId();
        long bob = host.backend.createAccount("13900139001", "secret1", "Bob");
        host.backend.sendChatMessage(bob, me, "Hi");
        MeTab.reveal(host, "logout_ripple");
        host.tap("logout_ripple");
        host.tap("Log out");
        host.until(() -> host.top() instanceof LoginActivity);
        // Chat is signed out: the device takes no more of the old user's messages.
        assertFalse(host.backend.sendChatMessage(bob, me, "Still there?"));
        host.logIn("13900139001", "secret1", "Bob");
        assertFalse(badge().isShown());
        // The login guide takes a second tap within 500 ms of real time as the first.
        Thread.sleep(600);
        host.logIn("13800138000", "secret1", "Annabel");
        // Logging back in as the first user shows the one waiting message on the badge.
        assertEquals("1", ((android.widget.TextView) badge()).getText().toString());
    }

    /**
     * The unread counter inside the message-center tab's view.
     */
    private static android.view.View badge() {
        return Host.find("fragment_message_center").findViewById(com.wadoufdg.rthtjhc.R.id.unread_msg_number);
    }

    @Test
    public void aNewPasswordIsSavedAndLogsIn() throws Exception {
        host.tap("change_password_container_ripple");
        host.type("change_password_old", "secret1");
        host.type("change_password_new", "secret9");
        host.tap("system_setting_change_password_submit_ripple");
        // The old-password field disappearing shows the change screen closed after a successful
        // submit.
        host.until(() -> Host.find("change_password_old") == null);
        // The backend now holds the new password for this phone.
        assertTrue(host.backend.passwordIs("13800138000", "secret9"));
    }
}
