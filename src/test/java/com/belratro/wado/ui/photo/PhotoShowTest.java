/*
 * Tests the full-screen photo viewer against two backend images, a PNG then a GIF, both 80 by 60.
 * setUp logs in, adds PhotoShowFragment over the home screen at page 0, and waits for its pager.
 * Saving is checked through the media-scanner broadcasts, and zoom through two synthetic taps on
 * the first page.
 */
package com.belratro.wado.ui.photo;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.main.HomeFragment;
import com.belratro.wado.ui.widget.zoomable.ZoomableDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen photo viewer: paging, zoom, closing and saving the shown picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoShowTest {

    private Host host;

    /**
     * Kept to compare byte for byte with the saved GIF.
     */
    private byte[] gif;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Ann");
        gif = image("gif");
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                host.backend.putImage(image("png"), "image/png"), host.backend.putImage(gif, "image/gif")));
        HomeFragment.instance.getFragmentManager().beginTransaction()
                .add(android.R.id.content, PhotoShowFragment.newInstance(urls, 0, true)).addToBackStack(null).commit();
        host.until(() -> Host.find("fragment_photo_show_main") != null);
        // Extra settle time after the pager appears, before the tests touch it.
        host.waitFor(500);
    }

    private static byte[] image(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /**
     * The last file the app handed to the media scanner, or null.
     */
    private static File scanned() {
        // Keeps overwriting so the newest scan request wins; stays null when no scan broadcast was
        // sent.
        File last = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                last = new File(intent.getData().getPath());
            }
        }
        return last;
    }

    private static ViewPager pager() {
        return (ViewPager) Host.find("fragment_photo_show_main");
    }

    @Test
    public void savesTheShownStillThenTheShownGif() throws Exception {
        host.tap("save_photo_ripple");
        host.until(() -> scanned() != null);
        // The PNG page is saved as a non-empty .jpg file.
        assertTrue(scanned().getName().endsWith(".jpg"));
        assertTrue(scanned().length() > 0);
        pager().setCurrentItem(1);
        host.waitFor(500);
        Thread.sleep(600); // the fast-tap guard reads the wall clock
        host.tap("save_photo_ripple");
        // Waits until the newest scanned file is the GIF. Its bytes must equal the uploaded GIF,
        // so it was saved without re-encoding.
        host.until(() -> scanned().getName().endsWith(".gif"));
        assertArrayEquals(gif, Files.readAllBytes(scanned().toPath()));
    }

    @Test
    public void doubleTapZoomsAndATapCloses() {
        ZoomableDraweeView page = (ZoomableDraweeView) pager().getChildAt(0);
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            // A down and an up 20 ms apart make one tap, and two such taps 100 ms apart form a
            // double tap.
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 100, 0));
            host.waitFor(100);
        }
        host.waitFor(500);
        // A scale factor above 1.5 shows the double tap zoomed in.
        assertTrue(page.getZoomableController().getScaleFactor() > 1.5f);
        host.waitFor(500);
        // A single tap on the pager then closes the viewer.
        host.tap("fragment_photo_show_main");
        host.until(() -> Host.find("fragment_photo_show_main") == null);
    }
}
