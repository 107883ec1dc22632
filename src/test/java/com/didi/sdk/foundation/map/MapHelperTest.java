/*
 * Exercises MapHelper's static helpers: the one-key report listener tied to an activity's
 * lifecycle, the arrival and bubble broadcasts sent through LocalBroadcastManager, and the
 * report-history launch. It also checks the location permission text, the waiting-passenger bubble
 * countdown and TimeFormatter's minutes-and-seconds output. Local broadcasts are delivered on the
 * main looper, so the tests idle it before counting what the listen helper collected.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.commoninterfacelib.permission.PermissionHelper;
import com.didi.sdk.foundation.map.time.TimeFormatter;
import com.didi.sdk.foundation.map.widgets.bubble.WaitPassengerBubbleShowStrategy;
import com.didi.sdk.keyreport.history.ReportHistoryLauncher;
import com.didichuxing.map.maprouter.sdk.base.OneKeyReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapHelperTest {
    /**
     * Registers a receiver for the given actions and returns the list it appends to. That list
     * only fills as the main looper runs.
     */
    private static List<Intent> listen(String... actions) {
        List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String a : actions) filter.addAction(a);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got.add(i); }
        }, filter);
        return got;
    }

    @Test public void startGivesThePermissionTexts() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.driver_sdk_permission_description_location),
                PermissionHelper.getInstance().getDescriptionProvider().getPermissionDescription("android.permission.ACCESS_FINE_LOCATION"));
    }

    @Test public void reportListenerLivesWithItsActivity() {
        // a serving screen
        ActivityController<FragmentActivity> serving = Robolectric.buildActivity(FragmentActivity.class).setup();
        MapHelper.setOneKeyReportListener(serving.get());
        assertSame(serving.get(), OneKeyReportManager.getOneKeyReportListener().getActivity());
        // another activity's teardown leaves it
        MapHelper.removeOneKeyReportListener(Robolectric.buildActivity(FragmentActivity.class).get());
        assertNotNull(OneKeyReportManager.getOneKeyReportListener());
        // Destroying the bound activity clears the listener through its lifecycle, with no
        // explicit remove call.
        serving.pause().stop().destroy();
        assertNull(OneKeyReportManager.getOneKeyReportListener());

        MapHelper.reportHistory("history");
        assertEquals("history", ReportHistoryLauncher.getLastLaunched().extra);
    }

    @Test public void arrivalIsBroadcastOnceUntilReset() {
        List<Intent> got = listen(MapHelper.arrivalStartAction, MapHelper.arrivalDestinationAction);
        // The flags are static, so they are reset first to keep state from other tests out.
        MapHelper.resetArrivalFlags();
        MapHelper.reportArrivalStart();
        // The repeated start report is swallowed by its flag, so start, start and destination give
        // 2 broadcasts, not 3.
        MapHelper.reportArrivalStart();
        MapHelper.reportArrivalDestination();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        MapHelper.resetArrivalFlags();
        // After a reset, the start is broadcast again, which makes the third intent an
        // arrival-start.
        MapHelper.reportArrivalStart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, got.size());
        assertEquals(MapHelper.arrivalStartAction, got.get(2).getAction());
    }

    @Test public void bubbleCarriesTextAndUrlButNeedsText() {
        List<Intent> got = listen(MapHelper.showBubbleAction);
        // An empty message sends nothing even when it has a URL, so only the second call is heard.
        MapHelper.showBubble("", "https://h5.example/a");
        MapHelper.showBubble("前方拥堵", "https://h5.example/b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("前方拥堵", MapHelper.getBubbleMsg(got.get(0)));
        assertEquals("https://h5.example/b", MapHelper.getBubbleUrl(got.get(0)));
    }

    @Test public void waitBubbleCountsDownAndStopsAtTheTickMaximum() {
        WaitPassengerBubbleShowStrategy bubble = new WaitPassengerBubbleShowStrategy(120_000, 3);
        bubble.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Traced: the first tick shows 2分0秒 for 120000 ms, the second tick shows 1分59秒, and the
        // third tick shows 1分58秒. Three is the maximum, so two more seconds leave that text in
        // place with counting stopped.
        assertEquals("2分0秒", bubble.getBubbleText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1分59秒", bubble.getBubbleText());
        assertTrue(bubble.isCounting());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(bubble.isCounting());
        assertEquals("1分58秒", bubble.getBubbleText());
    }

    @Test public void timeIsMinutesAndSecondsOfTheClampedTime() {
        // 3725 s is 62 min 5 s, since minutes are not folded into hours, and a negative time
        // clamps to 0分0秒.
        assertEquals("62分5秒", TimeFormatter.changeTimeToStr(3725));
        assertEquals("0分0秒", TimeFormatter.changeTimeToStr(-5));
    }
}
