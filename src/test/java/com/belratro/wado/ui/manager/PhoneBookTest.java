package com.belratro.wado.ui.manager;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.DeviceProvider;
import com.belratro.wado.Host;
import com.belratro.wado.ui.data.MeTab;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone book, opened from the following list's top bar: the device's contacts, the ones who
 * joined marked, followed (the me tab counts it) and opened from there, the others invited by SMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PhoneBookTest {

    /**
     * The device's address book: two contacts, one of whom joined.
     */
    public static class Contacts extends DeviceProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Fan Fan", "139 0013 9001"});
            cursor.addRow(new Object[]{"Bob Builder", "137-0000-0000"});
            return cursor;
        }
    }

    @Test
    public void listsFollowsOpensAndInvitesContacts() throws Exception {
        Host host = new Host();
        long fanny = host.backend.createAccount("13900139001", "secret1", "Fanny");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MeTab.open(host);
        host.tap("meet_other_container");
        // The top bar's right button.
        ((ViewGroup) ((ViewGroup) Host.find("meet_top_bar")).getChildAt(1)).getChildAt(0).performClick();
        host.until(() -> Host.find("Fanny") != null && Host.find("Bob Builder") != null);
        host.tap("phone_friend_joined_invitation");
        host.until(() -> host.backend.follows(AccountManager.getInstance().getUserInfoId(), fanny));
        // The row says so, and a second tap sends no second follow (counted at the end).
        host.until(() -> "Following".equals(((TextView) Host.find("phone_friend_joined_invitation")).getText().toString()));
        Thread.sleep(600);
        host.tap("phone_friend_joined_invitation");
        // The others are invited by SMS (the tap guard reads the real clock).
        Thread.sleep(600);
        Host.find("phone_friend_invitation").performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:13700000000", sms.getDataString());
        host.tap("Fanny");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
        // Back on the following list, and then on the me tab, each took the follow.
        for (int i = 0; i < 2; i++) {
            host.top().onBackPressed();
            host.waitFor(400);
        }
        assertNotNull(Host.find("Fanny"));
        host.top().onBackPressed();
        host.waitFor(400);
        host.until(() -> "1".equals(MeTab.text("meet_other_num")));
        assertEquals(1, host.backend.requests.stream().filter("POST /follows"::equals).count());
    }
}
