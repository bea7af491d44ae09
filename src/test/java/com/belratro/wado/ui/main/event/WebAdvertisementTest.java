/*
 * Tests the in-app web page that a Discover banner opens. setUp seeds an author and a banner,
 * opens Discover, taps the banner and keeps the fragment's WebView. Most tests call the page's
 * JavaScript bridge through call, which runs callNativeInterface on its own thread and parses the
 * JSON answer. They then check the Errno field and the effect on screens, backend state, the
 * clipboard, toasts or the share records in OnekeyShare.shared. The @After method clears location
 * statics on AccountManager that bridgeAnswersDeviceLocationClipboardAndToast sets, since static
 * fields outlive a single test.
 */
package com.belratro.wado.ui.main.event;

import android.webkit.WebView;

import com.belratro.wado.Host;
import com.belratro.wado.ui.discover.DiscoverHomeTest;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belratro.wado.AccountManager;
import com.belratro.wado.ui.data.PersonalDetailDataFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.manager.MyTopicFragment;
import com.belratro.wado.ui.manager.setting.SystemSettingFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebAdvertisementTest {

    private Host host;

    /**
     * Backend id of the account that owns the works and the profile the bridge jumps to.
     */
    private long author;

    private WebView web;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        author = host.backend.createAccount("13900000001", "secret1", "Ann");
        // The banner's link url is the address the WebView must load, with the user's parameters
        // added.
        host.backend.addBanner(null, "Sale", "http://127.0.0.1/ad.jpg", "http://127.0.0.1/sale");
        DiscoverHomeTest.openDiscover(host);
        DiscoverHomeTest.tapBanner(host);
        host.until(() -> shown(host, WebAdvertisementFragment.class) != null);
        web = (WebView) shown(host, WebAdvertisementFragment.class).getView().findViewById(com.wadoufdg.rthtjhc.R.id.ad_webview);
    }

    @After
    public void forgetTheLocation() {
        // The chained assignment sets both statics to null.
        AccountManager.locationCity = AccountManager.locationAddress = null;
    }

    /**
     * Calls the bridge as the page does: on the WebView's own thread, not the main one.
     */
    private JSONObject call(String action, String... params) throws Exception {
        // The bridge object was added to the WebView under the name wado_native, and the shadow
        // keeps it for lookup.
        Object bridge = shadowOf(web).getJavascriptInterface("wado_native");
        AtomicReference<String> answer = new AtomicReference<>();
        Thread thread = new Thread(() -> answer.set(
                ((WebAdvertisementFragment$WadoJavaScriptInterface) bridge).callNativeInterface(action, params)));
        thread.start();
        // join waits at most 10 seconds; if no answer came by then, answer is still null and
        // parsing it fails the test.
        thread.join(10000);
        return new JSONObject(answer.get());
    }

    @Test
    public void loadsTheAdWithTheUsersParameters() {
        String url = shadowOf(web).getLastLoadedUrl();
        // The token comes first after '?' and the user's id and phone number follow as '&'
        // parameters.
        assertTrue(url, url.startsWith("http://127.0.0.1/sale?token="));
        assertTrue(url, url.contains("&userInfoId=" + com.belratro.wado.AccountManager.getInstance().getUserInfoId()));
        assertTrue(url, url.contains("&phoneNo=13800000000"));
    }

    @Test
    public void bridgeAnswersTokenTitleAndOpensAProfile() throws Exception {
        JSONObject token = call("getToken");
        assertEquals("0", token.getString("Errno"));
        // The token handed to the page must be the one CacheStore holds.
        assertEquals(com.belratro.wado.model.cache.CacheStore.getToken(), token.getJSONObject("result").getString("token"));
        assertEquals("0", call("setWebViewTitle", "Big sale").getString("Errno"));
        // The title is applied asynchronously, so the test waits for a view showing that text.
        host.until(() -> Host.find("Big sale") != null);
        assertEquals("0", call("jumpToUserDetail", String.valueOf(author)).getString("Errno"));
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
    }

    @Test
    public void aPageALinkLedToGetsNeitherTokenNorDeviceId() throws Exception {
        // Reports a navigation to another host; after it getToken and getDeviceInfo answer Errno 4
        // and no result, so a page reached by a link cannot read them.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/page", null);
        JSONObject token = call("getToken");
        assertEquals(4, token.getInt("Errno"));
        assertTrue(token.toString(), !token.has("result"));
        assertEquals(4, call("getDeviceInfo").getInt("Errno"));
    }

    @Test
    public void bridgeOpensACategoryAndThePublishChooser() throws Exception {
        host.backend.addCategory("sky");
        assertEquals("0", call("jumpToCategoryTopicList", "sky").getString("Errno"));
        host.until(() -> Host.find("#sky") != null);
        // Back returns to the ad page before the next call, and 500 ms lets the pop settle.
        host.top().onBackPressed();
        host.waitFor(500);
        assertEquals("0", call("launchTopic", "sky").getString("Errno"));
        host.until(() -> Host.find("launch_popup_album_ly") != null);
    }

    @Test
    public void bridgeAnswersDeviceLocationClipboardAndToast() throws Exception {
        // The location answers are read from these AccountManager statics, so they are set before
        // any call.
        AccountManager.latitude = 48.85;
        AccountManager.longitude = 2.35;
        AccountManager.locationCity = "Paris";
        AccountManager.locationAddress = "Rue de Rivoli";
        // Platform is android- followed by the OS release string.
        assertEquals("android-" + android.os.Build.VERSION.RELEASE, call("getDeviceInfo").getJSONObject("result").getString("Platform"));
        assertEquals("Paris", call("getLocationCity").getJSONObject("result").getString("city"));
        assertEquals(48.85, call("getLocationLat").getJSONObject("result").getDouble("lat"), 1e-9);
        assertEquals("Rue de Rivoli", call("getLocationAddress").getJSONObject("result").getString("address"));
        assertEquals("0", call("copyPainTextToSysClipboard", "code 42").getString("Errno"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("0", call("alterToast", "Hello page", "1").getString("Errno"));
        host.until(() -> "Hello page".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bridgeJumpsToTheUsersPagesAndBack() throws Exception {
        // A published work gives jumpToTopicDetail a real id to open.
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        assertEquals("0", call("jumpToMyTopicList").getString("Errno"));
        host.until(() -> shown(host, MyTopicFragment.class) != null);
        host.top().onBackPressed();
        assertEquals("0", call("jumpToPersonalInfoEdit").getString("Errno"));
        host.until(() -> shown(host, PersonalDetailDataFragment.class) != null);
        host.top().onBackPressed();
        assertEquals("0", call("jumpToSystemSetting").getString("Errno"));
        host.until(() -> shown(host, SystemSettingFragment.class) != null);
        host.top().onBackPressed();
        assertEquals("0", call("jumpToTopicDetail", String.valueOf(biu)).getString("Errno"));
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
        host.top().onBackPressed();
        // After the jumps the ad page must be on top again; webBack then closes the ad page
        // itself.
        host.until(() -> shown(host, WebAdvertisementFragment.class) != null);
        assertEquals("0", call("webBack").getString("Errno"));
        host.until(() -> shown(host, WebAdvertisementFragment.class) == null);
    }

    /**
     * Shares to WeChat from the share popup titled title, once it shows.
     */
    private void shareFrom(int title) throws Exception {
        host.until(() -> Host.find(host.top().getString(title)) != null);
        Thread.sleep(600); // the share buttons' fast-tap guard reads the wall clock
        host.tap("share_wechat_ripple");
    }

    @Test
    public void bridgeApprovesAndSharesWithTheSharesReported() throws Exception {
        long me = AccountManager.getInstance().getUserInfoId();
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        // approveTopic with "0" adds the current user to the approvers and "1" removes them again,
        // as the backend state shows.
        assertEquals("0", call("approveTopic", String.valueOf(biu), "0").getString("Errno"));
        host.until(() -> ((java.util.Collection<?>) host.backend.biuState(biu).get("approvers")).contains(me));
        assertEquals("0", call("approveTopic", String.valueOf(biu), "1").getString("Errno"));
        host.until(() -> ((java.util.Collection<?>) host.backend.biuState(biu).get("approvers")).isEmpty());
        assertEquals("0", call("shareTopic", String.valueOf(biu)).getString("Errno"));
        shareFrom(com.wadoufdg.rthtjhc.R.string.popup_share_topic);
        // Each WeChat share reports one share to the backend; the first report carries the topic
        // id as targetId.
        host.until(() -> host.backend.sharesReported().size() == 1);
        assertEquals(String.valueOf(biu), host.backend.sharesReported().get(0).get("targetId"));
        assertEquals("0", call("shareUrl", "Sale", "Half price", "http://127.0.0.1/sale", "http://127.0.0.1/ad.jpg").getString("Errno"));
        shareFrom(com.wadoufdg.rthtjhc.R.string.popup_share);
        host.until(() -> host.backend.sharesReported().size() == 2);
        // The backend records targetType "5" for a shared URL and "4", below, for sharing the app.
        assertEquals("5", host.backend.sharesReported().get(1).get("targetType"));
        // The last OnekeyShare record holds what was handed to the share SDK for this share.
        java.util.Map<String, String> shared = OnekeyShare.shared.get(OnekeyShare.shared.size() - 1);
        assertEquals("http://127.0.0.1/sale", shared.get("url"));
        assertEquals("Sale", shared.get("title"));
        assertEquals("0", call("shareApp").getString("Errno"));
        shareFrom(com.wadoufdg.rthtjhc.R.string.popup_share_app);
        host.until(() -> host.backend.sharesReported().size() == 3);
        assertEquals("4", host.backend.sharesReported().get(2).get("targetType"));
    }

    @Test
    public void aLinkWithoutAPictureSharesTheBundledOneAsAPathEachTime() throws Exception {
        assertEquals("0", call("shareUrl", "Sale", "Half price", "http://127.0.0.1/sale", "").getString("Errno"));
        // The list is cleared after the call, so only the two shares below are counted.
        OnekeyShare.shared.clear();
        shareFrom(com.wadoufdg.rthtjhc.R.string.popup_share);
        shareFrom(com.wadoufdg.rthtjhc.R.string.popup_share);
        assertEquals(2, OnekeyShare.shared.size());
        // With an empty picture url, the share has no imageUrl but an imagePath to an existing
        // file, and this must still hold on the second share.
        assertEquals(null, OnekeyShare.shared.get(1).get("imageUrl"));
        assertTrue(new java.io.File(OnekeyShare.shared.get(1).get("imagePath")).isFile());
    }

    @Test
    public void bridgeOpensTheBrowserAndChecksForAnUpdate() throws Exception {
        assertEquals("0", call("openUrlByBrowser", "http://127.0.0.1/more").getString("Errno"));
        // openUrlByBrowser starts an ACTION_VIEW intent for the given url, which the shadow
        // application records.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/more", browser.getDataString());
        assertEquals("0", call("versionUpdateCheck").getString("Errno"));
        // The update check must end in the already-latest-version dialog, found by its resource
        // text.
        host.until(() -> Host.find(host.top().getString(com.wadoufdg.rthtjhc.R.string.dialog_already_lastest_version)) != null);
    }

    @Test
    public void backForwardAndReloadReachTheWebView() {
        // While the page loads the button stops it (no reload); once loaded it reloads.
        host.tap("ad_web_refresh_action");
        // The reload count stays 0 because the page is still loading.
        assertEquals(0, shadowOf(web).getReloadInvocations());
        // A link tapped in the page loads inside the web view, after the first page, and finishes.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/sale/2");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/sale/2");
        host.settle();
        host.tap("ad_web_refresh_action");
        // Each button reaches the WebView once, which the shadow counts.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        host.tap("ad_web_back");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        host.tap("ad_web_forward");
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
    }
}
