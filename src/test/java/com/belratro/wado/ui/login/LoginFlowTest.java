/*
 * Walks the phone sign-in screens of LoginActivity against Host's backend: logging in, registering
 * with a texted code, resetting a password, and the messages shown when a step fails. setUp
 * launches LoginActivity on its guide, so each test first taps into login or register. logIn fills
 * in and submits the login form. Codes the backend sends are read back with codeFor and typed in
 * as a user would.
 */
package com.belratro.wado.ui.login;

import android.app.Application;
import android.content.Intent;

import com.belratro.wado.Host;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.ui.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Signing in with a phone: log in, register, reset a password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private Host host;

    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
        host.launch(new Intent(app, LoginActivity.class));
    }

    private void logIn(String phone, String password) {
        // Opens the phone form from the guide, so it must be called while the guide is showing.
        host.tap("guide_phone_login_ripple");
        host.type("login_input_phone_num", phone);
        host.type("login_input_password", password);
        host.tap("login_ripple");
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        host.backend.createAccount("13800138000", "secret1", "Ann");
        logIn("13800138000", "secret1");
        host.until(() -> host.top() instanceof BaseActivity.MainActivity);
        // The phone number that signed in is kept in CacheStore.
        assertEquals("13800138000", CacheStore.getPhoneNumber());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        host.backend.createAccount("13800138000", "secret1", "Ann");
        logIn("13800138000", "secret2");
        // The message is found by the text of its string resource, so the check follows any change
        // to that text.
        host.until(() -> Host.find(app.getString(com.wadoufdg.rthtjhc.R.string.login_fail)) != null);
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void emptyPasswordIsRefusedOnScreen() {
        logIn("13800138000", "");
        // No wait is needed here: the empty password is refused before any request, so the message
        // is there at once.
        assertNotNull(Host.find(app.getString(com.wadoufdg.rthtjhc.R.string.login_password_cannot_be_empty)));
    }

    @Test
    public void registersWithTheCodeSent() {
        host.tap("guide_register_ripple");
        host.type("register_input_phone_num", "13900139000");
        host.tap("register_get_code_ripple");
        // The code exists only after the backend has handled the request, so the test waits for it
        // before typing it.
        host.until(() -> host.backend.codeFor("13900139000") != null);
        host.type("register_input_code", host.backend.codeFor("13900139000"));
        host.type("register_input_password", "secret1");
        host.tap("register_next_step_ripple");
        // Reaching the user-info step shows that the code and password were accepted.
        host.until(() -> Host.find("register_set_user_info_next_ripple") != null);
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessage() {
        host.tap("guide_register_ripple");
        host.type("register_input_phone_num", "13900139000");
        host.tap("register_get_code_ripple");
        host.until(() -> host.backend.codeFor("13900139000") != null);
        // Picks a code sure to differ from the one sent: "111111" when the sent code is "000000",
        // otherwise "000000".
        String wrong = host.backend.codeFor("13900139000").equals("000000") ? "111111" : "000000";
        host.type("register_input_code", wrong);
        host.type("register_input_password", "secret1");
        host.tap("register_next_step_ripple");
        host.until(() -> Host.find(app.getString(com.wadoufdg.rthtjhc.R.string.login_get_phone_code_wrong)) != null);
    }

    @Test
    public void aPhoneAlreadyRegisteredShowsTheBackendsMessage() {
        host.backend.createAccount("13900139000", "secret1", "Ann");
        host.tap("guide_register_ripple");
        host.type("register_input_phone_num", "13900139000");
        host.tap("register_get_code_ripple");
        host.until(() -> Host.find(app.getString(com.wadoufdg.rthtjhc.R.string.login_phone_number_existed)) != null);
        // No code is issued for a number that is already registered.
        assertNull(host.backend.codeFor("13900139000"));
    }

    @Test
    public void agreementLinkShowsTheAgreement() {
        host.tap("guide_register_ripple");
        host.tap("user_agreement_button_ripple");
        android.webkit.WebView page = (android.webkit.WebView) Host.find("user_agreement");
        // The agreement is loaded from the app's assets, as the WebView's last loaded URL shows,
        // and confirm then closes it.
        assertEquals("file:///android_asset/registration_agreement.html",
                org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        host.tap("confirm");
        assertNull(Host.find("user_agreement"));
    }

    @Test
    public void resetPasswordLetsTheNewOneLogIn() {
        host.backend.createAccount("13800138000", "secret1", "Ann");
        host.tap("guide_phone_login_ripple");
        host.tap("forget_password_ripple");
        host.type("reset_input_phone_num", "13800138000");
        host.tap("reset_get_code_ripple");
        host.until(() -> host.backend.codeFor("13800138000") != null);
        host.type("reset_input_code", host.backend.codeFor("13800138000"));
        host.type("reset_input_password", "secret9");
        host.tap("reset_password_confirm_ripple");
        // The reset form closes once the new password is accepted, which leaves the login form
        // that the next steps fill in.
        host.until(() -> Host.find("reset_password_confirm_ripple") == null);
        host.type("login_input_phone_num", "13800138000");
        host.type("login_input_password", "secret9");
        host.tap("login_ripple");
        // Reaching MainActivity with secret9 shows that the new password took effect.
        host.until(() -> host.top() instanceof BaseActivity.MainActivity);
    }
}
