/*
 * End-to-end tests of the broadcast order flow: a push server delivers new-order, cancel and
 * strive-result messages, the app opens BroadOrderActivity, and grab or refuse requests reach a
 * local backend. Both servers start once per class and their addresses go into system properties
 * before BackendRouteInterceptor.readSetting runs. Tests poll with await, idling the main looper
 * between checks, and clearOrder empties the shared BroadOrderManager cache after each test so one
 * test's order does not linger into the next. The order cache is also tested on its own for one
 * result per order and for expiry of a stored order.
 */
package com.didi.sdk.business.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.hawaii.mapsdkv2.jni.MapEngine;
import com.didi.map.outer.map.MapView;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.FilterPageManager;
import com.didi.sdk.business.api.broadorder.DriverOrderFilterService;
import com.didi.sdk.business.api.broadorder.filter.FilterStatus;
import com.didi.security.wireless.adapter.SecuritySdk;
import com.didichuxing.apollo.sdk.Apollo;
import com.didi.sdk.business.api.broadorder.BroadOrderService;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.google.gson.Gson;

import org.json.JSONObject;
import com.didi.sdk.business.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.broadorder.view.show.BroadGrabOrderFragment;
import com.didi.sdk.business.broadorder.view.view.BroadOrderButton;
import com.didi.sdk.business.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.backend.BackendServer;
import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderTest {
    /**
     * Push type sent for a new order; the tests send 0x0102 for a cancel and 0x0104 for a strive
     * result.
     */
    static final int NEW_ORDER = 0x0100;
    public static PushServer push;
    public static BackendServer backend;

    @BeforeClass public static void servers() {
        // Started with 0, so the real address is read back from the server instead of being fixed.
        push = PushServer.start(0);
        System.setProperty("push.address", push.address());
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        // Runs after both properties are set so it reads these servers' addresses.
        BackendRouteInterceptor.readSetting();
    }

    /** The push link is the app's one: the next test class connects to its own push server. */
    @AfterClass public static void disconnect() {
        PushService.getInstance().stopService();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling the main looper each time so
     * posted work and LiveData updates run; the final assert fails the test if done never became
     * true.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The app up, the push link connected; the push server then sends the order until the screen is asked for. */
    public static Intent pushNewOrder(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting MainActivity brings the app up before the push link is made.
        Robolectric.buildActivity(MainActivity.class).setup();
        PushService service = PushService.getInstance();
        service.init(app);
        // The link may already be up from an earlier test in this class, so it is started only
        // when not connected.
        if (!service.isConnected()) service.startService();
        await(service::isConnected);
        Intent[] started = new Intent[1];
        // The order is resent up to 10 times, each followed by up to 50 polls of 20 ms, about a
        // second; getNextStartedActivity removes each intent it returns, and only one for
        // BroadOrderActivity is kept.
        for (int i = 0; i < 10 && started[0] == null; i++) {
            push.pushData(NEW_ORDER, json);
            for (int j = 0; j < 50 && started[0] == null; j++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && BroadOrderActivity.class.getName().equals(next.getComponent().getClassName())) started[0] = next;
            }
        }
        assertNotNull(started[0]);
        return started[0];
    }

    /** Late repeats of a push land before the next test (LiveData posts are lost once a test's looper is reset). */
    @After public void clearOrder() throws InterruptedException {
        // The sleep lets late pushes arrive; idling before the clear delivers them, and idling
        // after it runs the clear's own posts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        BroadOrderManager.getInstance().getCache().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static BroadOrderActivity open(String oid, String json) throws Exception {
        // The backend knows the order only by oid; the pushed JSON carries the fields the screen
        // shows.
        backend.broadOrders.put(oid, Map.of("oid", oid));
        Intent intent = pushNewOrder(json);
        // The screen is built from the captured intent, since Robolectric records started
        // activities without launching them.
        BroadOrderActivity activity = Robolectric.buildActivity(BroadOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test public void grabbedOrderIsAcceptedToServingAndTheScreenCloses() throws Exception {
        BroadOrderActivity activity = open("o2", "{\"oid\":\"o2\",\"from_name\":\"南站\"}");
        activity.findViewById(R.id.btn_grab).performClick();
        // The accept request and finishing both happen after the click completes, so they are
        // awaited together.
        await(() -> backend.acceptedOrders.contains("o2") && activity.isFinishing());
        assertTrue(OrderServingService.getInstance().isOrderStarted());
        // the security SDK set going at start heard the grab
        assertTrue(SecuritySdk.isActive() && SecuritySdk.events().contains("event_grab_order:o2"));
    }

    @Test public void orderTakenByAnotherDriverToastsAndCloses() throws Exception {
        // Errno 15100 on o3's grab must end with the taken-by-another-driver toast, a closed
        // screen and no accept.
        backend.grabErrnos.put("o3", 15100);
        BroadOrderActivity activity = open("o3", "{\"oid\":\"o3\",\"from_name\":\"北站\"}");
        activity.findViewById(R.id.btn_grab).performClick();
        await(activity::isFinishing);
        assertEquals("订单已被其他司机抢走", customToastText());
        assertTrue(!backend.acceptedOrders.contains("o3"));
    }

    @Test public void refuseTellsTheBackendAndTheCountdownEndRefusesPassively() throws Exception {
        BroadOrderActivity activity = open("o4", "{\"oid\":\"o4\",\"from_name\":\"东站\"}");
        activity.findViewById(R.id.btn_refuse).performClick();
        // A manual refuse reaches the backend as "1"; the countdown's own refuse below arrives as
        // "0".
        await(() -> "1".equals(backend.refusedOrders.get("o4")) && activity.isFinishing());

        BroadOrderActivity timed = open("o5", "{\"oid\":\"o5\",\"from_name\":\"西站\"}");
        // After five virtual seconds the screen is still up; one more second ends the countdown,
        // which refuses and closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(timed.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "0".equals(backend.refusedOrders.get("o5")) && timed.isFinishing());
    }

    @Test public void cancelledPushClosesTheScreen() throws Exception {
        BroadOrderActivity activity = open("o6", "{\"oid\":\"o6\",\"from_name\":\"东站\"}");
        // A cancel push for the shown oid closes the screen with the cancellation toast.
        push.pushData(0x0102, "{\"oid\":\"o6\"}");
        await(activity::isFinishing);
        assertEquals("乘客已取消订单", customToastText());
    }

    @Test public void topSpeedSucceedPushGoesStraightToServing() throws Exception {
        open("o7", "{\"oid\":\"o7\",\"from_name\":\"东站\",\"pull_type\":4}");
        // A succeed result for an unrelated oid is posted first; o7 must still be handled, started
        // in serving, and end broadcasting.
        BroadOrderManager.getInstance().getCache().postStriveSucceed(new BroadOrderStriveResult("other", 0, "", 1));
        push.pushData(0x0104, "{\"oid\":\"o7\",\"strive_type\":1}");
        await(() -> BroadOrderApi.getInstance().isHandled("o7"));
        assertTrue(OrderServingService.getInstance().isOrderStarted());
        await(() -> !BroadOrderManager.getInstance().isOrderBroadcasting());
    }

    @Test public void idOnlyPushIsPulledAndAnotherOrderWhileShownIsDropped() throws Exception {
        backend.broadOrders.put("o8", Map.of("oid", "o8", "from_name", "机场", "title", "实时"));
        // The push carries only the oid, so the order is pulled by that oid and its from_name
        // comes from the backend.
        BroadOrderActivity activity = Robolectric.buildActivity(BroadOrderActivity.class, pushNewOrder("{\"oid\":\"o8\"}")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("o8", backend.last(BroadOrderRequest.PATH_PULL).param("oid"));
        assertEquals("机场", BroadOrderManager.getInstance().getCache().getOrder().mFrom);
        BroadOrderService service = BroadOrderService.getInstance();
        assertTrue(service.isOrderBroadcasting());
        assertFalse(service.isShowingOn(activity));
        assertEquals("broadorder_grab", service.getSceneConfig().getFragmentPageName(
                activity.getSupportFragmentManager().findFragmentById(R.id.order_show_layout)));

        // A second order arriving while o8 is shown is dropped; the cache keeps o8.
        BroadOrderManager.getInstance().handleNewOrder(BroadOrder.parse(new JSONObject("{\"oid\":\"o9\",\"from_name\":\"x\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("o8", BroadOrderManager.getInstance().getCache().getOrder().mOid);
    }

    @Test public void oneResultPerOrder() throws Exception {
        // A standalone cache with a no-op callback, separate from the manager's.
        BroadOrderCache cache = new BroadOrderCache(() -> { });
        cache.setOrder(BroadOrder.parse(new JSONObject("{\"oid\":\"p1\",\"from_name\":\"x\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        // After a strive failure for p1, a later cancel for the same oid is ignored, so only the
        // first result per order is kept.
        cache.postStriveFailed(new BroadOrderStriveResult("p1", 15100, "", 0));
        shadowOf(Looper.getMainLooper()).idle();
        cache.postOrderCanceledFromPush(new BroadOrderResultCancelled("p1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cache.getStriveFailedLiveData().getValue());
        assertNull(cache.getOrderCanceledFromPushLiveData().getValue());
    }

    @Test public void shownOrderIsStoredAndAnExpiredStoredOneIsDeleted() throws Exception {
        BroadOrderCache cache = BroadOrderManager.getInstance().getCache();
        // expire_time 60 keeps the order valid while it is stored and reloaded.
        cache.setOrder(BroadOrder.parse(new JSONObject("{\"oid\":\"p2\",\"from_name\":\"x\",\"expire_time\":60}")));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> cache.store.contains("order"));
        assertEquals("p2", cache.loadOrder().mOid);

        BroadOrder old = BroadOrder.parse(new JSONObject("{\"oid\":\"p3\",\"from_name\":\"x\",\"expire_time\":1}"));
        // Moving receiveTime back by 5000 makes the stored order expired, so loadOrder returns
        // null and the entry is then deleted asynchronously, hence the await.
        old.receiveTime -= 5000;
        cache.store.put("order", new Gson().toJson(old));
        assertNull(cache.loadOrder());
        await(() -> !cache.store.contains("order"));
    }

    @Test public void newOrderPushOpensTheGrabScreenWithTheOrder() throws Exception {
        // t_wait 8 is the number shown in the refuse button's countdown text after one virtual
        // second.
        Intent intent = pushNewOrder("{\"oid\":\"o1\",\"title\":\"实时\",\"from_name\":\"西站\",\"to_name\":\"东湖\",\"t_wait\":8,\"push_token\":\"pt\","
                + "\"from_lat\":30.29,\"from_lng\":120.21,\"to_lat\":30.22,\"to_lng\":120.43}");
        BroadOrderActivity activity = Robolectric.buildActivity(BroadOrderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.order_show_layout) instanceof BroadGrabOrderFragment);
        OrderCardInfoView card = activity.findViewById(R.id.view_grab_order_card);
        // Child 1 of the card holds the pickup name.
        assertEquals("西站", ((TextView) card.getChildAt(1)).getText().toString());
        BroadOrderButton grab = activity.findViewById(R.id.btn_grab);
        assertEquals("抢单", grab.getText().toString());
        BroadOrderButton refuse = activity.findViewById(R.id.btn_refuse);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("8S后自动关闭", refuse.getMsg().toString());
        assertTrue(BroadOrderManager.getInstance().isOrderBroadcasting());
        // the card's map pins both places
        MapEngine engine = ((MapView) ((ViewGroup) activity.findViewById(R.id.broad_order_show_order_map)).getChildAt(0)).getMapEngine();
        // Posting an empty task and waiting on it lets earlier map work finish before the markers
        // are read.
        engine.post(() -> null).get();
        // Markers come pickup first, then destination, as their latitudes show.
        assertEquals(List.of(30.29, 30.22), engine.getMarkers().stream().map(m -> m.lat).collect(Collectors.toList()));
    }

    @Test public void anIdOnlyOrderWhosePullHasNoContentKeepsNoPlace() throws Exception {
        backend.broadOrders.put("e1", Map.of("oid", "e1"));
        Robolectric.buildActivity(MainActivity.class).setup();
        PushService.getInstance().init(RuntimeEnvironment.getApplication());
        if (!PushService.getInstance().isConnected()) PushService.getInstance().startService();
        await(PushService.getInstance()::isConnected);
        push.pushData(NEW_ORDER, "{\"oid\":\"e1\"}");
        // The pull returns only the oid, so the order is filtered: an event logs the oid with an
        // empty push token and filter key 0, and nothing is cached.
        await(() -> ShadowLog.getLogsForTag("Omega").stream().anyMatch(l -> l.msg.startsWith("event=hh_order_filtered_en attrs={oids=e1, push_token=, filter_keys=0}")));
        assertNull(BroadOrderManager.getInstance().getCache().getOrder());

        // A full order afterwards is still cached, so the filtered one left nothing behind.
        pushNewOrder("{\"oid\":\"e2\",\"from_name\":\"西站\"}");
        assertEquals("e2", BroadOrderManager.getInstance().getCache().getOrder().mOid);
    }

    @Test public void onTheFilterPageTheCollectFilterDropsNewOrders() throws Exception {
        // the toggle as the toggle service serves it (the start's fetch may land after the test set it)
        backend.setToggle("hhdriver_collect_filter_switch", true, Map.of());
        // Refresh, then wait until the toggle reads as allowed, so the filter is active before any
        // push.
        Apollo.refresh();
        await(() -> Apollo.getToggle("hhdriver_collect_filter_switch").allow());
        FilterPageManager.getInstance().setOnFilterPage(true);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(MainActivity.class).setup();
            PushService service = PushService.getInstance();
            service.init(app);
            if (!service.isConnected()) service.startService();
            await(service::isConnected);
            backend.broadOrders.put("o8", Map.of("oid", "o8"));
            FilterStatus status = DriverOrderFilterService.getInstance().getBusinessId();
            // Resends every 300 ms, up to 20 times, until the filter status reaches stage 2; the
            // collect filter must then have kept the order out of the cache.
            for (int i = 0; i < 20 && !Integer.valueOf(2).equals(status.getStage()); i++) {
                push.pushData(NEW_ORDER, "{\"oid\":\"o8\",\"from_name\":\"南站\"}");
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Integer.valueOf(2), status.getStage());
            assertNull(BroadOrderManager.getInstance().getCache().getOrder());
        } finally {
            // Restores the filter page flag and the toggles even when an assert fails, since they
            // are shared with later tests.
            FilterPageManager.getInstance().setOnFilterPage(false);
            backend.toggles.clear();
            Apollo.setToggles(List.of());
        }
    }

    /** The text of the last toast, a CustomToast of the app's toast view (icon, text). */
    private static String customToastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // The cast below expects child 1 of the toast's view to be its text view.
        assertTrue(toast instanceof com.didi.sdk.business.view.toast.CustomToast);
        return ((android.widget.TextView) ((android.view.ViewGroup) toast.getView()).getChildAt(1)).getText().toString();
    }
}
