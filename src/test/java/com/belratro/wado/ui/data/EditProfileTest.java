/*
 * Drives the profile edit pages from a logged-in me tab and checks each change on screen and in
 * the host's backend. Each test starts with MeTab.open, which leaves a returning user on the me
 * tab. From there, tapping the name row opens the details page, and its rows lead to the edit
 * pages. Saved values are read back with backend.profileField for the account id that
 * AccountManager holds after login. host.until polls, because each save lands only after a backend
 * answer.
 */
package com.belratro.wado.ui.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        // Opens the edit page whose input the next lines type into and submit.
        host.tap("show_personal_data_nickname_ripple");
        host.type("edit_personal_data", "Ann");
        host.tap("modify_personal_data_submit_ripple");
        // Under 4 characters: refused, the page stays.
        assertEquals("Ann", MeTab.text("edit_personal_data"));
        // ClickUtils drops a second tap within 500 ms of real time.
        Thread.sleep(600);
        // Nine characters clear the length check that the three-character "Ann" failed.
        host.type("edit_personal_data", "Annabella");
        host.tap("modify_personal_data_submit_ripple");
        // The details row changes only after the backend answers, so it is polled rather than
        // asserted at once.
        host.until(() -> "Annabella".equals(MeTab.text("show_personal_data_nickname")));
        // Back on the me tab, the name row shows the new nickname as well once it has refreshed.
        host.top().onBackPressed();
        host.until(() -> "Annabella".equals(MeTab.text("personal_data_name")));
    }

    @Test
    public void aPickedBirthdayIsSavedWithItsConstellation() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        // The backend keys profile fields by this account id.
        long me = AccountManager.getInstance().getUserInfoId();
        host.tap("personal_data_name");
        host.tap("personal_data_birthday");
        // The wheels start on 1990.06.06; the month wheel is turned to March.
        ((NumberPicker) Host.find("popup_picker_2")).setValue(2);
        host.tap("popup_picker_confirm_ripple");
        // The backend keeps the birthday as a timestamp string at midnight, so the wheel date
        // 1990.06.06 with its month set to March is matched as 1990-03-06 00:00:00.0.
        host.until(() -> "1990-03-06 00:00:00.0".equals(host.backend.profileField(me, "birthday")));
        // The constellation row follows from the picked date; it is checked only after the save
        // has been seen.
        assertEquals("双鱼座", MeTab.text("show_personal_data_constellation"));
    }

    @Test
    public void chosenTagsAreSaved() throws Exception {
        Host host = tagPage();
        long me = AccountManager.getInstance().getUserInfoId();
        // Chips are found by their text, so tapping a tag name toggles that chip.
        host.tap("旅行");
        // The top bar's right-hand button submits the selection; nothing reaches the backend
        // before it.
        MeTab.tapTopBarRight(host, "personal_data_select_tag_topbar");
        host.until(() -> "旅行".equals(host.backend.profileField(me, "tags")));
        // After the save the picker page is gone and the details page shows the chosen tag as a
        // view with that text.
        host.until(() -> Host.find("personal_data_select_tag_topbar") == null && Host.find("旅行") != null);
    }

    @Test
    public void aFifthTagIsRefusedWithTheLimit() throws Exception {
        Host host = tagPage();
        // The first four taps select tags; the fifth goes over the limit and raises the toast.
        for (String tag : new String[] {"摄影", "旅行", "美食", "音乐", "电影"}) {
            host.tap(tag);
        }
        assertEquals("You can choose up to 4 tags", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTagAddedThroughTheAddChipIsSaved() throws Exception {
        Host host = tagPage();
        long me = AccountManager.getInstance().getUserInfoId();
        // Opens the dialog for a tag typed by the user, which the next lines fill and confirm.
        host.tap("@personal_data_add_tag");
        host.type("dialog_message_input", "骑行");
        host.tap("dialog_positive_button");
        MeTab.tapTopBarRight(host, "personal_data_select_tag_topbar");
        host.until(() -> "骑行".equals(host.backend.profileField(me, "tags")));
    }

    @Test
    public void droppingATagKeepsAnAddedTagThatEndsWithIt() throws Exception {
        Host host = tagPage();
        long me = AccountManager.getInstance().getUserInfoId();
        host.tap("摄影");
        host.tap("@personal_data_add_tag");
        host.type("dialog_message_input", "人像摄影");
        host.tap("dialog_positive_button");
        // Deselects the preset tag after a custom tag ending in the same text was added; the saved
        // field must then hold only the custom tag.
        host.tap("摄影");
        MeTab.tapTopBarRight(host, "personal_data_select_tag_topbar");
        host.until(() -> "人像摄影".equals(host.backend.profileField(me, "tags")));
    }

    /**
     * A new user's profile, opened on its tag page.
     */
    private static Host tagPage() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        host.tap("personal_data_name");
        host.tap("personal_data_tag");
        return host;
    }
}
