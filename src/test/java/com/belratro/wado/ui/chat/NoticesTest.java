package com.belratro.wado.ui.chat;

import android.support.v4.view.ViewPager;

import com.belratro.wado.AccountManager;
import com.belratro.wado.Host;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belratro.wado.ui.discover.DiscoverHomeTest.shown;

/**
 * The message centre's fixed rows: system notices, new fans and likes.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private Host host;
    private long ann;
    private long me;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        WadoSharePreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setFirstLaunchTopicFinish(true);
        ann = host.backend.createAccount("13900000001", "secret1", "Ann");
        host.logIn("13900000009", "secret9", "Me");
        me = AccountManager.getInstance().getUserInfoId();
    }

    private void open(String row) {
        host.tap("fragment_message_center");
        host.until(() -> Host.find(row) != null);
        host.tap(row);
    }

    @Test
    public void aNoticeOpensItsPage() {
        host.backend.addNotice(me, "Wado", "Ann has a new work", "user", String.valueOf(ann));
        open("系统通知");
        host.until(() -> Host.find("Ann has a new work") != null);
        host.tap("Ann has a new work");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
        host.top().onBackPressed();
        host.waitFor(1000);
        // The welcome notice points at the discover tab: the pages over the tabs close.
        host.tap("欢迎来到挖豆，去发现页看看大家在聊什么吧");
        host.until(() -> shown(host, SystemNotifyFragment.class) == null
                && ((ViewPager) Host.find("fragment_home_list")).getCurrentItem() == 1);
    }

    @Test
    public void followsANewFanBackAndOpensTheProfile() {
        host.backend.follow(ann, me);
        open("新粉丝");
        host.until(() -> Host.find("Ann") != null);
        host.tap("follow_button_ripple");
        host.until(() -> host.backend.follows(me, ann));
        host.tap("Ann");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
    }

    @Test
    public void aLikeOpensTheLikerAndTheTopic() {
        long biu = host.backend.publishBiu(me, "my work", "http://127.0.0.1/a.jpg", "");
        host.backend.approve(ann, biu);
        open("赞");
        host.until(() -> Host.find("Ann") != null);
        host.tap("approved_userhead_riple");
        host.until(() -> shown(host, PeopleDetailsFragment.class) != null);
        host.top().onBackPressed();
        host.waitFor(1000);
        host.tap("approve_tipoc_item_ripple");
        host.until(() -> shown(host, TopicDetailFragment.class) != null);
    }
}
