package com.didi.sdk.foundation.map;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.utils.LoginState;
import com.peltelin.driver.home.main.MainActivity;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** The backend stand-in, the driver's position and waiting, for the map and location tests. */
public final class MapTestSupport {
    private static BackendServer server;

    /** The backend stand-in, started once; the setting backend.url points at it. */
    public static synchronized BackendServer backend() {
        if (server == null) server = BackendServer.start(0);
        System.setProperty(BackendRouteInterceptor.SETTING, server.url());
        BackendRouteInterceptor.readSetting();
        return server;
    }

    /** Runs the main looper (its clock going on) until done, at most 10 s. */
    public static void await(BooleanSupplier done) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(OneLoginActivity page, String text) {
        ((EditText) page.findViewById(com.didi.one.unifylogin.login.R.id.login_unify_input)).setText(text);
        page.findViewById(com.didi.one.unifylogin.login.R.id.login_unify_next).performClick();
    }

    /** Signs in with the number (and a code) on the login page the app's start opens. */
    public static void signIn(String phone) {
        backend();
        Robolectric.buildActivity(MainActivity.class).setup();
        OneLoginActivity page = Robolectric.buildActivity(OneLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        enter(page, phone);
        await(() -> page.getNowState() == LoginState.STATE_CODE);
        enter(page, "123456");
        await(page::isFinishing);
    }
}
