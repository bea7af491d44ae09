package com.belratro.wado.ui.main.event;

import android.webkit.WebView;

import com.belratro.wado.Host;
import com.belratro.wado.ui.discover.DiscoverHomeTest;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebAdvertisementTest {

    private Host host;

    private long author;

    private WebView web;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        author = host.backend.createAccount("13900000001", "secret1", "Ann");
        host.backend.addBanner(null, "Sale", "http://127.0.0.1/ad.jpg", "http://127.0.0.1/sale");
        DiscoverHomeTest.openDiscover(host);
        DiscoverHomeTest.tapBanner(host);
        host.until(() -> shown(host, WebAdvertisementFragment.class) != null);
        web = (WebView) shown(host, WebAdvertisementFragment.class).getView().findViewById(com.wadoufdg.rthtjhc.R.id.ad_webview);
    }

    /**
     * Calls the bridge as the page does: on the WebView's own thread, not the main one.
     */
    private JSONObject call(String action, String... params) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("wado_native");
        AtomicReference<String> answer = new AtomicReference<>();
        Thread thread = new Thread(() -> answer.set(
                ((WebAdvertisementFragment$WadoJavaScriptInterface) bridge).callNativeInterface(action, params)));
        thread.start();
        host.until(() -> answer.get() != null);
        host.waitFor(500);
        return new JSONObject(answer.get());
    }

    @Test
    public void loadsTheAdWithTheUsersParameters() {
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1/sale?token="));
        assertTrue(url, url.contains("&userInfoId=" + com.belratro.wado.AccountManager.getInstance().getUserInfoId()));
        assertTrue(url, url.contains("&phoneNo=13800000000"));
    }

    @Test
    public void bridgeAnswersTokenTitleAndOpensAProfile() throws Exception {
        JSONObject token = call("getToken");
        assertEquals("0", token.getString("Errno"));
        assertEquals(com.belratro.wado.model.cache.CacheStore.getToken(), token.getJSONObject("result").getString("token"));
        assertEquals("0", call("setWebViewTitle", "Big sale").getString("Errno"));
        host.until(() -> Host.find("Big sale") != null);
        assertEquals("0", call("jumpToUserDetail", String.valueOf(author)).getString("Errno"));
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
    }

    @Test
    public void bridgeOpensACategoryAndThePublishChooser() throws Exception {
        host.backend.addCategory("sky");
        assertEquals("0", call("jumpToCategoryTopicList", "sky").getString("Errno"));
        host.until(() -> Host.find("#sky") != null);
        host.top().onBackPressed();
        host.waitFor(500);
        assertEquals("0", call("launchTopic", "sky").getString("Errno"));
        host.until(() -> Host.find("launch_popup_album_ly") != null);
    }
}
