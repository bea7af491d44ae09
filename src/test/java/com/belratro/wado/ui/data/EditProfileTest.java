package com.belratro.wado.ui.data;

import com.belratro.wado.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Editing the profile: a field changed on the detail page is saved and shown on the me tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class EditProfileTest {

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        host.tap("personal_data_name");
        host.tap("show_personal_data_nickname_ripple");
        host.type("edit_personal_data", "Ann");
        host.tap("modify_personal_data_submit_ripple");
        // Under 4 characters: refused, the page stays.
        assertEquals("Ann", MeTab.text("edit_personal_data"));
        // ClickUtils drops a second tap within 500 ms of real time.
        Thread.sleep(600);
        host.type("edit_personal_data", "Annabella");
        host.tap("modify_personal_data_submit_ripple");
        host.until(() -> "Annabella".equals(MeTab.text("show_personal_data_nickname")));
        host.top().onBackPressed();
        host.until(() -> "Annabella".equals(MeTab.text("personal_data_name")));
    }
}
