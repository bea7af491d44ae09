package com.belratro.wado.ui.data.videoauth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.VideoView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.data.AuthenticationTest;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video verification: record and upload a video, then a photo; the pending result, playing
 * the video, and cancelling the verification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoVerificationTest {

    /**
     * From the profile details: start, allow the camera and microphone, record until the recorder
     * stops by itself, return the file, and pick a photo from the album.
     */
    static void recordAndSendPhoto(Host host) throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        AuthenticationTest.openDetails(host);
        MeTab.reveal(host, "personal_data_auth_video");
        host.tap("personal_data_auth_video");
        host.tap("video_auth_camera");
        Activity main = host.top();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(
                Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        host.answerPermissions(true);
        host.until(() -> host.top() instanceof CustomerVideoRecorderActivity);
        Activity recorder = host.top();
        host.waitFor(500);
        host.tap("video_auth_record_action");
        host.waitFor(6500);
        host.tap("video_auth_record_action");
        host.until(() -> host.top() == main);
        // The host hands the recorder's result back to the screen that started it.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        host.until(() -> Host.find("video_auth_photo_album") != null);
        assertTrue(AccountManager.getInstance().getVideoAuthUrl().startsWith(host.backend.url() + "/files/"));

        host.tap("video_auth_photo_album");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.until(() -> Host.find("authentication_video_result") != null);
    }

    @Test
    public void aRecordedVideoAndAPhotoAwaitReviewAndTheVideoPlays() throws Exception {
        Host host = new Host();
        recordAndSendPhoto(host);
        assertEquals("视频认证审核中", MeTab.text("authentication_video_result"));
        assertTrue(AccountManager.getInstance().getPhotoAuthUrl().startsWith(host.backend.url() + "/files/"));
        assertEquals(0x10, AccountManager.getInstance().getThirdPartyState() & 0x30);

        host.tap("video_auth_play");
        VideoView video = (VideoView) Host.find("video_view");
        assertEquals(AccountManager.getInstance().getVideoAuthUrl(), shadowOf(video).getVideoURIString());
        // The host's player reaches the end of the video.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        host.waitFor(600);
        host.until(() -> Host.find("video_view") == null);
        host.tap("video_auth_upload_again");
        host.until(() -> Host.find("video_auth_camera") != null);
    }

    @Test
    public void aPassedVerificationIsCancelled() throws Exception {
        Host host = new Host();
        long me = AuthenticationTest.openDetails(host);
        host.backend.passVideoVerification(me);
        // Saving a profile edit brings the account's state from the backend.
        host.tap("personal_data_city");
        host.type("edit_personal_data", "Hangzhou");
        host.tap("modify_personal_data_submit_ripple");
        host.until(() -> (AccountManager.getInstance().getThirdPartyState() & 0x30) == 0x20);
        MeTab.reveal(host, "personal_data_auth_video");
        host.tap("personal_data_auth_video");
        assertEquals("视频认证已通过", MeTab.text("authentication_video_result"));
        host.tap("video_auth_cancel");
        host.tap("dialog_positive_button");
        host.until(() -> Host.find("authentication_video_result") == null);
        assertEquals(0, AccountManager.getInstance().getThirdPartyState() & 0x30);
        assertEquals(0, host.backend.thirdPartyState(me) & 0x30);
    }
}
