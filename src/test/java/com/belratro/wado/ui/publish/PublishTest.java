/*
 * Robolectric tests that drive the photo publish screen through Host. Each test logs Ann in,
 * writes a fresh 120x120 JPEG to the cache directory, and opens PhotoPublishFragment over
 * HomeFragment with that picture. It then taps and types by view name and checks what reaches
 * host.backend, CacheStore's pending upload jobs, the shared preferences or the screen. Tests that
 * reopen the screen first wait for it to close and then sleep past the wall-clock tap guard. The
 * last two tests skip the screen and run a PublishTaskBuilder task directly for a PK reply,
 * watching the confirmation dialog or the EventBus.
 */
package com.belratro.wado.ui.publish;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.LaunchPkFailEvent;
import com.belratro.wado.common.Bus.event.LaunchPkSuccessEvent;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;
import com.belratro.wado.common.task.publish.PublishTaskBuilder;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.TopicBean;
import com.belratro.wado.ui.main.HomeFragment;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import device.FixedGeocoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The publish screen, opened as the photo editor's Next opens it with the saved picture, and what
 * follows a publish: the upload, its share, the pending-uploads list.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private Host host;

    /**
     * Ann's user id, read after login; host.backend.biusOf(me) gives the ids of the bius she has
     * published, and the tests read the first of them.
     */
    private long me;

    /**
     * Path of the JPEG made in setUp; open() passes it as imageUrl, and the PK tests give it to
     * PublishTaskBuilder.
     */
    private String picture;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The static publishText is reset before every test, because static state can carry a
        // value from one test into the next.
        AccountManager.publishText = null;
        // Marks the first-launch topic guide as done before login, as a returning user would have
        // it.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Ann");
        me = AccountManager.getInstance().getUserInfoId();
        File file = CacheDir.newFile(CacheDir.TYPE_JPG);
        // Writes a real all-black JPEG whose 120x120 size matches the bitmapWidth and bitmapHeight
        // that open() passes, so the publish has an image file to read.
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "jpg", file);
        picture = file.getPath();
    }

    /**
     * Opens the publish screen with the picture, with the arguments PhotoEditFragment's Next gives.
     */
    private void open() {
        PhotoPublishFragment fragment = new PhotoPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", picture);
        bundle.putInt("layout", 1);
        bundle.putInt("frame", 1);
        bundle.putInt("bitmapWidth", 120);
        bundle.putInt("bitmapHeight", 120);
        fragment.setArguments(bundle);
        // The fragment is added through HomeFragment.instance, so the home screen must already
        // exist from the login in setUp.
        FragmentNavigator.addFragment(HomeFragment.instance.getFragmentManager(), R.id.fragment_container, fragment,
                HomeFragment.instance, "", 0);
        // The content box being found marks the publish screen as built, before any test taps on
        // it.
        host.until(() -> Host.find("publish_photo_content_edit") != null);
        host.waitFor(400);
    }

    /**
     * Casts whatever Host.find gives for key to TextView; if nothing is found, this throws a
     * NullPointerException instead of returning an empty string.
     */
    private static String text(String key) {
        return ((TextView) Host.find(key)).getText().toString();
    }

    /**
     * Sleeps in real time, not Robolectric time; 600 ms is past the 500 ms within which taps count
     * as one.
     */
    private static void pause() throws InterruptedException {
        Thread.sleep(600); // the fast-tap guard reads the wall clock
    }

    @Test
    public void publishesTheTopicToTheBackend() throws Exception {
        open();
        host.type("publish_photo_content_edit", "Morning walk");
        host.tap("publish_photo_share");
        // Waits for Ann's first biu at the backend and then for CacheStore's launch topic jobs to
        // empty, so the upload is done before the screen is reopened.
        host.until(() -> !host.backend.biusOf(me).isEmpty());
        assertEquals("Morning walk", host.backend.biuState(host.backend.biusOf(me).get(0)).get("text"));
        host.until(() -> CacheStore.getLaunchTopicJobs().isEmpty());
        // The published text is no draft: the next post starts empty.
        host.until(() -> Host.find("publish_photo_content_edit") == null);
        pause();
        open();
        assertEquals("", text("publish_photo_content_edit"));
    }

    @Test
    public void aPictureGoneBeforePublishLeavesTheScreenUsable() throws Exception {
        open();
        // The file is deleted after the screen has opened, so the publish meets a missing picture.
        assertTrue(new File(picture).delete());
        host.tap("publish_photo_share");
        host.settle();
        // host.top() serves as the Context for the string; finding no loading text means the
        // screen was not left showing it.
        assertEquals(null, Host.find(host.top().getString(R.string.loading)));
    }

    @Test
    public void textPastTheLimitShowsTheSnackbar() {
        open();
        // new char[281] holds 281 '\0' characters, which replace turns into 281 'a's; the box
        // keeps 280 and shows the snackbar.
        host.type("publish_photo_content_edit", new String(new char[281]).replace('\0', 'a'));
        assertEquals(280, text("publish_photo_content_edit").length());
        host.until(() -> Host.find("The text is too long") != null);
    }

    @Test
    public void thePreviewOpensThePictureFullScreen() {
        open();
        host.tap("publish_photo_image_ly");
        host.until(() -> Host.find("fragment_photo_show_main") != null);
    }

    @Test
    public void theCategoryRowSearchesAsYouTypeAndTakesTheTappedRow() {
        // Two of the three categories contain "sky", so typing "sky" must keep skyline in the list
        // and drop sea.
        host.backend.addCategory("sky");
        host.backend.addCategory("skyline");
        host.backend.addCategory("sea");
        open();
        host.tap("publish_photo_category_ly");
        host.until(() -> Host.find("select_category_input_edit_text") != null);
        host.type("select_category_input_edit_text", "sky");
        host.waitFor(1500);
        host.until(() -> Host.find("skyline") != null && Host.find("sea") == null);
        host.tap("skyline");
        host.until(() -> Host.find("category_list") == null);
        assertEquals("skyline", text("publish_photo_category"));
        host.tap("publish_photo_share");
        host.until(() -> !host.backend.biusOf(me).isEmpty());
        // The chosen category goes out with the published biu under the categories field.
        assertEquals("skyline", host.backend.biuState(host.backend.biusOf(me).get(0)).get("categories"));
    }

    @Test
    public void theCategoryScreenTakesTypedTextAndPagesOn() {
        // 25 categories span more than one page: the test expects over 20 rows after the first
        // load and more after scrolling.
        for (int i = 0; i < 25; i++) {
            host.backend.addCategory("tag" + i);
        }
        open();
        host.tap("publish_photo_category_ly");
        host.until(() -> Host.find("category_list") != null);
        host.type("select_category_input_edit_text", "");
        host.waitFor(1500);
        android.widget.ListView list = (android.widget.ListView) Host.find("category_list");
        host.until(() -> list.getAdapter().getCount() > 20);
        // first holds the row count of the first page, so the next check needs rows past it.
        int first = list.getAdapter().getCount();
        // Scrolled to the end, the list asks for the next page.
        list.smoothScrollToPosition(first - 1);
        host.until(() -> list.getAdapter().getCount() > first);
        // Text that is typed and then confirmed, rather than picked from the list, becomes the
        // category.
        host.type("select_category_input_edit_text", "my own");
        host.tap("select_category_confirm_ripple");
        host.until(() -> Host.find("category_list") == null);
        assertEquals("my own", text("publish_photo_category"));
    }

    /**
     * Opens the publish page with location allowed, taps its location row and puts the device at
     * this position, until an address shows.
     */
    private void locate(double latitude, double longitude) {
        // Both location permissions are granted on the Robolectric application before the screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        host.tap("publish_address");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix reaches the shadow LocationManager only after the row is tapped, so a listener
        // registered by that tap can receive it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        host.until(() -> !text("publish_address").isEmpty());
    }

    @Test
    public void theLocationRowFillsTheAddressFromTheDevicesPosition() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Sets the city and street that FixedGeocoder reports for this test.
        FixedGeocoder.setPlace("Paris", "Rue de Rivoli");
        open();
        host.tap("publish_address");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        host.until(() -> !text("publish_address").isEmpty());
        // The address shows as ",Paris,", the city with an empty part on each side, and the same
        // string is saved as last_location_name in wado_preferences.
        assertEquals(",Paris,", text("publish_address"));
        assertEquals(",Paris,", RuntimeEnvironment.getApplication().getSharedPreferences("wado_preferences", 0)
                .getString("last_location_name", null));
    }

    @Test
    public void aPlaceInChinaIsAddressedByAmapAndPublishedWithTheTopic() throws Exception {
        // A position inside China, which the test expects to be addressed by Amap, not by the
        // device geocoder.
        locate(30.25, 120.16);
        assertEquals("杭州市", text("publish_address"));
        // The district and street are kept with the position.
        assertEquals("上城区河坊街", CacheStore.<GaodeMapLocationBean>get("bean_location_gaode",
                GaodeMapLocationBean.class).getAddress());
        host.tap("publish_photo_share");
        host.until(() -> !host.backend.biusOf(me).isEmpty());
        // The published biu carries the shown city in its address field.
        assertEquals("杭州市", host.backend.biuState(host.backend.biusOf(me).get(0)).get("address"));
    }

    @Test
    public void savingLocallyPutsThePictureInTheGalleryAndTheSwitchIsKept() throws Exception {
        open();
        // Turns the save-to-gallery switch on before publishing.
        host.tap("publish_download_ly");
        host.tap("publish_photo_share");
        File gallery = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Wado");
        // The save counts as done once some media scan broadcast names a non-empty file directly
        // inside Pictures/Wado.
        host.until(() -> {
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())
                        && new File(intent.getData().getPath()).getParentFile().equals(gallery)
                        && new File(intent.getData().getPath()).length() > 0) {
                    return true;
                }
            }
            return false;
        });
        host.until(() -> Host.find("publish_photo_content_edit") == null);
        pause();
        open();
        // Drawables are compared by constant state, because each getDrawable call gives a new
        // object; a match with the open drawable means the switch setting outlived the screen.
        assertEquals(ContextCompat.getDrawable(host.top(), R.drawable.chat_group_setting_block_msg_open).getConstantState(),
                Host.find("publish_download_switch").getBackground().getConstantState());
    }

    @Test
    public void cancellingKeepsTheTextAsADraft() throws Exception {
        open();
        host.type("publish_photo_content_edit", "Half a thought");
        host.tap("publish_photo_cancel");
        host.until(() -> Host.find("publish_photo_content_edit") == null);
        pause();
        open();
        assertEquals("Half a thought", text("publish_photo_content_edit"));
    }

    @Test
    public void aFinishedUploadIsSharedToWechatAndTheShareReported() {
        open();
        // The WeChat share is chosen before publishing; the share the backend records must name
        // the new biu as its targetId.
        host.tap("publish_weixin_share_ly");
        host.tap("publish_photo_share");
        host.until(() -> !host.backend.sharesReported().isEmpty());
        assertEquals(String.valueOf(host.backend.biusOf(me).get(0)), host.backend.sharesReported().get(0).get("targetId"));
    }

    @Test
    public void failedUploadsWaitInTheListToBeCancelledOrRetried() throws Exception {
        // With uploads failing, the first publish leaves an entry with a retry button, and a
        // second publish adds another job, which makes two.
        host.backend.failUploads(true);
        open();
        host.tap("publish_photo_share");
        host.until(() -> Host.find("square_follow_launch_topic_retry") != null);
        pause();
        open();
        host.tap("publish_photo_share");
        host.until(() -> CacheStore.getLaunchTopicJobs().size() == 2 && Host.find("publish_photo_content_edit") == null);
        host.waitFor(1000);
        // Cancelling one entry drops its job and leaves one; uploads then succeed, retrying
        // publishes that one biu, and the tip row goes away.
        host.tap("square_follow_launch_topic_cancel");
        host.until(() -> CacheStore.getLaunchTopicJobs().size() == 1);
        host.backend.failUploads(false);
        host.tap("square_follow_launch_topic_retry");
        host.until(() -> host.backend.biusOf(me).size() == 1 && Host.find("square_follow_launch_topic_tip") == null);
        assertTrue(CacheStore.getLaunchTopicJobs().isEmpty());
    }

    @Test
    public void aPkReplyAsksThenPublishesItAsATopic() {
        // Bob's biu is the one being replied to; the BiuBean carries it as both its biu id and its
        // topic id.
        long author = host.backend.createAccount("13900139000", "secret1", "Bob");
        long biu = host.backend.publishBiu(author, "Duel", null, null);
        BiuBean bean = new BiuBean();
        bean.setBiuId(biu);
        TopicBean topic = new TopicBean();
        topic.setTopicId(biu);
        bean.setTopic(topic);
        // Runs the publish task for a PK reply directly, without the publish screen.
        new PublishTaskBuilder().setBiu(bean).setImageUrl(picture).setLayout(2).setSize(120, 120).build().execute();
        host.until(() -> Host.find("Publish the topic?") != null);
        // Nothing is published before Publish is tapped in the dialog.
        assertEquals(0, host.backend.biusOf(me).size());
        host.tap("Publish");
        host.until(() -> host.backend.biusOf(me).size() == 1);
    }

    @Test
    public void aPkReplyWhoseUploadFailsIsReportedAsFailed() {
        host.backend.failUploads(true);
        long author = host.backend.createAccount("13900139000", "secret1", "Bob");
        BiuBean bean = new BiuBean();
        bean.setBiuId(host.backend.publishBiu(author, "Duel", null, null));
        // The one-slot array lets the anonymous listener hand back the event, since inner classes
        // may only capture effectively final locals.
        LaunchPkFailEvent[] failed = new LaunchPkFailEvent[1];
        Object listener = new Object() {
            @Subscribe
            public void onFailed(LaunchPkFailEvent event) {
                failed[0] = event;
            }
        };
        // The listener is registered on the Otto bus before execute so the failure event cannot be
        // missed, and it is unregistered afterwards so later tests do not reach it.
        EventBus.getInstance().register(listener);
        new PublishTaskBuilder().setBiu(bean).setImageUrl(picture).setLayout(2).setSize(120, 120).build().execute();
        host.until(() -> failed[0] != null);
        EventBus.getInstance().unregister(listener);
        // The failure event names the reply's biu id, and no publish dialog is shown; unlike the
        // test before, this bean has no topic set.
        assertEquals(bean.getBiuId(), failed[0].job.biuId);
        assertNull(Host.find("Publish the topic?"));
    }
}
