/*
 * Robolectric test that a pay push arriving over the push link is reported both as a local
 * broadcast and to the pay result listeners. Class setup starts a PushServer and a BackendServer
 * and points push.address and backend.url at them before any activity runs. The test registers
 * both receivers, starts the push service, and keeps sending one push with an empty order id and
 * one with p1 until the listener has heard p1. Only p1 may reach either receiver, so the push with
 * the empty id must be dropped.
 */
package com.didi.sdk.foundation.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.PayServiceProvider;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didichuxing.foundation.service.ServiceLocator;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;
import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PayPushTest {
    /**
     * The message type both pay pushes are sent with.
     */
    static final int PAY = 0x0120;
    static PushServer push;

    @BeforeClass public static void servers() {
        push = PushServer.start(0);
        // Literal names for the same settings LoginSupport sets through PushAddressUtil.SETTING
        // and BackendRouteInterceptor.SETTING.
        System.setProperty("push.address", push.address());
        System.setProperty("backend.url", BackendServer.start(0).url());
        BackendRouteInterceptor.readSetting();
    }

    @AfterClass public static void disconnect() {
        // Stops the push link once all tests in the class have run.
        PushService.getInstance().stopService();
    }

    @Test public void payPushTellsTheTripEndBroadcastAndThePayListeners() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> seen = new CopyOnWriteArrayList<>();
        BroadcastUtil.registerLocal(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) {
                // Records the order id and pay status extras, with -1 where the status is missing.
                seen.add("broadcast " + i.getStringExtra("params_oid") + " " + i.getIntExtra("params_pay_status", -1));
            }
        }, "ACTION_GET_PAYMENT");
        ServiceLocator.load(PayServiceProvider.class).get()
                .addPayResultListener((oid, ok, msg) -> seen.add("listener " + oid + " " + ok + " " + msg));
        PushService service = PushService.getInstance();
        service.init(RuntimeEnvironment.getApplication());
        // Starts the link only if it is not connected already.
        if (!service.isConnected()) service.startService();
        // Runs at most 25 rounds. Each sends both pushes, then sleeps 20 ms and idles the main
        // looper ten times, and rounds stop once the p1 listener entry appears. Sending again
        // covers pushes sent before the link was up.
        for (int i = 0; i < 25 && !seen.contains("listener p1 true 乘客已支付"); i++) {
            push.pushApp(null, PAY, new DriverMsgPayReq("").toByteArray());
            push.pushApp(null, PAY, new DriverMsgPayReq("p1").toByteArray());
            for (int j = 0; j < 10; j++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        }
        assertTrue(seen.contains("listener p1 true 乘客已支付"));
        assertTrue(seen.contains("broadcast p1 1"));
        // No entry lacks p1, so neither receiver heard the push with the empty id.
        assertEquals(0, seen.stream().filter(s -> !s.contains("p1")).count());
    }
}
