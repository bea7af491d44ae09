package com.belratro.wado.ui.main.people;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belratro.wado.Host;
import com.belratro.wado.ui.main.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A user's profile page, opened as an avatar or name tap opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleDetailsTest {

    private Host host;

    private long bob;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        bob = host.backend.createAccount("13900139001", "secret1", "Bob");
        host.logIn("13800138000", "secret1", "Ann");
    }

    private static String text(String id) {
        return ((TextView) Host.find(id)).getText().toString();
    }

    private void open(long userInfoId) {
        PeopleDetailsFragment.launch(HomeFragment.instance, userInfoId);
        host.waitFor(500);
    }

    private int pages() {
        int count = 0;
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            count += fragment instanceof PeopleDetailsFragment ? 1 : 0;
        }
        return count;
    }

    @Test
    public void showsTheUserFromTheBackendOnce() {
        host.backend.editProfile(bob, "gender", "1");
        host.backend.editProfile(bob, "signature", "Hello there");
        host.backend.editProfile(bob, "city", "Hangzhou");
        host.backend.editProfile(bob, "job", "Baker");
        host.backend.editProfile(bob, "birthday", "1990-08-01");
        host.backend.editProfile(bob, "tags", "Cats");
        host.backend.grantVip(bob);
        long biu = host.backend.publishBiu(bob, "My bread", null, "Food");
        host.backend.approveBiu(biu, bob);

        open(bob);
        open(bob);

        assertEquals(1, pages());
        assertEquals("Bob", text("people_details_user_name"));
        assertEquals("Hello there", text("people_details_signature"));
        assertEquals("1", text("people_details_approved_count"));
        assertEquals("0", text("people_details_reply_count"));
        assertEquals("0", text("people_details_fans_num"));
        assertEquals(View.VISIBLE, Host.find("people_details_user_vip_icon").getVisibility());
        assertNotNull(Host.find("Hangzhou"));
        assertNotNull(Host.find("Baker"));
        assertNotNull(Host.find("狮子座"));
        assertNotNull(Host.find("Cats"));
    }
}
