// Stand-in for the security SDK (outside code, a device-risk host): init keeps the app and the
// identity provider and reads the identity, activate starts the session, report/onEvent/recordTouch
// record what they get (events() lists them), transform encodes a value (Base64 of its UTF-8 bytes,
// prefixed "sec:"). Nothing leaves the device.
package com.didi.security.wireless.adapter;

import android.app.Application;
import android.util.Base64;
import android.view.MotionEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SecuritySdk {

    private static volatile Application app;
    private static volatile InfoProvider provider;
    private static volatile boolean active;
    private static volatile String[] identity;
    private static final List<String> events = new CopyOnWriteArrayList<>();

    private SecuritySdk() {
    }

    public static void init(Application application, InfoProvider infoProvider) {
        if (application == null || infoProvider == null) {
            throw new IllegalArgumentException("application and provider needed");
        }
        app = application;
        provider = infoProvider;
        identity = new String[]{infoProvider.getPhone(), infoProvider.getUid(), infoProvider.getTicket()};
        infoProvider.onInit(0);
    }

    public static void activate() {
        if (provider == null) {
            throw new IllegalStateException("not initialised");
        }
        active = true;
    }

    public static void start() {
        events.add("start");
    }

    public static void report(String event, String tag) {
        events.add(event + ":" + tag);
    }

    public static void onEvent(String name) {
        events.add(name);
    }

    public static void recordTouch(MotionEvent event) {
        events.add("touch:" + event.getActionMasked());
    }

    public static String transform(String data) {
        if (data == null) {
            return null;
        }
        return "sec:" + Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** What the SDK was given: the events as "event:tag", in order. */
    public static List<String> events() {
        return new ArrayList<>(events);
    }

    /** The phone, uid and ticket read at init, or null before it. */
    public static String[] identity() {
        return identity;
    }

    public static boolean isActive() {
        return active;
    }
}
