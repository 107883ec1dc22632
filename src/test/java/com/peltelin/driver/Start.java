package com.peltelin.driver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host, Robolectric, and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test public void launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home page's first reply (or its failure) comes from the network thread
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.homeListView);
        for (int i = 0; i < 50 && list.getChildCount() == 0 && a.findViewById(R.id.net_error_layout).getVisibility() != View.VISIBLE; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(100); } catch (InterruptedException e) { break; }
        }
        System.out.println("Application: " + a.getApplication().getClass().getName());
        System.out.println("Activity: " + a.getClass().getName());
        print(a.getWindow().getDecorView(), "");
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 && v.getResources() != null ? resName(v) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    static String resName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
