package com.didi.sdk.foundation.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.push.CommonDiPushListener;
import com.didi.sdk.business.api.push.DmcDiPushListener;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.PushConnectionService;
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener;
import com.didi.sdk.foundation.push.didi.listener.order.BaseNewOrderPushListener;
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.squareup.wire.Wire;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class DiPushCenterTest {
    static final int FEE = 0x0110, TRAVEL_FEE = 0x0111, COMMON = 0x0130, UNIFY = 0x0131, NEW_ORDER = 0x0100;
    static PushServer push;
    static BackendServer backend;
    static final List<String> received = new CopyOnWriteArrayList<>();

    public static class FeeListener extends OrderFeeDiPushListener {
        @Override public void onReceived(Wire wire, OrderRealtimeFeeReqV2 msg) { received.add("fee " + msg.oid); }
    }

    public static class NewOrderListener extends BaseNewOrderPushListener {
        @Override public void onPush(JSONObject message) { received.add("new " + message.optString("oid")); }
    }

    public static class Card { String title; }

    public static class HomeListener implements DmcDiPushListener<Card> {
        @Override public void onReceived(DmcMsg<Card> msg) { received.add("dmc " + msg.payload.title); }
        @Override public int[] getTargetMsgTypes() { return new int[]{90000}; }
    }

    @BeforeClass public static void servers() {
        push = PushServer.start(0);
        System.setProperty("push.address", push.address());
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        BackendRouteInterceptor.readSetting();
    }

    /** What the app's start hook calls once the driver is signed in; waits for the link. */
    static PushService started() throws Exception {
        PushService service = PushService.getInstance();
        service.init(RuntimeEnvironment.getApplication());
        if (!service.isConnected()) service.startService();
        await(service::isConnected);
        return service;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }

    /** Sends again until it arrives: the registry's listeners are loaded on a worker. */
    static void pushUntil(Runnable send, String expected) throws InterruptedException {
        for (int i = 0; i < 25 && !received.contains(expected); i++) {
            send.run();
            for (int j = 0; j < 10 && !received.contains(expected); j++) Thread.sleep(20);
        }
        assertTrue(received.contains(expected));
    }

    static List<String> linkActions() {
        List<String> actions = new CopyOnWriteArrayList<>();
        BroadcastUtil.registerLocal(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { actions.add(intent.getAction()); }
        }, "action_link_state_online", "action_link_state_offline");
        return actions;
    }

    @Test public void linkConnectsShowsItsStateAndGoesOfflineOnKickOffAndStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> actions = linkActions();
        PushService service = PushService.getInstance();
        service.init(app);
        service.stopService();
        service = started();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(PushConnectionService.class.getName(), intent.getComponent().getClassName());
        ServiceController<PushConnectionService> controller = Robolectric.buildService(PushConnectionService.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("已连接服务器，可正常接收订单和消息", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("action_link_state_online", actions.get(actions.size() - 1));

        push.kickOff();
        await(() -> !PushService.getInstance().isConnected());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("action_link_state_offline", actions.get(actions.size() - 1));

        service.stopService();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNull(shadowOf(nm).getNotification(PushConnStateNotification.getNotificationId()));
        controller.destroy();
    }

    @Test public void onlineBroadcastSwitchedOffSendsNone() throws Exception {
        started();
        List<String> actions = linkActions();
        PushLogger.setOnlineBroadcastEnabled(false);
        ServiceController<PushConnectionService> controller = Robolectric.buildService(PushConnectionService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        PushLogger.setOnlineBroadcastEnabled(true);
        controller.destroy();
        assertTrue(actions.isEmpty());
    }

    @Test public void wirePushReachesTheListenersOfItsPayloadTypeOnly() throws Exception {
        started();
        byte[] travel = new OrderRealtimeFeeReqV2.Builder().oid("travel").build().toByteArray();
        byte[] fee = new OrderRealtimeFeeReqV2.Builder().oid("o1").total_fee("12.5").build().toByteArray();
        pushUntil(() -> { push.pushApp(null, TRAVEL_FEE, travel); push.pushApp(null, FEE, fee); }, "fee o1");
        Thread.sleep(100);
        assertFalse(received.contains("fee travel"));
    }

    @Test public void jsonPushReachesTheListenersOfItsDataType() throws Exception {
        started();
        pushUntil(() -> push.pushData(NEW_ORDER, "{\"oid\":\"n1\"}"), "new n1");
    }

    @Test public void commonPushGoesOnPastAThrowingListener() throws Exception {
        PushService service = started();
        CommonDiPushListener thrower = common(() -> { throw new IllegalStateException("bad"); });
        CommonDiPushListener good = common(null);
        service.subscribe(thrower);
        service.subscribe(good);
        pushUntil(() -> push.pushApp(null, COMMON, new CommonMsgReq(7, "hello").toByteArray()), "common hello");
        pushUntil(() -> push.pushData(COMMON, "{\"recommend_type\":7,\"recommend_msg\":{\"a\":1}}"), "common {\"a\":1}");
        service.unsubscribe(thrower);
        service.unsubscribe(good);
    }

    static CommonDiPushListener common(Runnable fail) {
        return new CommonDiPushListener() {
            @Override public void onReceived(String msg) {
                if (fail != null) fail.run();
                received.add("common " + msg);
            }
            @Override public int getTargetMsgType() { return 7; }
        };
    }

    @Test public void dmcPushReachesTheListenersOfItsIdOnly() throws Exception {
        started();
        byte[] other = new UnifyReq(90001, "{\"title\":\"other\"}").toByteArray();
        byte[] home = new UnifyReq(90000, "{\"title\":\"home\"}").toByteArray();
        pushUntil(() -> { push.pushApp(null, UNIFY, other); push.pushApp(null, UNIFY, home); }, "dmc home");
        pushUntil(() -> {
            push.pushData(UNIFY, "{\"id\":90001,\"body\":{\"title\":\"other\"}}");
            push.pushData(UNIFY, "{\"id\":90000,\"body\":{\"title\":\"json\"}}");
        }, "dmc json");
        Thread.sleep(100);
        assertFalse(received.contains("dmc other"));
    }

    @Test public void appPushWithAPushIdIsReceiptedAtTheMessageGate() throws Exception {
        started();
        push.pushApp(null, FEE, new byte[0]);
        push.push(0x0101, new byte[]{(byte) 0xff, 0x01});
        push.pushApp(42L, FEE, new byte[0]);
        await(() -> backend.pushReceipts.containsKey("42"));
        BackendServer.Entry receipt = backend.last("/server/msgmonitor/update");
        assertEquals("GET", receipt.method);
        assertEquals("msggate.saas-host.example", receipt.host);
        assertEquals("3", receipt.param("state"));
        List<String> tokens = push.tokens();
        assertEquals(tokens.get(tokens.size() - 1), receipt.param("token"));
        assertEquals(1, backend.journal().stream().filter(e -> e.path.endsWith("msgmonitor/update")).count());
    }
}
