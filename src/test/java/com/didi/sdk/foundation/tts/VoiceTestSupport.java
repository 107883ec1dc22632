/*
 * Shares one BackendServer across the voice tests and lets a test poll until background work shows
 * up. server() starts the server lazily and publishes its URL in the backend.url system property,
 * so it has to run before any code reads that property. waitFor drives the Robolectric main looper
 * while it polls, so work posted to the main thread can finish.
 */
package com.didi.sdk.foundation.tts;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** The backend stand-in for the voice tests, and waiting on the app's background threads. */
final class VoiceTestSupport {

    /**
     * Null until the first server() call. Later calls return the same instance for as long as the
     * field stays non-null.
     */
    static BackendServer server;

    static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("backend.url", server.url());
        }
        return server;
    }

    /** Runs the main looper, 20 ms of clock a round, until the condition holds (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses the wall clock, not the looper clock that idleFor advances, so the 10
        // s limit is real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The short real sleep gives background threads time to run between looper rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private VoiceTestSupport() {
    }
}
