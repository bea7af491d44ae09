package com.belratro.wado.ui.publish;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        host.tap("camera_block_type_two");
        host.tap("camera_photograph");
        host.until(() -> editor.mPhotograph.isEnabled());
        assertNull(Host.find("camera_next"));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        host.waitFor(300);
        host.until(() -> Host.find("camera_next") != null);
    }

    @Test
    public void switchesTheLensAndCyclesTheTemplateLines() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Host host = new Host();
        logIn(host);
        PhotoEditFragment editor = launch(host, "launch_popup_camera_ly");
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
        host.waitFor(2500);
        host.until(() -> Host.find("camera_next") != null);
        host.tap("camera_next_ly");
        host.waitFor(1000);
        host.until(() -> publishing(host) != null);
        Bundle args = publishing(host).getArguments();
        assertEquals(15, args.getInt("frame"));
        assertTrue(new File(args.getString("imageUrl")).isFile());
    }

    @Test
    public void aTappedAlbumPhotoGoesIntoTheBlock() throws Exception {
        Host host = new Host();
        photo("Camera", Color.RED, 3);
        photo("Camera", Color.BLUE, 2);
        photo("Screenshots", Color.GREEN, 1);
        logIn(host);
        PhotoEditFragment editor = launch(host, "launch_popup_album_ly");
        host.waitFor(500);
        host.until(() -> colour(editor) == Color.RED);
        editor.mAlbumList.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.waitFor(300);
        host.until(() -> colour(editor) == Color.BLUE);
        host.tap("top_bar_title");
        host.tap("Screenshots");
        host.waitFor(500);
        host.until(() -> colour(editor) == Color.GREEN);
        assertEquals("Screenshots", ((TextView) Host.find("top_bar_title")).getText().toString());
    }

    @Test
    public void aRestrictedUserSeesWhyUntilTheBanRunsOut() throws Exception {
        Host host = new Host();
        logIn(host);
        host.backend.banFromPosting(AccountManager.getInstance().getUserInfoId(), "spam",
                String.valueOf(System.currentTimeMillis() + 3000));
        host.tap("fragment_event_launch");
        host.tap("launch_popup_camera_ly");
        host.waitFor(1000);
        host.until(() -> Host.find("gag_reason") != null);
        assertTrue(((TextView) Host.find("gag_reason")).getText().toString().contains("spam"));
        assertTrue(((TextView) Host.find("gag_left_time")).getText().length() > 0);
        host.waitFor(4000);
        host.until(() -> Host.find("gag_reason") == null && Host.find("fragment_event_launch") != null);
    }

    /**
     * Logs in with the launch guide seen and the camera and storage allowed.
     */
    static void logIn(Host host) {
        Application app = RuntimeEnvironment.getApplication();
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
        host.until(() -> editor(host) != null && !editor(host).isInitialState);
        return editor(host);
    }

    static void close(Host host) {
        pause();
        host.tap("camera_cancel");
        host.until(() -> editor(host) == null);
        pause();
    }

    static PhotoEditFragment editor(Host host) {
        Fragment shown = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag(PhotoEditFragment.TAG);
        return shown instanceof PhotoEditFragment && shown.isAdded() ? (PhotoEditFragment) shown : null;
    }

    static PhotoPublishFragment publishing(Host host) {
        for (Fragment shown : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (shown instanceof PhotoPublishFragment && shown.isAdded()) {
                return (PhotoPublishFragment) shown;
            }
        }
        return null;
    }

    /**
     * The main colour (Color.RED, GREEN or BLUE) at the centre of the composition as it saves.
     */
    static int colour(PhotoEditFragment editor) {
        Bitmap saved = BitmapFactory.decodeFile(editor.mCameraOverlayView.saveToFile().toBlocking().single());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);
        return r > 150 && g < 100 && b < 100 ? Color.RED : g > 150 && r < 100 && b < 100 ? Color.GREEN
                : b > 150 && r < 100 && g < 100 ? Color.BLUE : pixel;
    }

    /**
     * A photo of one colour in a device folder, in the media store, modified at that time (the album lists the newest first).
     */
    static void photo(String folder, int colour, long modified) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + folder);
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(colour) + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
