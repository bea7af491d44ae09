/*
 * Robolectric tests that drive a one-to-one chat screen through Host. In each test, setUp creates
 * Bob on the fake backend, logs Ann in, has Bob send "Hi", opens the messages tab and taps Bob's
 * row, so every test starts inside the open chat. Tests act on views found by id name or text, use
 * host.until for asynchronous results, and check both the screen and the chat SDK's conversation
 * for the peer. A real-time sleep separates repeated taps because the app's tap guard reads the
 * wall clock.
 */
package com.belratro.wado.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.DeviceProvider;
import com.belratro.wado.Host;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ChatMessageModifyEvent;
import com.belratro.wado.common.Bus.event.LocationChosenEvent;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.chat.easemob.adapter.VoicePlayClickListener;
import com.belratro.wado.ui.chat.fragment.ShowBigImageFragment;
import com.belratro.wado.ui.place.MapLocationChooseFragment;
import com.belratro.wado.ui.place.MapLocationShowFragment;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.wadoufdg.rthtjhc.R;

import device.CameraFrames;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A one-to-one chat, opened from the messages tab after the peer wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Made anew in setUp for each test; gives access to the backend and the running app.
     */
    private Host host;

    /**
     * Bob's backend account id: the peer of every chat here and the sender of the opening "Hi".
     */
    private long bob;

    /**
     * Ann's id as the app's AccountManager reports it after login; backend messages from Bob are
     * addressed to it.
     */
    private long ann;

    /**
     * The order matters: Ann must be logged in to get her id, and Bob's message must be sent
     * before the messages tab is opened.
     */
    @Before
    public void setUp() throws Exception {
        host = new Host();
        bob = host.backend.createAccount("13900139001", "secret1", "Bob");
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        // Granted on the application's shadow before any screen starts, so every test begins with
        // both storage permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        host.logIn("13800138000", "secret1", "Ann");
        ann = AccountManager.getInstance().getUserInfoId();
        // The row named "Bob" that openChat taps only exists once this message has reached the
        // messages list, which the wait below checks.
        host.backend.sendChatMessage(bob, ann, "Hi");
        host.tap("fragment_message_center");
        host.until(() -> Host.find("Bob") != null);
        openChat();
    }

    /**
     * The null check must come first: text() casts and dereferences the found view, so it cannot
     * run before the title view exists.
     */
    private void openChat() {
        host.tap("Bob");
        host.until(() -> Host.find("chat_session_name") != null && "Bob".equals(text("chat_session_name")));
    }

    /**
     * The chat counts as closed once its title view can no longer be found.
     */
    private void back() {
        host.tap("left_back_button_ly");
        host.until(() -> Host.find("chat_session_name") == null);
    }

    /**
     * Throws if no view matches the key or the match is not a TextView.
     */
    private static String text(String key) {
        return ((TextView) Host.find(key)).getText().toString();
    }

    /**
     * The SDK keys a conversation by "wado" plus the account id; for example, peer id 7 gives
     * "wado7", the same form sendsText expects from getTo().
     */
    private static EMConversation conversation(long peer) {
        return EMChatManager.getInstance().getConversation("wado" + peer);
    }

    /**
     * ClickUtils takes a second tap on a view within 500 ms of real time as the same tap.
     */
    private static void pause() {
        // A real sleep, not host time, because the guard measures the wall clock; 600 ms clears
        // the 500 ms window with some margin.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the test runner can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Types into the input field, taps send, then waits until a view with that text can be found.
     */
    private void send(String text) {
        host.type("et_sendmessage", text);
        host.tap("btn_send_ripple");
        host.until(() -> Host.find(text) != null);
    }

    @Test
    public void sendsText() {
        send("Hello Bob");
        // The send completes asynchronously, so the test waits for SUCCESS before checking the
        // recipient, and then checks that the input field was emptied.
        EMMessage sent = conversation(bob).getLastMessage();
        host.until(() -> sent.status == EMMessage.Status.SUCCESS);
        assertEquals("wado" + bob, sent.getTo());
        assertEquals("", text("et_sendmessage"));
    }

    @Test
    public void aMessageShownInTheOpenChatIsRead() {
        // Arrives while the chat is open; after leaving, the conversation must have no unread
        // messages and the tab's unread badge must be hidden.
        host.backend.sendChatMessage(bob, ann, "Still there?");
        host.until(() -> Host.find("Still there?") != null);
        back();
        host.until(() -> Host.find("Bob") != null);
        assertEquals(0, conversation(bob).getUnreadMsgCount());
        assertTrue(!Host.find("fragment_message_center").findViewById(R.id.unread_msg_number).isShown());
    }

    @Test
    public void titleShowsTheRemarkFromTheBackend() {
        // Leaves the chat before the backend changes the alias, so reopening has to pick the
        // remark up again.
        back();
        host.backend.setAlias(ann, bob, "Bobby");
        host.tap("Bob");
        host.until(() -> Host.find("chat_session_name") != null && "Bobby".equals(text("chat_session_name")));
    }

    @Test
    public void keepsADraftPerChatAndClearsItWhenSent() {
        // Text left in the field becomes a draft, which the list row shows with the "[草稿]" prefix
        // and the reopened chat puts back in the field.
        host.type("et_sendmessage", "Half a thought");
        back();
        host.until(() -> Host.find("[草稿]Half a thought") != null);
        openChat();
        assertEquals("Half a thought", text("et_sendmessage"));
        // Keeps the send tap out of the tap guard's window that follows the row tap.
        pause();
        host.tap("btn_send_ripple");
        back();
        // Once sent, the row shows the plain text, and the draft form is gone.
        host.until(() -> Host.find("Half a thought") != null);
        assertNull(Host.find("[草稿]Half a thought"));
    }

    @Test
    public void rightButtonOpensThePeersProfile() {
        host.tap("right_menu_button_layout");
        host.until(() -> Host.find("people_details_user_name") != null);
        assertEquals("Bob", text("people_details_user_name"));
    }

    /**
     * The first grid of the emotion panel's page of this kind.
     */
    private static GridView grid(int kind) {
        // Kinds are numbered from 1 and adapter items from 0, so kind 1 reads item 0. The page
        // fragment's view must already exist, which opening the emotion panel ensures.
        ViewPager kinds = (ViewPager) Host.find("vPager");
        View page = ((FragmentPagerAdapter) kinds.getAdapter()).getItem(kind - 1).getView();
        return (GridView) ((ViewPager) page.findViewById(R.id.emotion_page)).getChildAt(0);
    }

    @Test
    public void insertsAndDeletesEmoticonsAndSendsABigOne() {
        host.tap("iv_emoticons_normal_ripple");
        GridView emoji = grid(1);
        // Two emoji clicks put text in the field. The last cell of the grid deletes: the length
        // must drop, but not to zero, so that tap removes less than the whole text.
        emoji.performItemClick(emoji.getChildAt(0), 0, 0);
        emoji.performItemClick(emoji.getChildAt(1), 1, 1);
        EditText field = (EditText) Host.find("et_sendmessage");
        int typed = field.length();
        assertTrue(typed > 0);
        int last = emoji.getAdapter().getCount() - 1;
        emoji.performItemClick(emoji.getChildAt(last), last, last);
        assertTrue(field.length() > 0 && field.length() < typed);

        // A tap on a cell of the second kind sends it right away, marked with the
        // static_big_emotion attribute.
        host.tap("emotion_page_kind_2");
        host.waitFor(300);
        GridView big = grid(2);
        big.performItemClick(big.getChildAt(0), 0, 0);
        host.waitFor(300);
        EMMessage sent = conversation(bob).getLastMessage();
        assertTrue(sent.getBooleanAttribute("static_big_emotion", false));
        assertEquals(EMMessage.Status.SUCCESS, sent.status);
    }

    @Test
    public void aFingerTypesTheEmojiItTaps() {
        host.tap("iv_emoticons_normal_ripple");
        // Unlike performItemClick, tapOnScreen goes through real touch dispatch at the view's
        // position; each emoji is inserted as its bracketed name.
        host.tapOnScreen(Host.find("@ee_2"));
        host.tapOnScreen(Host.find("@ee_3"));
        assertEquals("[撇嘴][色]", text("et_sendmessage"));
    }

    @Test
    public void copiesAndDeletesAMessage() {
        send("Keep this");
        // The long-press menu's copy item carries the platform's own "copy" label.
        Host.find("Keep this").performLongClick();
        host.waitFor(300);
        host.tap(RuntimeEnvironment.getApplication().getString(android.R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Keep this", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Host.find("Keep this").performLongClick();
        host.waitFor(300);
        host.tap("删除");
        host.until(() -> Host.find("Keep this") == null);
        // After deleting, only Bob's opening "Hi" remains in the conversation.
        assertEquals(1, conversation(bob).getMsgCount());
    }

    @Test
    public void resendsAFailedMessage() {
        send("Lost");
        EMMessage lost = conversation(bob).getLastMessage();
        // Waiting for the first SUCCESS keeps the later wait from being satisfied by the original
        // send instead of the resend.
        host.until(() -> lost.status == EMMessage.Status.SUCCESS);
        // The chat server refused it.
        lost.status = EMMessage.Status.FAIL;
        // Posting this event redraws the list, so the failed state view appears and can be tapped
        // to resend.
        EventBus.getInstance().post(new ChatMessageModifyEvent());
        host.waitFor(200);
        host.tap("chat_message_state");
        host.until(() -> lost.status == EMMessage.Status.SUCCESS);
        assertNull(Host.find("chat_message_state"));
    }

    @Test
    public void recordsSendsAndPlaysAVoiceMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.tap("btn_set_mode_voice_ripple");
        View speak = Host.find("btn_press_to_speak");
        long now = SystemClock.uptimeMillis();
        // The press and the release share a down time; the release is stamped 2500 ms later,
        // matching the host time that passes in between.
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, Host.find("recording_container").getVisibility());
        host.waitFor(2500);
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, 5, 5, 0));
        host.until(() -> conversation(bob).getLastMessage().getType() == EMMessage.Type.VOICE);
        VoiceMessageBody voice = (VoiceMessageBody) conversation(bob).getLastMessage().getBody();
        // A 2500 ms hold comes out as a recorded length of 2.
        assertEquals(2, voice.getLength());

        // Gives the shadow player a 2000 ms duration for the recorded file so it can play it; the
        // bubble is labelled with that length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getLocalUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        host.tap("[语音] 2\"");
        assertTrue(VoicePlayClickListener.isPlaying);
    }

    /**
     * A finger drawn across the view, to the left (towards the next page) or to the right.
     */
    private static void swipe(View view, boolean towardsNext) {
        // The finger moves along the view's vertical middle, in window coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        // Towards next, x goes from 90% of the width to 10% in eight 10% steps (0.9 - 8*0.1 =
        // 0.1), with moves every 10 ms and the release at 90 ms; the other way mirrors it.
        float from = towardsNext ? 0.9f : 0.1f;
        float step = towardsNext ? -0.1f : 0.1f;
        long now = SystemClock.uptimeMillis();
        // Dispatching to the root view lets the events reach the pager through normal touch
        // dispatch.
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * from, y, 0));
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
                    at[0] + view.getWidth() * (from + i * step), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP,
                at[0] + view.getWidth() * (from + 8 * step), y, 0));
    }

    private boolean shows(Class<?> screen) {
        // Only checks the top activity's own fragment manager, not child managers.
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device's media store, which Robolectric does not have: it leaves a camera's file as it is.
     */
    public static class MediaStoreProvider extends DeviceProvider {
        /**
         * Answers any call with the argument path as a file Uri under EXTRA_STREAM; the picture
         * tests register it under MediaStore.AUTHORITY.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }
    }

    /**
     * The camera app that the activity started for a result, passing over what it started before.
     */
    public static ShadowActivity.IntentForResult cameraStarted(Activity activity) {
        // Takes started-for-result intents off the queue until an image-capture one turns up; an
        // empty queue yields null, which the loop then dereferences.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction())) {
            capture = shadowOf(activity).getNextStartedActivityForResult();
        }
        return capture;
    }

    @Test
    public void sendsAPhotoFromTheCameraAndShowsItBig() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Two photos are needed so the viewer has a second page to swipe to. After the first photo
        // the more panel may still be open, so it is only opened if the take-picture button can't
        // be found.
        for (int photo = 1; photo <= 2; photo++) {
            if (Host.find("btn_take_picture_ly") == null) {
                host.tap("btn_more_ripple");
            }
            host.tap("btn_take_picture_ly");
            Activity main = host.top();
            ShadowActivity.IntentForResult capture = cameraStarted(main);
            // The camera app writes its picture where it was asked to.
            Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream file = new FileOutputStream(out.getPath())) {
                CameraFrames.next(64, 48).compress(Bitmap.CompressFormat.JPEG, 90, file);
            }
            // The camera answers RESULT_OK with no data intent, so the app must read the picture
            // from the output path it supplied.
            shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
            // Copied into an effectively final local so the lambda can use it; the wait checks
            // that this photo's image message exists.
            int sent = photo;
            host.until(() -> conversation(bob).getAllMessages().stream()
                    .filter(message -> message.getType() == EMMessage.Type.IMAGE).count() == sent);
            Thread.sleep(600); // the fast-tap guard reads the wall clock
        }

        host.until(() -> Host.find("chat_message_image") != null);
        host.tap("chat_message_image");
        host.until(() -> shows(ShowBigImageFragment.class));
        host.tap("save_photo");
        // Only the start of the toast is compared with the success string.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                RuntimeEnvironment.getApplication().getString(R.string.dialog_save_photo_success)));
        // The chat's two pictures, opened at the tapped one; a swipe shows the other.
        ViewPager pager = (ViewPager) Host.find("fragment_photo_show_main");
        assertEquals(2, pager.getAdapter().getCount());
        int opened = pager.getCurrentItem();
        // From page 0 the swipe goes towards next, and from page 1 it goes back, so the page
        // expected afterwards is 1 - opened: 0 gives 1 and 1 gives 0.
        swipe(pager, opened == 0);
        host.waitFor(1000);
        assertEquals(1 - opened, pager.getCurrentItem());
        // A tap on the picture closes the viewer.
        host.tap(pager);
        host.waitFor(100);
        host.until(() -> !shows(ShowBigImageFragment.class));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsMadeAnewIsSent() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.tap("btn_more_ripple");
        host.tap("btn_take_picture_ly");
        ShadowActivity.IntentForResult capture = cameraStarted(host.top());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            CameraFrames.next(64, 48).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The phone, short of memory while the camera is open, makes the screen anew.
        shadowOf(host.recreate()).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        host.until(() -> conversation(bob).getLastMessage().getType() == EMMessage.Type.IMAGE);
    }

    @Test
    public void sendsAPictureFromTheGallery() throws Exception {
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream file = new FileOutputStream(picture)) {
            CameraFrames.next(64, 48).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        host.tap("btn_more_ripple");
        host.tap("btn_picture_ly");
        host.tap("photo_picker_album");
        Activity main = host.top();
        // As in cameraStarted, skips any other started intents until the pick intent appears.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        while (!Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            pick = shadowOf(main).getNextStartedActivityForResult();
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.until(() -> conversation(bob).getLastMessage().getType() == EMMessage.Type.IMAGE);
        // The message's local file is the picked file's own path.
        assertEquals(picture.getPath(), ((ImageMessageBody) conversation(bob).getLastMessage().getBody()).getLocalUrl());
    }

    @Test
    public void sharesALocationAndOpensIt() {
        host.tap("btn_more_ripple");
        host.tap("btn_location_ly");
        host.until(() -> shows(MapLocationChooseFragment.class));
        // Leaves the chooser without choosing; the wait then requires the chat fragment to be
        // resumed again before the answer is posted.
        host.top().onBackPressed();
        host.until(() -> ChatFragment.resumed && !shows(MapLocationChooseFragment.class));
        // The chooser's answer.
        EventBus.getInstance().post(new LocationChosenEvent(30.25, 120.16, "Hangzhou", "West Lake", "Zhejiang"));
        host.until(() -> Host.find("[位置] West Lake") != null);
        host.tap("[位置] West Lake");
        host.until(() -> shows(MapLocationShowFragment.class));
    }
}
