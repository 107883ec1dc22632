/*
 * Shared helpers for the map and location tests. One places the driver by granting fine location
 * and simulating a GPS fix from the platform's LocationManager. The other waits on a condition
 * while advancing the main looper's clock.
 */
package com.didi.sdk.foundation.map;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.sdk.business.api.LocationService;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The driver's position and waiting with the clock going on, for the map and location tests. */
public final class MapTestSupport {
    /** Runs the main looper (its clock going on) until done, at most 10 s. */
    public static void await(BooleanSupplier done) {
        // The 10 s limit is measured in wall-clock time. Each pass moves the looper clock on by 10
        // ms and also sleeps 5 ms of real time, so that work on background threads can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Location allowed, and a GPS fix at the position from the platform. */
    public static void driverAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService.getInstance().setLocateFrequency(1000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix before the helper returns, so callers
        // can read listener results straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
