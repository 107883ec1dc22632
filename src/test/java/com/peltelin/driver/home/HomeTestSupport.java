package com.peltelin.driver.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** The backend stand-in the home tests share, and waiting for what the network thread brings. */
public final class HomeTestSupport {

    public static final BackendServer SERVER = BackendServer.start(0);

    static {
        System.setProperty("backend.url", SERVER.url());
    }

    private HomeTestSupport() {
    }

    /** Points the app at the stand-in (read again: the app may have started before). */
    public static void useServer() {
        BackendRouteInterceptor.readSetting();
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static ActivityController<MainActivity> startHome() {
        useServer();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The row types of the home list. */
    public static List<Integer> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.homeListView);
        List<Integer> types = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        return types;
    }

    /** Requests whose path ends with the suffix. */
    public static long count(String pathSuffix) {
        return SERVER.journal().stream().filter(e -> e.path.endsWith(pathSuffix)).count();
    }
}
