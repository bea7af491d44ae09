/*
 * Exercises the camera, album and GIF editing screen from the main screen's launch chooser, under
 * native graphics, so bitmaps saved by the overlay view carry real pixels. Each test makes its own
 * Host and logs in through logIn, which grants camera and storage permissions and marks the launch
 * guide seen. It opens the editor with launch, then drives it with taps, key events, drags and raw
 * touch sequences from touch. Outcomes are read by finding the editor or publish fragment on the
 * top activity, by decoding the file saveToFile writes and sampling pixels, and by querying the
 * fake backend. close and pause add real-time sleeps around screen changes.
 */
package com.belratro.wado.ui.publish;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.LaunchPkSuccessEvent;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen (PhotoEditFragment), opened from the main screen's launch chooser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditTest {

    @Test
    public void launchChoicesOpenTheEditorInTheirMode() throws Exception {
        Host host = new Host();
        logIn(host);
        // The three chooser entries open the same fragment in different modes: camera gives 0, GIF
        // gives 2 and album gives 1. The GIF mode shows the frame chooser, and the album mode
        // shows the title bar.
        assertEquals(0, launch(host, "launch_popup_camera_ly").mode);
        close(host);
        assertEquals(2, launch(host, "launch_popup_gif_ly").mode);
        assertTrue(Host.find("camera_frame_choose_layout") != null);
        close(host);
        assertEquals(1, launch(host, "launch_popup_album_ly").mode);
        assertTrue(Host.find("top_bar_title") != null);
    }

    @Test
    public void shutterAndVolumeKeyFillTwoBlocks() throws Exception {
        Host host = new Host();
        logIn(host);
        PhotoEditFragment editor = launch(host, "launch_popup_camera_ly");
        // With the two-block layout, one shutter press fills only the first block, so camera_next
        // is still absent; the volume-down key then acts as the shutter for the second block.
        host.tap("camera_block_type_two");
        host.tap("camera_photograph");
        // The shutter becoming enabled again marks the first capture as done, so the key press is
        // not dropped while the camera is busy.
        host.until(() -> editor.mPhotograph.isEnabled());
        assertNull(Host.find("camera_next"));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        host.waitFor(300);
        host.until(() -> Host.find("camera_next") != null);
    }

    @Test
    public void switchesTheLensAndCyclesTheTemplateLines() throws Exception {
        // Camera 0 is registered as back-facing and camera 1 as front-facing, so the lens switch
        // has a second camera to open, and the later assert expects id 1.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Host host = new Host();
        logIn(host);
        PhotoEditFragment editor = launch(host, "launch_popup_camera_ly");
        // The overlay starts on its first template line, and one tap on change-text moves it to
        // the next line.
        host.until(() -> "[今天的我]".equals(editor.mCameraOverlayView.getWords()));
        host.tap("camera_switch_lens");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        host.tap("camera_change_text");
        assertEquals("[猜猜这是哪里]", editor.mCameraOverlayView.getWords());
    }

    @Test
    public void gifBurstFillsItsFramesAndNextOpensPublishing() throws Exception {
        Host host = new Host();
        logIn(host);
        launch(host, "launch_popup_gif_ly");
        host.tap("btn_gif_time_3");
        host.tap("camera_photograph");
        // The 3-second GIF button is pressed and 2.5 s of host time pass; the publish fragment
        // must then receive 15 frames and the path of an existing file.
        host.waitFor(2500);
        host.until(() -> Host.find("camera_next") != null);
        host.tap("camera_next_ly");
        host.waitFor(1000);
        host.until(() -> publishing(host) != null);
        Bundle args = publishing(host).getArguments();
        assertEquals(15, args.getInt("frame"));
        assertTrue(new File(args.getString("imageUrl")).isFile());
    }

    /**
     * Taps PK on the feed's card and shoots the topic's two blocks, each a one-second burst.
     */
    private static void shootAPkFromTheFeed(Host host) {
        // Waits for the feed card's PK button. After the tap, it also waits until the editor holds
        // the topic data and has left its initial state, because the shutter taps need both.
        host.until(() -> Host.find("recommend_pk_ly_ripple") != null);
        host.tap("recommend_pk_ly_ripple");
        host.waitFor(1000);
        host.until(() -> editor(host) != null && editor(host).hasBiuBean() && !editor(host).isInitialState);
        // The topic's two blocks, each a one-second burst.
        for (int block = 0; block < 2; block++) {
            // Each block sleeps 600 ms of real time, presses the shutter, lets 1.5 s of host time
            // run the burst, and waits for the shutter to come back before the next block.
            pause();
            host.tap("camera_photograph");
            host.waitFor(1500);
            host.until(() -> editor(host).mPhotograph.isEnabled());
        }
        host.until(() -> Host.find("publish_pk") != null);
    }

    @Test
    public void aPkFromTheFeedPostsItsReplyStraightAway() throws Exception {
        Host host = new Host();
        // Bob and his GIF topic are created before login, so the feed the user lands on already
        // has his card.
        long bob = host.backend.createAccount("13900139000", "secret2", "Bob");
        long duel = host.backend.publishGif(bob, "Duel", host.backend.url() + "/none.gif", 1, 1);
        logIn(host);
        long me = com.belratro.wado.AccountManager.getInstance().getUserInfoId();
        shootAPkFromTheFeed(host);
        host.tap("camera_next_ly");
        host.waitFor(1000);
        // No publish screen: the reply goes out at once, after the question whether to post it.
        host.until(() -> editor(host) == null && Host.find("Publish the topic?") != null);
        assertNull(publishing(host));
        // The reply is the burst shot, on Bob's topic (no topic of one's own), and the topic made
        // from it has the same picture.
        assertTrue(host.backend.biusOf(me).isEmpty());
        // The first reply image URL is read from the backend's topic state; its first six bytes
        // must be the GIF89a header, showing that the burst was uploaded as a GIF.
        Object shot = ((java.util.List<?>) host.backend.biuState(duel).get("replyImages")).get(0);
        byte[] gif = new byte[6];
        new java.io.DataInputStream(new java.net.URL((String) shot).openStream()).readFully(gif);
        assertEquals("GIF89a", new String(gif, "US-ASCII"));
        // Answering the dialog creates exactly one topic of the user's own, whose imageUrl must be
        // the same URL as the reply shot.
        host.tap("Publish");
        host.until(() -> host.backend.biusOf(me).size() == 1);
        assertEquals(shot, host.backend.biuState(host.backend.biusOf(me).get(0)).get("imageUrl"));
        // The square tab tapped again refreshes the feed: Bob's card counts the PK.
        pause();
        host.tap("fragment_meet_list");
        // Scans the feed rows shown on screen for the one named Bob and checks that its PK count
        // reads 1. It returns false while that row is absent, so until keeps polling.
        host.until(() -> {
            android.view.ViewGroup feed = (android.view.ViewGroup) Host.find("square_feed_list");
            for (int i = 0; i < feed.getChildCount(); i++) {
                TextView name = feed.getChildAt(i).findViewById(R.id.square_biu_user_name);
                if (name != null && "Bob".equals(name.getText().toString())) {
                    return "1".equals(((TextView) feed.getChildAt(i).findViewById(R.id.recommend_pk_num)).getText().toString());
                }
            }
            return false;
        });
    }

    @Test
    public void aPkReplyPostsEachOverlayWordOnce() throws Exception {
        Host host = new Host();
        long bob = host.backend.createAccount("13900139000", "secret2", "Bob");
        host.backend.publishGif(bob, "Duel", host.backend.url() + "/none.gif", 1, 1);
        logIn(host);
        String[] dialog = new String[1];
        // A one-element array lets the anonymous subscriber hand the posted event's dialog string
        // back to the test.
        Object listener = new Object() {
            @Subscribe
            public void onPosted(LaunchPkSuccessEvent event) {
                dialog[0] = event.job.dialog;
            }
        };
        EventBus.getInstance().register(listener);
        shootAPkFromTheFeed(host);
        // The overlay words are replaced after shooting, so the posted dialog must list each of
        // the two words once, as the JSON array ["Ready","Go"].
        editor(host).mCameraOverlayView.setWords(java.util.Arrays.asList("Ready", "Go"));
        host.tap("camera_next_ly");
        host.waitFor(1000);
        host.until(() -> dialog[0] != null);
        // Unregistering keeps this listener from outliving the test on the shared bus instance.
        EventBus.getInstance().unregister(listener);
        assertEquals("[\"Ready\",\"Go\"]", dialog[0]);
    }

    @Test
    public void beautyAndColourFiltersChangeTheSavedPicture() throws Exception {
        Host host = new Host();
        logIn(host);
        PhotoEditFragment editor = launch(host, "launch_popup_camera_ly");
        host.tap("camera_photograph");
        host.until(() -> Host.find("camera_next") != null);
        // plain is the saved centre pixel before any filter. Beauty level 3 must raise its summed
        // RGB, 轻盈 must move it more than 30 by distance, and 原图 must bring it back within 8.
        int plain = pixel(editor);
        host.tap("btn_photo_edit_take_photo_set_filter_layout");
        host.tap("beauty_filter_level_3_ly");
        int beautified = pixel(editor);
        assertTrue(Color.red(beautified) + Color.green(beautified) + Color.blue(beautified)
                > Color.red(plain) + Color.green(plain) + Color.blue(plain));
        host.tap("photo_filter_tag_btn");
        tapFilter(host, "轻盈");
        assertTrue(distance(pixel(editor), plain) > 30);
        tapFilter(host, "原图");
        assertTrue(distance(pixel(editor), plain) < 8);
    }

    @Test
    public void aStickerIsAddedMirroredDraggedScaledDeletedAndSaved() throws Exception {
        Host host = new Host();
        logIn(host);
        PhotoEditFragment editor = launch(host, "launch_popup_camera_ly");
        host.tap("camera_photograph");
        host.until(() -> Host.find("camera_next") != null);
        // frame is the saved shot's centre colour before any sticker, used later to check that the
        // sticker has moved away from a spot.
        int frame = spot(editor, 0.5f, 0.5f);
        cacheStickers(host);
        host.tap("btn_photo_edit_take_photo_add_sticker");
        host.until(() -> Host.find("sticker_image") != null);
        host.tap("sticker_image");
        PreviewOverlayView overlay = editor.mCameraOverlayView;
        // side is the overlay's shorter edge, and half is clamped between side/16 and min(48,
        // side/2). For example, with side 360, min(48, 180) is 48 and max(48, 22.5) is 48, so half
        // is 48 and c is 180.
        float side = Math.min(overlay.getWidth(), overlay.getHeight());
        float half = Math.max(Math.min(48, side / 2), side / 16);
        float c = side / 2;
        // The new sticker sits at the centre with red on its left half and green on its right, so
        // 0.45 reads red and 0.55 reads green.
        host.until(() -> spot(editor, 0.45f, 0.5f) == Color.RED && spot(editor, 0.55f, 0.5f) == Color.GREEN);
        // A tap at the sticker's lower-left corner (c − half, c + half) leaves green on the left,
        // so the sticker is now mirrored.
        touch(host, overlay, c - half, c + half, c - half, c + half);
        assertEquals(Color.GREEN, spot(editor, 0.45f, 0.5f));
        // A drag from the centre by side/4 to the right leaves the frame colour at 0.4 and moves
        // red to 0.8.
        touch(host, overlay, c, c, c + side / 4, c);
        assertEquals(frame, spot(editor, 0.4f, 0.5f));
        assertEquals(Color.RED, spot(editor, 0.8f, 0.5f));
        // Dragging the lower-right corner out by half in each direction scales the sticker; red
        // then shows lower, at y = 0.5 + 1.5·half/side, which is 0.7 for side 360 and half 48.
        touch(host, overlay, c + side / 4 + half, c + half, c + side / 4 + 2 * half, c + 2 * half);
        assertEquals(Color.RED, spot(editor, 0.8f, 0.5f + 1.5f * half / side));
        assertEquals(1, overlay.getUsedStickers().size());
        float grown = 2 * half;
        // A tap at the grown sticker's upper-left corner, 2·half from its centre, deletes it: the
        // frame colour returns at 0.8 and no stickers remain.
        touch(host, overlay, c + side / 4 - grown, c - grown, c + side / 4 - grown, c - grown);
        assertEquals(frame, spot(editor, 0.8f, 0.5f));
        assertEquals(0, overlay.getUsedStickers().size());
    }

    @Test
    public void aTappedAlbumPhotoGoesIntoTheBlock() throws Exception {
        Host host = new Host();
        // Modified times order the album newest first, so DCIM lists red at 0, the four greys at
        // 1–4 and blue at 5; green is alone in Pictures.
        photo("DCIM", Color.RED, 9);
        int[] others = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY};
        for (int i = 0; i < others.length; i++) {
            photo("DCIM", others[i], 8 - i);
        }
        photo("DCIM", Color.BLUE, 2);
        photo("Pictures", Color.GREEN, 1);
        logIn(host);
        PhotoEditFragment editor = launch(host, "launch_popup_album_ly");
        host.waitFor(500);
        host.until(() -> colour(editor) == Color.RED);
        // Blue, in the second row, is below the window until a drag up scrolls the grid.
        assertThrows(AssertionError.class, () -> host.tapOnScreen(editor.mAlbumList.findViewHolderForAdapterPosition(5).itemView));
        host.drag(editor.mAlbumList, -100);
        host.tapOnScreen(editor.mAlbumList.findViewHolderForAdapterPosition(5).itemView);
        host.waitFor(300);
        host.until(() -> colour(editor) == Color.BLUE);
        // Choosing Pictures from the title-bar folder list loads its single green photo, and the
        // title then shows the folder name.
        host.tap("top_bar_title");
        host.tap("Pictures");
        host.waitFor(500);
        host.until(() -> colour(editor) == Color.GREEN);
        assertEquals("Pictures", ((TextView) Host.find("top_bar_title")).getText().toString());
    }

    @Test
    public void aDragDownOnTheCameraOpensTheAlbumWithItsPhotos() throws Exception {
        Host host = new Host();
        photo("DCIM", Color.RED, 9);
        logIn(host);
        PhotoEditFragment editor = launch(host, "launch_popup_camera_ly");
        // A 300-pixel downward drag on the camera's scroll view switches the editor to mode 1,
        // with the one seeded photo in its album list.
        host.drag(Host.find("camera_surface_view_scroll_view"), 300);
        host.waitFor(500);
        host.until(() -> editor.mode == 1 && editor.mAlbumList.getAdapter().getItemCount() == 1 && colour(editor) == Color.RED);
    }

    @Test
    public void aRestrictedUserSeesWhyUntilTheBanRunsOut() throws Exception {
        Host host = new Host();
        logIn(host);
        // The ban ends 30 s from now, given as a millisecond string; after 31 s of host time the
        // gag screen must be gone and the launch button back.
        host.backend.banFromPosting(AccountManager.getInstance().getUserInfoId(), "spam",
                String.valueOf(System.currentTimeMillis() + 30000));
        host.tap("fragment_event_launch");
        host.tap("launch_popup_camera_ly");
        host.waitFor(1000);
        host.until(() -> Host.find("gag_reason") != null);
        assertTrue(((TextView) Host.find("gag_reason")).getText().toString().contains("spam"));
        assertTrue(((TextView) Host.find("gag_left_time")).getText().length() > 0);
        host.waitFor(31000);
        host.until(() -> Host.find("gag_reason") == null && Host.find("fragment_event_launch") != null);
    }

    @Test
    public void aBanOfOverAHundredDaysShowsForever() throws Exception {
        Host host = new Host();
        logIn(host);
        // A ban ending at a far-off date string must show the forever text from the string
        // resources instead of a countdown.
        host.backend.banFromPosting(AccountManager.getInstance().getUserInfoId(), "spam", "2099-01-01 00:00:00");
        host.tap("fragment_event_launch");
        host.tap("launch_popup_camera_ly");
        host.waitFor(1000);
        host.until(() -> Host.find("gag_left_time") != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.forbiddent_forever),
                ((TextView) Host.find("gag_left_time")).getText().toString());
    }

    @Test
    public void theChosenBlockLayoutIsKeptForTheNextPost() throws Exception {
        Host host = new Host();
        logIn(host);
        launch(host, "launch_popup_camera_ly");
        host.tap("camera_block_type_four");
        close(host);
        launch(host, "launch_popup_camera_ly");
        // Picking the four-block layout, closing and relaunching must show that layout still
        // selected, so the choice persists across editor sessions.
        assertTrue(Host.find("camera_block_type_four").isSelected());
    }

    /**
     * Logs in with the launch guide seen and the camera and storage allowed.
     */
    static void logIn(Host host) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before login, so the camera and album open without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        WadoSharePreferencesHelper.getInstance(app).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Annabel");
    }

    /**
     * Taps the launch button, then the chooser's choice; gives the camera screen once it shows.
     */
    static PhotoEditFragment launch(Host host, String choice) {
        host.tap("fragment_event_launch");
        host.tap(choice);
        host.waitFor(1000);
        // Waiting for isInitialState to clear means the editor has finished setting up before the
        // caller acts on it.
        host.until(() -> editor(host) != null && !editor(host).isInitialState);
        return editor(host);
    }

    static void close(Host host) {
        // Real-time sleeps on both sides of the cancel tap give screen changes time to finish.
        pause();
        host.tap("camera_cancel");
        host.until(() -> editor(host) == null);
        pause();
    }

    static PhotoEditFragment editor(Host host) {
        Fragment shown = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag(PhotoEditFragment.TAG);
        // Returns null unless the tagged fragment is a PhotoEditFragment that is still added, so
        // callers can poll both for its arrival and for its removal.
        return shown instanceof PhotoEditFragment && shown.isAdded() ? (PhotoEditFragment) shown : null;
    }

    static PhotoPublishFragment publishing(Host host) {
        // The publish fragment has no tag here, so every fragment of the top activity is scanned
        // for an added one.
        for (Fragment shown : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (shown instanceof PhotoPublishFragment && shown.isAdded()) {
                return (PhotoPublishFragment) shown;
            }
        }
        return null;
    }

    /**
     * The pixel at the centre of the composition as it saves.
     */
    static int pixel(PhotoEditFragment editor) {
        // saveToFile is blocked on for its single result, a path, and the decoded file's centre
        // pixel is returned.
        Bitmap saved = BitmapFactory.decodeFile(editor.mCameraOverlayView.saveToFile().toBlocking().single());
        return saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
    }

    /**
     * Sums the absolute differences of the three channels, giving a range of 0 to 765; for
     * example, (200,100,50) against (190,110,50) gives 20.
     */
    private static int distance(int one, int other) {
        return Math.abs(Color.red(one) - Color.red(other)) + Math.abs(Color.green(one) - Color.green(other))
                + Math.abs(Color.blue(one) - Color.blue(other));
    }

    /**
     * The main colour (Color.RED, GREEN or BLUE) at the centre of the composition as it saves.
     */
    static int colour(PhotoEditFragment editor) {
        return spot(editor, 0.5f, 0.5f);
    }

    /**
     * The main colour (Color.RED, GREEN or BLUE, else the pixel) of the composition as it saves, at
     * a point given as fractions of its width and height.
     */
    static int spot(PhotoEditFragment editor, float x, float y) {
        Bitmap saved = BitmapFactory.decodeFile(editor.mCameraOverlayView.saveToFile().toBlocking().single());
        int pixel = saved.getPixel((int) (saved.getWidth() * x), (int) (saved.getHeight() * y));
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        // Thresholds absorb JPEG and filter noise, so (230,10,20) counts as RED. Any other pixel
        // is returned raw, which keeps comparisons with a saved frame colour exact.
        return r > 200 && g < 40 && b < 40 ? Color.RED : g > 200 && r < 40 && b < 40 ? Color.GREEN
                : b > 200 && r < 40 && g < 40 ? Color.BLUE : pixel;
    }

    /**
     * A photo of one colour in a device folder, put in the media store as modified at that time
     * (the album lists the newest first).
     */
    static void photo(String folder, int colour, long modified) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // The display name comes from the colour's hex, RELATIVE_PATH sets the folder the album
        // groups by, and DATE_MODIFIED sets the listing order.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, Integer.toHexString(colour) + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.Images.Media.SIZE, 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        // The inserted row is queried for its DATA column to learn the file path the media store
        // assigned. The parent folders are created, and a 64×64 JPEG of the colour is written
        // there.
        Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
    }

    /**
     * Taps the picture of the filter with this name in the filter list.
     */
    static void tapFilter(Host host, String name) {
        ((View) Host.find(name).getParent()).findViewById(R.id.filter_thumbnail_image).performClick();
        // The filter is found by its label, its parent row's thumbnail is clicked, and 400 ms pass
        // for the filtered preview to apply.
        host.waitFor(400);
    }

    /**
     * A finger put down at one point of view and lifted at another (the same point for a tap).
     */
    static void touch(Host host, View view, float fromX, float fromY, float toX, float toY) {
        // All events share one down time. A drag sends four moves 20 ms apart at quarter steps, so
        // x from 100 to 180 gives 120, 140, 160 and 180; a tap sends only down and up.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        if (fromX != toX || fromY != toY) {
            for (int step = 1; step <= 4; step++) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, MotionEvent.ACTION_MOVE,
                        fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0));
            }
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        host.waitFor(400);
    }

    /**
     * The backend's sticker pictures as the image cache holds them once the sticker list showed
     * them: left half red, right half green.
     */
    static void cacheStickers(Host host) throws Exception {
        // A 96×96 green picture with its left 48 columns red is encoded as PNG. It is inserted
        // into the main disk cache under keys for stickers 1 to 6 at the backend URL.
        Bitmap sticker = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(sticker).drawRect(0, 0, 48, 96, red);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sticker.compress(Bitmap.CompressFormat.PNG, 100, png);
        for (int i = 1; i <= 6; i++) {
            Fresco.getImagePipelineFactory().getMainDiskStorageCache().insert(
                    new SimpleCacheKey(host.backend.url() + "/stickers/" + i + ".png"), out -> out.write(png.toByteArray()));
        }
    }

    /**
     * Sleeps 600 ms of real time; if interrupted, it restores the thread's interrupt flag instead
     * of throwing.
     */
    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
