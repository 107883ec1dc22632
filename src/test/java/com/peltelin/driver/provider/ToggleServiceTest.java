/*
 * Checks that signing in makes the toggle service fetch again with parameters built from the new
 * account, and that the toggle then reads as allowed with its experiment parameter. Before
 * sign-in, the backend is given the toggle and the account's car type. The test then polls the
 * backend's journal of requests until a request with car_level comfort shows up and the toggle
 * allows. The finally block removes the toggle so it does not outlast this test.
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ToggleService;
import com.didi.sdk.foundation.passport.LoginSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ToggleServiceTest {
    @Test public void loginChangeRebuildsTheParamsAndRefetches() throws Exception {
        BackendServer server = LoginSupport.backend();
        try {
            // Serves the toggle as on with distance 2000, which the last assertion reads back
            // through the experiment.
            server.setToggle("kfdriver_order_settings_prefer_distance", true, Map.of("distance", 2000));
            server.signIn.account("13900139911").carType = "comfort";

            LoginSupport.signIn("13900139911", "123456");
            // earlier tests' apps left their handlers listening too: find the fetch with the new params
            BackendServer.Entry fetch = null;
            // Ends once a matching fetch has been seen and the toggle allows, or after 100 rounds
            // of 20 ms (about 2 s). Each round rescans the whole journal, so the last entry with
            // car_level comfort is the one kept.
            for (int i = 0; i < 100 && (fetch == null || !ToggleService.getInstance()
                    .getToggle("kfdriver_order_settings_prefer_distance").allow()); i++) {
                Thread.sleep(20);
                for (BackendServer.Entry e : server.journal()) {
                    if ("comfort".equals(e.param("car_level"))) fetch = e;
                }
            }
            assertEquals("comfort", fetch.param("car_level"));
            assertTrue(fetch.has("registered_city"));
            assertEquals("140138", fetch.param("app_id"));
            assertTrue(fetch.has("model"));
            assertEquals(2000, (int) ToggleService.getInstance()
                    .getToggle("kfdriver_order_settings_prefer_distance").getExperiment().getParam("distance", 0));
        } finally {
            server.toggles.remove("kfdriver_order_settings_prefer_distance");
        }
    }
}
