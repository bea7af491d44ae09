/*
 * Drives sign-up end to end through Host. setUp starts LoginActivity for every test, and register
 * walks the phone, code, password and profile steps until the main activity shows the follow list
 * with at least 12 rows. The follow tests seed 14 backend accounts before register so the list has
 * users to show. They then check the backend's follow records, or only that the list closes after
 * the backend is stopped. The third-party tests load a ShareSDK identity with ShareSDK.signIn
 * before tapping the matching login button, so the tap resolves against that identity.
 */
package com.belratro.wado.ui.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.BaseActivity;
import com.wadoufdg.rthtjhc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finishing a registration with a profile and the follow list after it; WeChat and QQ sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

    /**
     * Created fresh in setUp; every tap, type, wait and backend call in the tests goes through it.
     */
    private Host host;

    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
        // Every test begins on LoginActivity, so register and the third-party tests start from its
        // guide buttons.
        host.launch(new Intent(app, LoginActivity.class));
    }

    /**
     * Registers 13900139000 as Newbie with a picked avatar, up to the follow list.
     */
    private void register() throws Exception {
        host.tap("guide_register_ripple");
        host.type("register_input_phone_num", "13900139000");
        host.tap("register_get_code_ripple");
        // The backend only has a code for the number once the get-code tap has been served, and
        // codeFor returns null until then, so typing must wait for it.
        host.until(() -> host.backend.codeFor("13900139000") != null);
        host.type("register_input_code", host.backend.codeFor("13900139000"));
        host.type("register_input_password", "secret1");
        host.tap("register_next_step_ripple");
        // The profile step's next button appearing is the sign that code and password were
        // accepted.
        host.until(() -> Host.find("register_set_user_info_next_ripple") != null);

        host.tap("avatar_layout_ripple");
        host.tap("photo_picker_album");
        // A real 64x64 red JPEG is written to the cache dir, so the picked URI points at a
        // decodable file.
        File picture = new File(app.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity login = host.top();
        // The album tap started a picker for a result; the test takes that pending request and
        // answers it with RESULT_OK and the file URI, as a gallery would.
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.type("register_input_user_name", "Newbie");
        host.tap("register_gender_male_ripple");
        host.tap("register_set_user_info_next_ripple");

        // Registration counts as done only when the main activity is on top and shows the follow
        // list; the stored name is then the one typed above.
        host.until(() -> host.top() instanceof BaseActivity.MainActivity && Host.find("master_list_view") != null);
        assertEquals("Newbie", AccountManager.getInstance().getUserName());
        // 12 rows is the first batch when 14 accounts exist, as changeListShowsOtherUsers shows,
        // so this waits for the list to finish loading.
        host.until(() -> ((ListView) Host.find("master_list_view")).getAdapter().getCount() >= 12);
    }

    @Test
    public void finishesRegistrationThenFollowsTheTickedUsers() throws Exception {
        // User 0 has its own number, while the loop gives i = 1..13 the numbers 13700000011 to
        // 13700000023, so 14 accounts exist in all.
        long first = host.backend.createAccount("13700000000", "secret1", "User 0");
        for (int i = 1; i < 14; i++) {
            host.backend.createAccount("137000000" + (10 + i), "secret1", "User " + i);
        }
        register();
        // No row is tapped, so whatever is ticked by default gets followed; User 0 must be among
        // those follows.
        host.tap("follow_master_finish_ripple");
        host.until(() -> Host.find("master_list_view") == null);
        assertTrue(host.backend.follows(AccountManager.getInstance().getUserInfoId(), first));
    }

    @Test
    public void followsThatFailStillLeaveTheFollowList() throws Exception {
        for (int i = 0; i < 14; i++) {
            host.backend.createAccount("137000000" + (10 + i), "secret1", "User " + i);
        }
        register();
        // With the backend stopped the follow requests fail, and the list must still close.
        host.backend.stop();
        host.tap("follow_master_finish_ripple");
        host.until(() -> Host.find("master_list_view") == null);
    }

    @Test
    public void changeListShowsOtherUsers() throws Exception {
        for (int i = 0; i < 14; i++) {
            host.backend.createAccount("137000000" + (10 + i), "secret1", "User " + i);
        }
        register();
        // 14 accounts split into a first batch of 12 and, after change, the remaining 2, the
        // second of which must be User 13.
        assertEquals(12, ((ListView) Host.find("master_list_view")).getAdapter().getCount());
        host.tap("master_change_list_ripple");
        host.until(() -> ((ListView) Host.find("master_list_view")).getAdapter().getCount() == 2);
        assertEquals("User 13", ((com.belratro.wado.model.models.UserBean)
                ((ListView) Host.find("master_list_view")).getAdapter().getItem(1)).getUserName());
    }

    @Test
    public void aWechatIdentityBoundToAnAccountLogsIn() {
        host.backend.createAccount("13800138000", "secret1", "Ann");
        host.backend.bindThirdParty("wechat", "wx-1", "13800138000");
        // Ann's WeChat identity wx-1 is signed in ahead of the tap, and its id matches the binding
        // made just above, so login reaches the main activity.
        ShareSDK.signIn(Wechat.NAME, new PlatformDb("wx-1", "Ann", "m", "http://example.org/a.png", "t"),
                Collections.<String, Object>singletonMap("unionid", "u-1"));
        host.tap("guide_wechat_login_ripple");
        host.until(() -> host.top() instanceof BaseActivity.MainActivity);
    }

    @Test
    public void anUnboundQqIdentityIsAskedToBindAPhone() {
        // qq-1 has no backend binding, so the login must stay on LoginActivity and show the
        // not-bound toast.
        ShareSDK.signIn(QQ.NAME, new PlatformDb("qq-1", "Bo", "f", "http://example.org/b.png", "t"),
                Collections.<String, Object>emptyMap());
        host.tap("guide_qq_login_ripple");
        host.until(() -> app.getString(R.string.third_party_no_bond).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.top() instanceof LoginActivity);
    }
}
