/*
 * Opens the me tab through MeTab and enters the VIP application page. The test waits for the
 * backend's first condition to be shown, then applies and waits for the refusal text.
 */
package com.belratro.wado.ui.manager;

import com.belratro.wado.Host;
import com.belratro.wado.ui.data.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Applying for VIP: the conditions from the backend and its answer to an application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ApplyVipTest {

    @Test
    public void showsTheConditionsAndTheRefusal() throws Exception {
        Host host = new Host();
        MeTab.open(host);
        host.tap("personal_data_apply_vip_enter");
        // Found by its shown text, which comes from the backend's conditions.
        host.until(() -> Host.find("1. Set an avatar and a name") != null);
        host.tap("apply_vip_ripple");
        host.until(() -> Host.find("Requirements not met") != null);
    }
}
