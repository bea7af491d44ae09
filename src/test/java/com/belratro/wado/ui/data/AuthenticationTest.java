/*
 * Tests linking and unlinking third-party sign-in accounts from the profile details screen, under
 * Robolectric. Each test builds a Host and calls openDetails to log in and reach the details. Most
 * then fake a finished platform sign-in with ShareSDK.signIn before tapping the platform row and
 * the confirm button, and waiting for the linked name Bo. Results are checked in the app through a
 * bit of AccountManager's third-party state: 8 in the QQ test, 4 in the WeChat tests, 2 in the
 * Weibo unlink test. They are also checked on the backend through linkOwner and thirdPartyState.
 */
package com.belratro.wado.ui.data;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Linking a QQ, Weibo or WeChat account from the profile details, and unlinking it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AuthenticationTest {

    /**
     * Logs in and opens the profile details, whose rows link the accounts; returns the user's id.
     */
    public static long openDetails(Host host) throws Exception {
        // Both preference flags are set before login, so the session starts with them in place.
        // The 600 ms sleeps space the taps on the real clock.
        WadoSharePreferencesHelper prefs = WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.setFirstLaunchTopicFinish(true);
        prefs.setPersonalDataModified(true);
        host.logIn("13800138000", "secret1", "Annabel");
        host.tap("fragment_person_data");
        Thread.sleep(600);
        host.tap("personal_data_name");
        Thread.sleep(600);
        return AccountManager.getInstance().getUserInfoId();
    }

    /**
     * Stores a finished sign-in for the platform in ShareSDK, with user id id and the name Bo. The
     * link screen later shows that name as authentication_username.
     */
    private static void signIn(String platform, String id) {
        ShareSDK.signIn(platform, new PlatformDb(id, "Bo", "m", "http://example.org/bo.png", "t"),
                Collections.<String, Object>singletonMap("city", "Hangzhou"));
    }

    @Test
    public void aLinkedQqAccountIsBoundAndShown() throws Exception {
        Host host = new Host();
        long me = openDetails(host);
        signIn(QQ.NAME, "qq-7");
        MeTab.reveal(host, "personal_data_auth_qq");
        host.tap("personal_data_auth_qq");
        host.tap("authentication_confirm");
        host.until(() -> "Bo".equals(MeTab.text("authentication_username")));
        // The QQ bit must be set in the app, and the backend must record Me as the owner of the QQ
        // id.
        assertEquals(8, AccountManager.getInstance().getThirdPartyState() & 8);
        assertEquals(Long.valueOf(me), host.backend.linkOwner("qq", "qq-7"));
    }

    @Test
    public void aWechatAccountLinkedHereSignsInWithTheLoginScreensButton() throws Exception {
        Host host = new Host();
        long me = openDetails(host);
        signIn(cn.sharesdk.wechat.friends.Wechat.NAME, "wx-7");
        MeTab.reveal(host, "personal_data_auth_wechat");
        host.tap("personal_data_auth_wechat");
        host.tap("authentication_confirm");
        host.until(() -> "Bo".equals(MeTab.text("authentication_username")));
        // Back to the me tab, and out through the settings.
        host.top().onBackPressed();
        host.until(() -> Host.find("personal_data_auth_wechat") != null && Host.find("authentication_username") == null);
        host.top().onBackPressed();
        host.until(() -> Host.find("personal_data_auth_wechat") == null);
        Thread.sleep(600);
        host.tap("personal_data_settings");
        MeTab.reveal(host, "logout_ripple");
        host.tap("logout_ripple");
        host.tap("Log out");
        host.until(() -> host.top() instanceof LoginActivity);
        // WeChat on the phone is still signed in as Bo.
        Thread.sleep(600);
        // The WeChat record stored earlier is still present, so the login screen's button signs in
        // as the same user id.
        host.tap("guide_wechat_login_ripple");
        host.until(() -> host.top() instanceof BaseActivity.MainActivity);
        assertEquals(me, AccountManager.getInstance().getUserInfoId());
    }

    @Test
    public void aSignInLeftUnfinishedLinksNothing() throws Exception {
        Host host = new Host();
        long me = openDetails(host);
        MeTab.reveal(host, "personal_data_auth_wechat");
        host.tap("personal_data_auth_wechat");
        host.tap("authentication_confirm");
        host.until(() -> "认证已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AccountManager.getInstance().getThirdPartyState() & 4);
        assertEquals(0, host.backend.thirdPartyState(me) & 4);
        assertEquals(null, Host.find("authentication_username"));
    }

    @Test
    public void anAccountLinkedElsewhereMovesHereAfterConfirming() throws Exception {
        Host host = new Host();
        // Another account already owns the Weibo id. Confirming the dialog moves the link to Me,
        // which linkOwner then returns.
        long other = host.backend.createAccount("13900139000", "secret2", "Other");
        host.backend.linkAccount(other, "weibo", "wb-1");
        long me = openDetails(host);
        signIn(SinaWeibo.NAME, "wb-1");
        MeTab.reveal(host, "personal_data_auth_weibo");
        host.tap("personal_data_auth_weibo");
        host.tap("authentication_confirm");
        host.until(() -> Host.find("dialog_positive_button") != null);
        host.tap("dialog_positive_button");
        host.until(() -> "Bo".equals(MeTab.text("authentication_username")));
        assertEquals(Long.valueOf(me), host.backend.linkOwner("weibo", "wb-1"));
    }

    @Test
    public void unlinkingRemovesTheLinkAndBackFromALinkOrAnUnlinkReturnsToTheDetails() throws Exception {
        Host host = new Host();
        openDetails(host);
        signIn(SinaWeibo.NAME, "wb-2");
        MeTab.reveal(host, "personal_data_auth_weibo");
        host.tap("personal_data_auth_weibo");
        host.tap("authentication_confirm");
        host.until(() -> "Bo".equals(MeTab.text("authentication_username")));
        assertNotNull(Host.find("新浪微博"));
        host.top().onBackPressed();
        host.until(() -> Host.find("personal_data_auth_weibo") != null && Host.find("authentication_confirm") == null);
        Thread.sleep(600);
        host.tap("personal_data_auth_weibo");
        host.tap("cancel_authentication");
        host.tap("dialog_positive_button");
        host.until(() -> Host.find("authentication_confirm") != null);
        assertEquals(0, AccountManager.getInstance().getThirdPartyState() & 2);
        assertNull(host.backend.linkOwner("weibo", "wb-2"));
        host.top().onBackPressed();
        host.until(() -> Host.find("personal_data_auth_weibo") != null && Host.find("authentication_confirm") == null);
    }
}
