/*
 * Shows that the tracker writes each event, page start and exception as one line under the Omega
 * log tag. Each line holds the event name, its attributes and the page name that getPageName gives
 * MainActivity. A page start logs the page name as the event with no attributes, and an exception
 * becomes one attribute holding its toString().
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OmegaTrackerTest {
    @Test public void eachEventIsOneLogLineWithItsPage() throws InterruptedException {
        LoginSupport.storeLogin(); // MainActivity stays only with a stored login
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OmegaTracker tracker = OmegaTracker.getInstance();
        assertEquals("home", tracker.getPageName(activity));

        tracker.trackEvent("hh_pull_order_en", Map.of("oid", "42"));
        tracker.onPageStart(activity);
        // These calls return before their lines are written, so the lines below are awaited by
        // polling up to 250 times at 20 ms, about five seconds.
        tracker.trackException("driver_track", new IllegalStateException("lost"));

        // Logger writes on its ordered background thread
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("Omega").stream().filter(l -> !l.msg.startsWith("event=kf_")).count() < 3; i++) Thread.sleep(20);
        // the home page's own events (kf_…) left aside
        List<String> lines = ShadowLog.getLogsForTag("Omega").stream().map(l -> l.msg)
                .filter(m -> !m.startsWith("event=kf_")).collect(Collectors.toList());
        // Lines appear in call order, and attributes print in the map's toString form.
        assertEquals(List.of("event=hh_pull_order_en attrs={oid=42} page=home",
                "event=home attrs={} page=home",
                "event=driver_track attrs={exception=java.lang.IllegalStateException: lost} page=home"), lines);
    }
}
