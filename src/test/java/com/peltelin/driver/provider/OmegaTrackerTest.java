package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.OmegaTracker;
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OmegaTracker tracker = OmegaTracker.getInstance();
        assertEquals("MainActivity", tracker.getPageName(activity));

        tracker.trackEvent("hh_pull_order_en", Map.of("oid", "42"));
        tracker.onPageStart(activity);
        tracker.trackException("driver_track", new IllegalStateException("lost"));

        // Logger writes on its ordered background thread
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("Omega").size() < 3; i++) Thread.sleep(20);
        List<String> lines = ShadowLog.getLogsForTag("Omega").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("event=hh_pull_order_en attrs={oid=42} page=MainActivity",
                "event=MainActivity attrs={} page=MainActivity",
                "event=driver_track attrs={exception=java.lang.IllegalStateException: lost} page=MainActivity"), lines);
    }
}
