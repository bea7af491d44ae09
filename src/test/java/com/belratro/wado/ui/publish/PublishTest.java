package com.belratro.wado.ui.publish;

import android.os.Bundle;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.main.HomeFragment;
import com.wadoufdg.rthtjhc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The publish screen, opened as the photo editor's Next opens it with the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private Host host;

    private long me;

    private String picture;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Ann");
        me = AccountManager.getInstance().getUserInfoId();
        File file = CacheDir.newFile(CacheDir.TYPE_JPG);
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
        FragmentNavigator.addFragment(HomeFragment.instance.getFragmentManager(), R.id.fragment_container, fragment,
                HomeFragment.instance, "", 0);
        host.until(() -> Host.find("publish_photo_content_edit") != null);
        host.waitFor(400);
    }

    @Test
    public void publishesTheTopicToTheBackend() {
        open();
        host.type("publish_photo_content_edit", "Morning walk");
        host.tap("publish_photo_share");
        host.until(() -> !host.backend.biusOf(me).isEmpty());
        assertEquals("Morning walk", host.backend.biuState(host.backend.biusOf(me).get(0)).get("text"));
    }
}
