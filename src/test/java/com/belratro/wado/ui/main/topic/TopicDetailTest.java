/*
 * Exercises the topic detail page against the test backend held by Host. Each test seeds topics,
 * replies, approvals or accounts through host.backend and opens the page with open. It then drives
 * the UI by view key or by shown text, and checks either the views or the backend's per-topic
 * state map, read through state. setUp runs before each test, creating the author Bob and logging
 * Ann in, so author and me are set before any page opens. open waits for the replies answer, so
 * replies a test sends afterwards are not replaced by a late load.
 */
package com.belratro.wado.ui.main.topic;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.main.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A topic's page: reading it, replying, approving, sharing and the topic's options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class TopicDetailTest {

    /**
     * A new Host for each test, created in setUp; its backend is where each test seeds and checks
     * data.
     */
    private Host host;

    /**
     * Ann's account id, read after logIn. The backend records it as the actor, as in approvers,
     * and it owns the topic in deletesOwnTopicAfterConfirming.
     */
    private long me;

    /**
     * Bob's account id; he is the author of most seeded topics and of the seeded replies.
     */
    private long author;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        author = host.backend.createAccount("13900139000", "secret1", "Bob");
        // A returning user: the first-run guide over the main screen was seen before.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Ann");
        // Read only after logIn, so that it holds the logged-in user's id.
        me = AccountManager.getInstance().getUserInfoId();
    }

    /**
     * Opens biuId as the discover page does, and waits for the page and its replies (a late answer
     * would replace replies sent meanwhile).
     */
    private void open(long biuId) {
        // Registered before launch so that a replies event posted while the page opens is not
        // missed.
        RepliesLoaded replies = new RepliesLoaded();
        com.belratro.wado.common.Bus.EventBus.getInstance().register(replies);
        TopicDetailFragment.launch(HomeFragment.instance, biuId);
        host.until(() -> Host.find("topic_reply_list") != null);
        host.waitFor(500);
        // The replies come in a second answer, which may be late.
        host.until(() -> replies.loaded);
        // Unregistered so that listeners do not pile up when a test opens the page twice, as the
        // draft and follow tests do.
        com.belratro.wado.common.Bus.EventBus.getInstance().unregister(replies);
    }

    /**
     * Hears when the page has its replies from the backend.
     */
    public static class RepliesLoaded {
        /**
         * Volatile so that the write made in the bus handler is seen by the until condition, even
         * if the event is posted on another thread.
         */
        volatile boolean loaded;

        @com.squareup.otto.Subscribe
        public void on(com.belratro.wado.common.Bus.event.RefreshTopicReplyListEvent event) {
            // Or-assigned, so a later event with null replies cannot reset a flag that is already
            // true.
            loaded |= event.replies != null;
        }
    }

    /**
     * Fails with a cast or null-pointer exception if the key finds no TextView, which ends the
     * test.
     */
    private static String text(String key) {
        return ((TextView) Host.find(key)).getText().toString();
    }

    /**
     * biuState returns null once a topic is deleted, so this call is only used on topics that
     * still exist.
     */
    private Object state(long biuId, String key) {
        return host.backend.biuState(biuId).get(key);
    }

    /**
     * Encodes a blank, all-black RGB image of the given size as PNG bytes; only its dimensions and
     * byte length matter to the tests.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void opensTopicWithImageTextAuthorApproversAndReplies() throws Exception {
        long biu = host.backend.publishBiu(author, "Sunset", host.backend.putImage(png(200, 100), "image/png"), "sky");
        host.backend.replyTo(biu, author, 0, "First light");
        host.backend.approveBiu(biu, author);
        open(biu);
        // The image is 200 by 100, so the page should set its height to screenWidth * 100 / 200,
        // which is screenWidth / 2. The value is polled because it may change after open returns.
        host.until(() -> Host.find("topic_detail_image").getLayoutParams().height == WadoApplication.screenWidth / 2);
        assertEquals("Bob", text("topic_detail_username_topbar"));
        // The shown content is the text, two spaces, and then the tag wrapped in # signs.
        assertEquals("Sunset  #sky#", text("topic_detail_content"));
        // The count is 1 because of the single approveBiu above.
        assertEquals("1", text("topic_detail_propagation_num"));
        assertNotNull(Host.find("topic_details_approved_user_grid_view"));
        assertNotNull(Host.find("First light"));
        assertNull(Host.find("topic_reply_list_empty_tip"));
    }

    @Test
    public void repliesToTheTopicAndToAReply() throws Exception {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        assertNotNull(Host.find("topic_reply_list_empty_tip"));
        // topic_reply_input2 is tapped first, and the typed text goes into topic_reply_input.
        host.tap("topic_reply_input2");
        host.type("topic_reply_input", "Lovely");
        host.tap("topic_reply_send");
        host.until(() -> Host.find("Lovely") != null);
        assertEquals("1 replies", text("topic_detail_reply_num"));
        // Bob's reply is added on the backend only. The page does not show it, but the backend's
        // reply list keeps it in order.
        host.backend.replyTo(biu, author, 0, "Thanks");
        host.tap("Lovely");
        host.tap("Reply");
        host.type("topic_reply_input", "Welcome");
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("topic_reply_send");
        host.until(() -> ((List<?>) state(biu, "replies")).size() == 3);
        // A reply to a reply is stored as its text, ">", and the target's author. "Welcome"
        // answered Ann's "Lovely", so it is stored as "Welcome>Ann".
        assertEquals(Arrays.asList("Lovely", "Thanks", "Welcome>Ann"), state(biu, "replies"));
    }

    @Test
    public void oneTapOnSendIsOneReply() throws Exception {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_reply_input2");
        host.type("topic_reply_input", "Lovely");
        // A slow network: the backend answers only after the button's ripple has run.
        java.lang.reflect.Field topics = host.backend.getClass().getDeclaredField("topics");
        topics.setAccessible(true);
        synchronized (topics.get(host.backend)) {
            host.tap("topic_reply_send");
        }
        host.until(() -> !((List<?>) state(biu, "replies")).isEmpty());
        // The extra 500 ms gives a second, duplicate send time to arrive before the check for
        // exactly one reply.
        host.waitFor(500);
        assertEquals(Collections.singletonList("Lovely"), state(biu, "replies"));
    }

    @Test
    public void backspaceOnEmptyInputDropsTheReplyTarget() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        host.backend.replyTo(biu, author, 0, "Thanks");
        open(biu);
        host.tap("Thanks");
        host.tap("Reply");
        EditText input = (EditText) Host.find("topic_reply_input");
        // The delete key is pressed while the input is still empty. The reply to Bob's "Thanks"
        // should then go out plain, as "Hello" and not as "Hello>Bob".
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        host.type("topic_reply_input", "Hello");
        host.tap("topic_reply_send");
        host.until(() -> ((List<?>) state(biu, "replies")).size() == 2);
        assertEquals(Arrays.asList("Thanks", "Hello"), state(biu, "replies"));
    }

    @Test
    public void keepsTheDraftWhenLeavingAndRestoresIt() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_reply_input2");
        host.type("topic_reply_input", "Half a thought");
        host.top().onBackPressed();
        host.waitFor(500);
        // Checks that the page has really closed, so the text seen after reopening comes from the
        // kept draft and not from the same page.
        assertNull(Host.find("topic_reply_list"));
        open(biu);
        assertEquals("Half a thought", text("topic_reply_input2"));
    }

    @Test
    public void approvesAndUnapprovesTheTopic() throws Exception {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_details_approve_circle");
        // Approvers are stored as user ids, so the list is compared with Ann's id alone.
        host.until(() -> state(biu, "approvers").equals(Collections.singletonList(me)));
        assertEquals("1", text("topic_detail_propagation_num"));
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("topic_details_approve_circle");
        // The second tap, made after the tap guard's wait, removes Ann again.
        host.until(() -> ((List<?>) state(biu, "approvers")).isEmpty());
    }

    @Test
    public void likesAndUnlikesAPictureReply() throws Exception {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        long reply = host.backend.imageReplyTo(biu, author, host.backend.putImage(png(40, 40), "image/png"));
        open(biu);
        host.tap("item_approve_ly");
        // likes maps a reply id to its like count. One tap gives 1 and a second tap gives 0.
        host.until(() -> ((Map<?, ?>) state(biu, "likes")).get(reply).equals(1));
        assertEquals("1", text("item_reply_approve_num"));
        host.tap("item_approve_ly");
        host.until(() -> ((Map<?, ?>) state(biu, "likes")).get(reply).equals(0));
    }

    @Test
    public void moreApproversOpensEveryoneWhoApproved() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        for (int i = 0; i < 9; i++) {
            // Nine fans, Fan0 to Fan8, with phone numbers 13700000000 to 13700000008.
            host.backend.approveBiu(biu, host.backend.createAccount("1370000000" + i, "secret1", "Fan" + i));
        }
        open(biu);
        host.tap("more_approve_user");
        host.until(() -> Host.find("topic_approved_user_grid") != null);
        host.waitFor(500);
        // Every approver must appear on the page that opens, so the grid must have 9 children.
        assertEquals(9, ((android.view.ViewGroup) Host.find("topic_approved_user_grid")).getChildCount());
    }

    @Test
    public void sharesToWechatAndReportsTheShare() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_share_wechat");
        host.until(() -> !host.backend.sharesReported().isEmpty());
        // The report carries the topic id as a string under targetId, and the backend stores the
        // count as a long, 1L.
        assertEquals(String.valueOf(biu), host.backend.sharesReported().get(0).get("targetId"));
        assertEquals(1L, state(biu, "shareCount"));
    }

    @Test
    public void sharesToQqAndReportsTheShare() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_share_qq");
        host.until(() -> !host.backend.sharesReported().isEmpty());
        assertEquals(1L, state(biu, "shareCount"));
    }

    @Test
    public void sharesThroughTheShareMenu() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_share_menu");
        host.tap("share_wechat_ripple");
        host.until(() -> !host.backend.sharesReported().isEmpty());
        assertEquals(1L, state(biu, "shareCount"));
    }

    @Test
    public void reportsTheTopicFromTheOptions() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_report");
        host.tap("topic_option_report");
        host.until(() -> !host.backend.reportsReceived().isEmpty());
        // The report carries the topic id as a string under targetId, as share reports do.
        assertEquals(String.valueOf(biu), host.backend.reportsReceived().get(0).get("targetId"));
    }

    @Test
    public void deletesOwnTopicAfterConfirming() {
        // Ann owns this topic, so the page offers delete and no report option.
        long biu = host.backend.publishBiu(me, "Mine", null, null);
        open(biu);
        assertNull(Host.find("topic_report"));
        host.tap("topic_delete");
        host.tap("Delete");
        // Waits for both effects: the backend has dropped the topic and the page has closed.
        host.until(() -> host.backend.biuState(biu) == null && Host.find("topic_reply_list") == null);
    }

    @Test
    public void followsTheAuthor() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_attend_biu_user_ripple");
        // The follow button goes away once the follow is done. Reopening the page checks that the
        // follow is also known after a fresh load.
        host.until(() -> Host.find("topic_attend_biu_user_ripple") == null);
        host.top().onBackPressed();
        host.waitFor(500);
        open(biu);
        assertNull(Host.find("topic_attend_biu_user_ripple"));
    }

    @Test
    public void switchesTheBarrageOffAndOn() throws Exception {
        long biu = host.backend.publishBiu(author, "Sunset", host.backend.putImage(png(200, 100), "image/png"), null);
        open(biu);
        // This topic has an image, and the barrage screen is expected to be shown on open.
        assertNotNull(Host.find("topic_reply_barrage_screen"));
        host.tap("barrage_switch");
        assertNull(Host.find("topic_reply_barrage_screen"));
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("barrage_switch");
        assertNotNull(Host.find("topic_reply_barrage_screen"));
    }

    @Test
    public void tagOpensItsCategory() {
        // The category is added first so that the tag in the topic's content can open it.
        host.backend.addCategory("sky");
        long biu = host.backend.publishBiu(author, "Sunset", null, "sky");
        open(biu);
        TextView content = (TextView) Host.find("topic_detail_content");
        android.text.Spanned spanned = (android.text.Spanned) content.getText();
        // The tag is a TopicTagSpan inside the content's spanned text, and it is clicked directly
        // on that span.
        spanned.getSpans(0, spanned.length(), TopicTagSpan.class)[0].onClick(content);
        host.until(() -> Host.find("#sky") != null);
    }

    @Test
    public void opensAPictureReplyFullScreen() throws Exception {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        host.backend.imageReplyTo(biu, author, host.backend.putImage(png(40, 40), "image/png"));
        open(biu);
        host.tap("item_topic_reply_image");
        host.until(() -> Host.find("fragment_photo_show_main") != null);
    }

    /**
     * Searches depth-first for the first GridView that is shown and returns null if there is none.
     * The emoticon pager can hold grids that are not visible, and only a shown grid should be
     * clicked.
     */
    private static android.widget.GridView shownGrid(View view) {
        if (view instanceof android.widget.GridView && view.isShown()) {
            return (android.widget.GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.GridView grid = shownGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void repliesWithTextAndAnEmoticon() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("reply_emotion_enter_bottom_layout");
        host.type("topic_reply_input", "Nice");
        ((EditText) Host.find("topic_reply_input")).setSelection(4);
        android.widget.GridView grid = shownGrid(Host.find("emotionPager"));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.tap("topic_reply_send");
        host.until(() -> ((List<?>) state(biu, "replies")).size() == 1);
        // The first key of EMOTICONS in iteration order is taken as the code of grid item 0.
        String code = com.belratro.wado.ui.chat.easemob.utils.SmileUtils.EMOTICONS.keySet().iterator().next();
        assertEquals(Collections.singletonList("Nice" + code), state(biu, "replies"));
    }

    @Test
    public void downloadsTheImageToTheGallery() throws Exception {
        byte[] image = png(200, 100);
        long biu = host.backend.publishBiu(author, "Sunset", host.backend.putImage(image, "image/png"), null);
        open(biu);
        host.tap("topic_download");
        // The download is expected at Pictures/wado/wado_<topic id>.jpg in public external
        // storage.
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "wado/wado_" + biu + ".jpg");
        // Comparing the file's length with the source's byte length checks that the downloaded
        // bytes were saved whole.
        host.until(() -> saved.length() == image.length);
    }

    @Test
    public void opensTheAuthorsProfile() {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        host.tap("topic_user_avatar");
        // Requires both that the profile list is shown and that the topic page has closed.
        host.until(() -> Host.find("people_topic_list_view") != null && Host.find("topic_reply_list") == null);
    }

    @Test
    public void retriesAPictureReplyWhoseUploadFailed() throws Exception {
        long biu = host.backend.publishBiu(author, "Sunset", null, null);
        open(biu);
        // Uploads fail from here on, so the picture reply ends up showing its retry button.
        host.backend.failUploads(true);
        host.tap("reply_pk_enter_bottom_layout");
        host.tap("photo_picker_album");
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "pk.png");
        java.nio.file.Files.write(picture.toPath(), png(40, 40));
        android.app.Activity main = host.top();
        // The album tap starts an activity for a result. That request is answered with RESULT_OK
        // and the file's URI, as a gallery would.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        host.until(() -> Host.find("launch_retry") != null);
        // Uploads work again before retry, so the second attempt can succeed.
        host.backend.failUploads(false);
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("launch_retry");
        host.until(() -> ((List<?>) state(biu, "replies")).size() == 1);
        host.until(() -> Host.find("launch_retry") == null && Host.find("item_topic_reply_image") != null);
        // It went out as a PK, which the topic counts.
        assertEquals(1, state(biu, "pkCount"));
    }
}
