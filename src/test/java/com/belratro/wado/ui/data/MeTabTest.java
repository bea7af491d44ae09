package com.belratro.wado.ui.data;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The me tab: the user's figures from the backend, its first-run guide and its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private Host host;

    private long me;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        long fan = host.backend.createAccount("13900139001", "secret1", "Fanny");
        long idol = host.backend.createAccount("13900139002", "secret1", "Idola");
        // A returning user: the launch guide was seen before.
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        host.logIn("13800138000", "secret1", "Annabel");
        me = com.belratro.wado.AccountManager.getInstance().getUserInfoId();
        host.backend.follow(fan, me);
        host.backend.follow(idol, me);
        host.backend.follow(me, idol);
        host.backend.publishBiu(me, "hello", null, "");
    }

    private static boolean guideShown(Activity activity) {
        return ((ViewGroup) activity.getWindow().getDecorView()).getChildCount() > 1;
    }

    private static String text(String key) {
        return ((TextView) Host.find(key)).getText().toString();
    }

    @Test
    public void showsTheUsersFiguresFromTheBackend() throws Exception {
        host.tap("fragment_person_data");
        host.until(() -> "2".equals(text("meet_me_num")) && "1".equals(text("meet_other_num")));
        assertEquals("Annabel", text("personal_data_name"));
        assertEquals("13800138000", text("account_phone_num"));
        assertTrue(text("personal_my_topic_num").contains("1"));
        // The profile guide shows on the first visit; a tap on the row it points at goes through
        // to the row, which takes the guide away and opens the details.
        assertTrue(guideShown(host.top()));
        // ClickUtils takes a tap on a guide within 500 ms of real time after the last as the same.
        Thread.sleep(600);
        host.tap("personal_data_name");
        assertTrue(!guideShown(host.top()));
        host.until(() -> Host.find("show_personal_data_nickname") != null);
    }

    @Test
    public void theTagCountIsTheUsersTags() {
        host.backend.publishBiu(me, "purr", null, "Cats,Dogs");
        host.tap("fragment_person_data");
        host.until(() -> "(2)".equals(text("personal_data_my_tag_num")));
    }

    @Test
    public void theIncompleteTipNamesTheFirstEmptyFieldAndCloses() throws Exception {
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setPersonalDataModified(true);
        host.tap("fragment_person_data");
        host.until(() -> Host.find("personal_data_info_not_complete_tip_tv") != null);
        assertTrue(text("personal_data_info_not_complete_tip_tv").contains("个性签名"));
        host.tap("personal_data_disable_tip");
        assertTrue(Host.find("personal_data_info_not_complete_tip_ly") == null);
        // Shown again within the period the tip stays away; once the period has passed it is back.
        showMeTabAgain();
        assertTrue(Host.find("personal_data_info_not_complete_tip_ly") == null);
        WadoSharePreferencesHelper prefs = WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLastDisableNoCompleteTip(prefs.getLastDisableNoCompleteTip() - 7L * 24 * 60 * 60 * 1000);
        showMeTabAgain();
        host.until(() -> Host.find("personal_data_info_not_complete_tip_ly") != null);
    }

    private void showMeTabAgain() throws InterruptedException {
        host.tap("fragment_meet_list");
        Thread.sleep(600);
        host.tap("fragment_person_data");
        host.waitFor(1000);
    }
}
