/*
 * Drives the avatar picker from the profile screen. The first test writes a 300 by 200 JPEG and
 * serves it through DevicePhotos as the only row of a media store created under the media
 * authority. It then picks the photo in the album's Camera folder, confirms the crop, and waits
 * for a new avatar URL that can be opened and read. The second test answers a camera capture after
 * the activity is recreated and waits for the cropper to show the written photo.
 */
package com.belratro.wado.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.DeviceProvider;
import com.belratro.wado.Host;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.ui.chat.ChatTest;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo picker's album (the device's folders) and cropper, as the profile's avatar uses them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PhotoClipTest {

    /**
     * The device's media store, holding one photo.
     */
    public static class DevicePhotos extends DeviceProvider {

        /**
         * Static because Robolectric builds the provider instance, so the test sets the path
         * before building it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds the cursor on the caller's projection and fills it by position. The first two
            // requested columns get the file path and the folder name, whatever they are called.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type.
            return "image/jpeg";
        }
    }

    @Test
    public void aPhotoPickedFromTheDevicesFoldersIsCroppedAndTheCropUploaded() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        File photo = CacheDir.newFile(CacheDir.TYPE_JPG);
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Must be set before the provider is created and queried.
        DevicePhotos.path = photo.getPath();
        Robolectric.buildContentProvider(DevicePhotos.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The avatar URL before the change, so the final wait can look for a different one.
        String before = AccountManager.getInstance().getAvatarUrl();
        host.tap("personal_data_name");
        host.tap("personal_data_avatar_ripple");
        host.tap("photo_picker_album");
        host.until(() -> Host.find("system_album_image_ripple") != null);
        // The folder name opens the folder choice, and picking Camera, the one folder the cursor
        // returns, switches the grid to it.
        host.tap("system_album_folder_name");
        host.until(() -> Host.find("Camera") != null);
        host.tap("Camera");
        host.until(() -> "Camera".equals(((android.widget.TextView) Host.find("system_album_folder_name")).getText().toString()));
        host.tap("system_album_image_ripple");
        host.until(() -> Host.find("clip_image_confirm_ly") != null);
        host.until(() -> ((ImageView) Host.find("fragment_clip_photo_view")).getDrawable() != null);
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("clip_image_confirm_ly");
        // Both the cropper and the album grid have to close before the avatar is checked.
        host.until(() -> Host.find("clip_image_confirm_ly") == null && Host.find("system_album_photo_grid") == null);
        host.until(() -> AccountManager.getInstance().getAvatarUrl() != null
                && !AccountManager.getInstance().getAvatarUrl().equals(before));
        // Reading one byte from the new URL shows the uploaded crop is served.
        try (InputStream in = new URL(AccountManager.getInstance().getAvatarUrl()).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsMadeAnewIsCropped() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        Robolectric.setupContentProvider(ChatTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.tap("personal_data_name");
        host.tap("personal_data_avatar_ripple");
        host.tap("photo_picker_camera");
        // ChatTest.cameraStarted yields the capture intent and request code. The photo is then
        // written to the output URI that intent named, as a camera app would.
        ShadowActivity.IntentForResult capture = ChatTest.cameraStarted(host.top());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        // The phone, short of memory while the camera is open, makes the screen anew.
        shadowOf(host.recreate()).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        host.until(() -> Host.find("clip_image_confirm_ly") != null);
        host.until(() -> ((ImageView) Host.find("fragment_clip_photo_view")).getDrawable() != null);
    }
}
