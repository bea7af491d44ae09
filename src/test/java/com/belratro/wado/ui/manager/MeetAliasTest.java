/*
 * Follows a user on the backend and opens the following list from the me tab. It then sets an
 * alias through the row's options and the edit page, and polls until the row shows the alias in
 * parentheses.
 */
package com.belratro.wado.ui.manager;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Setting an alias on a followed user from the following list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MeetAliasTest {

    @Test
    public void anAliasIsSavedAndShown() throws Exception {
        Host host = new Host();
        long idol = host.backend.createAccount("13900139002", "secret1", "Idola");
        MeTab.open(host);
        // The follow is added after MeTab.open, because the user's id is read from AccountManager
        // only then.
        host.backend.follow(AccountManager.getInstance().getUserInfoId(), idol);
        host.tap("meet_other_container");
        host.until(() -> Host.find("Idola") != null);
        host.tap("following_options_ripple");
        // The option is found by its shown text.
        host.tap("设置备注");
        host.type("edit_personal_data", "Bestie");
        host.tap("modify_personal_data_submit_ripple");
        // onAliasModified runs on the backend's answer.
        host.until(() -> "(Bestie)".equals(MeTab.text("item_alias")));
    }
}
