/*
 * Checks that a local broadcast reaches a registered receiver, together with its extra, and stops
 * reaching it once the receiver is unregistered.
 */
package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastUtilTest {
    @Test public void localBroadcastReachesTheReceiverUntilUnregistered() {
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("oid"));
            }
        };
        BroadcastUtil.registerLocal(receiver, "action_order");
        BroadcastUtil.sendLocalBroadcast("action_order", i -> i.putExtra("oid", "42"));
        // Delivery goes through the main looper, so it must idle before the receiver sees
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastUtil.unregisterLocal(receiver);
        BroadcastUtil.sendLocalBroadcast("action_order", i -> i.putExtra("oid", "43"));
        shadowOf(Looper.getMainLooper()).idle();
        // Only "42" arrives, because the receiver was unregistered before "43" was sent.
        assertEquals(List.of("42"), received);
    }
}
