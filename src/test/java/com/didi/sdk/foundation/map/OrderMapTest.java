/*
 * Checks the order map created through MapServiceFactory the way a grab card creates it. An order
 * built from a dynamic proxy must put a start pin and an end pin on the map engine. Setting the
 * same order twice must still track only one "map_element_show_time" event. The second test checks
 * that MapVendorSelector picks GOOGLE when the application context's package name is a global one,
 * and keeps the given vendor otherwise.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.MapVendor;
import com.didi.common.vendor.MapVendorSelector;
import com.didi.hawaii.mapsdkv2.jni.MapEngine;
import com.didi.map.outer.map.MapView;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.MapStatsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderMapTest {
    /**
     * Counts the show-time events tracked so far. The tracked list is shared, so the test compares
     * the count before and after.
     */
    private static long shown() {
        return Omega.getTrackedEvents().stream().filter(e -> e.getEventId().equals("map_element_show_time")).count();
    }

    @Test public void orderMapPinsStartAndEndAndSendsItsStatsOnce() throws Exception {
        // The tracker is reset so that earlier tests cannot decide whether this map's event is
        // sent.
        MapStatsTracker.getInstance().reset();
        long before = shown();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as BroadGrabOrderFragment does for the grab card
        MapServiceProvider.MapFragment map = MapServiceFactory.getInstance().createMapFragment(activity, null, 0);
        map.bindLifecycle(activity);
        MapServiceProvider.Poi start = new MapServiceProvider.Poi(30.2906, 120.2126, "东站", "5");
        MapServiceProvider.Poi end = new MapServiceProvider.Poi(30.2295, 120.4344, "机场", "5");
        // The proxy answers only getStartPoi and getEndPoi, and returns null for every other
        // OrderInfo method.
        OrderInfo order = (OrderInfo) Proxy.newProxyInstance(OrderInfo.class.getClassLoader(), new Class<?>[]{OrderInfo.class},
                (p, m, a) -> m.getName().equals("getStartPoi") ? start : m.getName().equals("getEndPoi") ? end : null);
        map.setOrder(order);
        // The order is set a second time to check that the show-time event is not sent again.
        map.setOrder(order);

        MapEngine engine = ((MapView) map.getView()).getMapEngine();
        // Waiting on an empty task posted to the engine makes sure the marker work queued before
        // it has been applied.
        engine.post(() -> null).get();
        List<MapEngine.Marker> pins = engine.getMarkers();
        assertEquals(2, pins.size());
        assertEquals(30.2906, pins.get(0).lat, 0);
        assertEquals("order_end_pin", pins.get(1).textureId);
        // An anchorY of 1.0 puts the end pin's bottom edge on its point.
        assertEquals(1.0f, pins.get(1).anchorY, 0);
        assertEquals(1, shown() - before);
        // The newest tracked event carries the vendor as its enum ordinal.
        assertEquals(MapVendor.DIDI.ordinal(), Omega.getTrackedEvents().get(Omega.getTrackedEvents().size() - 1).getAttrs().get(MapStatsTracker.MAP_VENDOR));
    }

    @Test public void globalPackagesGetGoogle() {
        Context app = RuntimeEnvironment.getApplication();
        // Only getApplicationContext is overridden, so the selector must read the package name
        // from the application context and not from the context it is passed.
        Context global = new ContextWrapper(app) {
            @Override public Context getApplicationContext() {
                return new ContextWrapper(app) {
                    @Override public String getPackageName() { return "com.example.didiglobal.rider"; }
                };
            }
        };
        assertEquals(MapVendor.GOOGLE, MapVendorSelector.selectVendor(MapVendor.DIDI, global));
        assertEquals(MapVendor.DIDI, MapVendorSelector.selectVendor(MapVendor.DIDI, app));
    }
}
