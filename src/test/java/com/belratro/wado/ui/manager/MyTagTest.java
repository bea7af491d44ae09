/*
 * Drives the me tab's tag list against the test backend. A topic published with a tag makes that
 * tag a row, and tapping the row opens its category page. With 21 tags, the first load holds 20
 * rows until a scroll to the end fetches the 21st.
 */
package com.belratro.wado.ui.manager;

import android.support.v7.widget.RecyclerView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My tags: the tags I brought in, and a tag opening its category page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MyTagTest {

    @Test
    public void listsMyTagsAndOpensOne() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        host.backend.publishBiu(AccountManager.getInstance().getUserInfoId(), "purr", null, "Cats");
        host.tap("personal_data_my_tag_enter");
        host.until(() -> Host.find("Cats") != null);
        host.tap("Cats");
        host.until(() -> Host.find("category_container") != null);
    }

    /**
     * Reads the adapter's row count, so the paging checks count loaded rows rather than rows laid
     * out on screen.
     */
    private static int rows() {
        return ((RecyclerView) Host.find("my_tag_list")).getAdapter().getItemCount();
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        // 21 is one more than the 20 rows of the first load, so the next page holds exactly one
        // tag.
        for (int i = 0; i < 21; i++) {
            host.backend.publishBiu(AccountManager.getInstance().getUserInfoId(), "purr", null, "Tag" + i);
        }
        host.tap("personal_data_my_tag_enter");
        host.until(() -> Host.find("my_tag_list") != null && rows() == 20);
        // A fling to the end of the list.
        Host.find("my_tag_list").scrollBy(0, 100000);
        host.until(() -> rows() == 21);
    }
}
