/*
 * Exercises the order-serving flow under Robolectric against the servers that BroadOrderTest
 * starts. Tests fill the ServingRoutes maps (orders, bills, trips, message boxes), then either
 * start serving through OrderServingService (serve) or open TripEndActivity directly (tripEnd).
 * They drive the screens by sliding the serving bar, sending local broadcasts or app pushes, and
 * check texts, started activities and recorded backend requests. started polls the application's
 * started intents and builds the matching activity, keeping its controller in the static field
 * last for later lifecycle calls. The servers start once per class and disconnect after the last
 * test, so backend maps and last carry over between tests.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.RecordService;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.broadorder.BroadOrderTest;
import com.didi.sdk.business.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.view.dialog.intercept.InterceptDialogFragment;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import com.didichuxing.map.maprouter.sdk.base.OneKeyReportManager;

import standin.backend.ServingRoutes;

@RunWith(RobolectricTestRunner.class)
public class OrderServingTest {

    /**
     * The serving routes of the shared backend, set in servers and filled by each test before it
     * opens a screen.
     */
    static ServingRoutes serving;

    /**
     * Starts BroadOrderTest's servers once for the whole class and keeps their serving routes.
     */
    @BeforeClass public static void servers() {
        BroadOrderTest.servers();
        serving = BroadOrderTest.backend.serving;
    }

    @AfterClass public static void disconnect() {
        BroadOrderTest.disconnect();
    }

    /**
     * Controller of the activity most recently built by started. Each call overwrites it, so a
     * test that needs an earlier screen copies it first, as servingScreen does.
     */
    static org.robolectric.android.controller.ActivityController<?> last;

    /**
     * Polls the started-intent queue until an intent for type appears; intents for other classes
     * are taken off the queue and dropped. The intent is written into a one-element array because
     * the lambda cannot assign a local. The activity is then built, set up and given one idle of
     * the main looper.
     */
    static <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        BroadOrderTest.await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        last = Robolectric.buildActivity(type, next[0]).setup();
        T activity = type.cast(last.get());
        idle();
        return activity;
    }

    /**
     * Runs the main-looper work that is due now, without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The order the backend serves; a top-speed strive (TopSpeedOrderProcessor) starts serving it. */
    static OrderServingActivity serve(String oid, Map<String, Object> order) throws InterruptedException {
        // Copied into a HashMap because Map.of is immutable, while tests later change fields such
        // as status in the stored order.
        Map<String, Object> o = new HashMap<>(order);
        o.put("oid", oid);
        serving.orders.put(oid, o);
        // A home activity is set up before startServing(oid, false, null, null). The serving
        // screen that results is picked up through started.
        Robolectric.buildActivity(MainActivity.class).setup();
        OrderServingService.getInstance().getServing().startServing(oid, false, null, null);
        return started(OrderServingActivity.class);
    }

    /**
     * Setting the slider to its maximum completes one slide, the gesture that moves the order to
     * its next step.
     */
    static void slide(OrderServingActivity activity) {
        SeekBar bar = activity.findViewById(R.id.serving_bar_slider);
        bar.setProgress(bar.getMax());
    }

    @Test public void grabbedOrderIsServedStepByStepToTheTripEndPage() throws Exception {
        serving.orders.put("s1", new HashMap<>(Map.of("oid", "s1", "status", 1, "from_name", "南站", "to_name", "东湖")));
        BroadOrderActivity grab = BroadOrderTest.open("s1", "{\"oid\":\"s1\",\"from_name\":\"南站\",\"to_name\":\"东湖\"}");
        // The broadcast-order entry with pickup coordinates is served before the grab button is
        // pressed, which starts serving s1.
        BroadOrderTest.backend.broadOrders.put("s1", Map.of("oid", "s1", "from_name", "南站", "from_lat", 30.29, "from_lng", 120.21));
        grab.findViewById(com.didi.sdk.business.broadorder.R.id.btn_grab).performClick();
        OrderServingActivity activity = started(OrderServingActivity.class);
        // Saved now because the later started call for the trip-end page replaces last.
        org.robolectric.android.controller.ActivityController<?> servingScreen = last;
        // the map SDK's one-key report asks the screen's reporter for the start
        assertEquals("南站", OneKeyReportManager.getOneKeyReportListener().getStartPoiName());
        assertEquals("到达上车点", text(activity, R.id.serving_bar_text));
        assertEquals("去接乘客", text(activity, R.id.passenger_status));
        assertEquals("南站", text(activity, R.id.passenger_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.passenger_cancel).getVisibility());
        // the screen's first status poll (status 1) is answered before the step: answered after it,
        // it would take the order back to 1
        BroadOrderTest.await(() -> BroadOrderTest.backend.journal().stream().anyMatch(e -> e.path.endsWith("dCheckOrderStatus/index") && "s1".equals(e.param("oid"))));
        // The 200 ms sleep plus idle let that first poll's answer reach the screen before the
        // first slide.
        Thread.sleep(200);
        idle();

        // The first slide moves the bar to the start-trip text. The second moves it to the
        // end-trip text, shows 0.00元 while no fee has arrived, switches the address to the
        // destination and hides the cancel button.
        slide(activity);
        BroadOrderTest.await(() -> "开始行程".equals(text(activity, R.id.serving_bar_text)));
        assertEquals("等待乘客上车", text(activity, R.id.passenger_status));
        slide(activity);
        BroadOrderTest.await(() -> "结束行程".equals(text(activity, R.id.serving_bar_text)));
        assertEquals("0.00元", text(activity, R.id.serving_bar_fee));
        assertEquals("东湖", text(activity, R.id.passenger_address));
        assertEquals(View.GONE, activity.findViewById(R.id.passenger_cancel).getVisibility());

        // The bill has a total_fee of "20" plus one fee item of "5". The bill fragment must show
        // 25.00, so the item is added to the total.
        serving.bills.put("s1", Map.of("total_fee", "20", "bill_info", java.util.List.of(Map.of("fee_name", "高速费", "fee_value", "5"))));
        slide(activity);
        TripEndActivity end = started(TripEndActivity.class);
        assertEquals("s1", end.getIntent().getStringExtra("params_oid"));
        assertEquals(2, end.getIntent().getIntExtra("params_scene", 0));
        OrderBillFragment bill = (OrderBillFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderBillFragment).findFirst().orElse(null);
        assertEquals("25.00", ((TextView) bill.getView().findViewById(R.id.order_bill_total)).getText().toString());
        BroadOrderTest.await(() -> end.findViewById(R.id.trip_end_status) != null);
        assertEquals("待支付", text(end, R.id.trip_end_status));
        // the system recreates the serving screen: its bill shows again
        servingScreen.recreate();
        // After recreate, the controller's get returns the new instance, and its bill total must
        // still read 25.00.
        assertEquals("25.00", text((Activity) servingScreen.get(), R.id.order_bill_total));
    }

    @Test public void servingScreenHoldsTheReportListenerAndRecordsTheTripWhileItLives() throws Exception {
        // Audio permission is granted. The AudioRecord source sleeps 5 ms per read and reports 0
        // bytes, so recording can run in the test without real audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] d, int o, int n, boolean b) {
                try { Thread.sleep(5); } catch (InterruptedException e) { }
                return 0;
            }
        });
        OrderServingActivity activity = serve("r1", Map.of("status", 1));
        assertSame(activity, OneKeyReportManager.getOneKeyReportListener().getActivity());
        BroadOrderTest.await(() -> RecordService.getInstance().isRecording());
        // A full teardown through pause, stop and destroy must clear the one-key report listener
        // and stop the recording.
        last.pause().stop().destroy();
        assertNull(OneKeyReportManager.getOneKeyReportListener());
        assertFalse(RecordService.getInstance().isRecording());
    }

    @Test public void statusFollowsTheBackendAtEachPoll() throws Exception {
        OrderServingActivity activity = serve("s2", Map.of("status", 1, "from_name", "西站", "to_name", "机场"));
        // The stored order jumps to status 4. Moving the main looper ten seconds lets the screen's
        // polling pick this up, and the bar reaches the end-trip text with no slide.
        serving.orders.get("s2").put("status", 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        BroadOrderTest.await(() -> "结束行程".equals(text(activity, R.id.serving_bar_text)));
        assertEquals("机场", text(activity, R.id.passenger_address));
        assertEquals(View.GONE, activity.findViewById(R.id.passenger_cancel).getVisibility());
    }

    @Test public void feePushShowsOnTheBarOfTheCurrentOrderOnly() throws Exception {
        OrderServingActivity activity = serve("s3", Map.of("status", 4));
        // A fee push for another order ("other", 99) must not change this bar. The s3 push of
        // "12.5" shows as 12.50元 and stores its plutus data in OrderCache. A later empty total_fee
        // shows as 0.00元.
        BroadOrderTest.push.pushApp(null, 0x0110, new OrderRealtimeFeeReqV2.Builder().oid("other").total_fee("99").build().toByteArray());
        BroadOrderTest.push.pushApp(null, 0x0110, new OrderRealtimeFeeReqV2.Builder().oid("s3").total_fee("12.5").plutus_data("p").build().toByteArray());
        BroadOrderTest.await(() -> "12.50元".equals(text(activity, R.id.serving_bar_fee)));
        assertEquals("p", OrderCache.getInstance().getPlutusData("s3"));
        BroadOrderTest.push.pushApp(null, 0x0110, new OrderRealtimeFeeReqV2.Builder().oid("s3").total_fee("").build().toByteArray());
        BroadOrderTest.await(() -> "0.00元".equals(text(activity, R.id.serving_bar_fee)));
    }

    @Test public void cancelWithoutCountToastsAndWithCountConfirmsThenCloses() throws Exception {
        // With no cancel_info, clicking cancel only shows the no-cancels-left toast.
        OrderServingActivity none = serve("s4", Map.of("status", 1));
        none.findViewById(R.id.passenger_cancel).performClick();
        assertEquals("今日取消次数已用完", ShadowToast.getTextOfLatestToast());

        // With cancel_enable_count 1, the cancel broadcast opens a dialog. Its confirm button is
        // found by text, and pressing it must reach the backend's cancelled map, finish the screen
        // and clear the cached order.
        OrderServingActivity activity = serve("s5", Map.of("status", 2, "cancel_info", Map.of("cancel_enable_count", 1)));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_cancel_trip"));
        BroadOrderTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View confirm = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认取消");
        confirm.performClick();
        BroadOrderTest.await(() -> serving.cancelled.containsKey("s5") && activity.isFinishing());
        assertNull(OrderCache.getInstance().getOrder());
    }

    @Test public void passengerPanelPlaysStatusMessagesOnceAndRepliesToDestinationChanges() throws Exception {
        // A message box whose text holds {乘客}. The screen must show it as 乘客已到达, with the braces
        // removed, and its tts text must appear as the tex parameter of a backend request.
        serving.msgBoxes.put("s6:1", Map.of("scene_id", 3, "status", 2, "broadcast_type", 0, "tts", "乘客已到达上车点", "text", "{乘客}已到达"));
        OrderServingActivity activity = serve("s6", Map.of("status", 1, "from_name", "南站"));
        slide(activity);
        BroadOrderTest.await(() -> "乘客已到达".equals(text(activity, R.id.passenger_msg)));
        BroadOrderTest.await(() -> BroadOrderTest.backend.journal().stream().anyMatch(e -> "乘客已到达上车点".equals(e.param("tex"))));

        // Clicking chat opens a dialog containing the message-unavailable text.
        activity.findViewById(R.id.passenger_chat).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂时无法发送消息"));

        // A change with need_reply true shows the accept control. Accepting must post a reply that
        // the backend stores as "u1:1:1" for s6.
        Intent ask = new Intent("action_destination_modified_by_passenger")
                .putExtra("params_data", "{\"oid\":\"s6\",\"update_id\":\"u1\",\"need_reply\":true,\"to_address\":\"北站\"}");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(ask);
        idle();
        activity.findViewById(R.id.modify_dest_accept).performClick();
        BroadOrderTest.await(() -> "u1:1:1".equals(serving.destReplies.get("s6")));
        // A follow-up broadcast with is_accept true updates the shown address to the new
        // destination.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_destination_modified_by_passenger")
                .putExtra("params_data", "{\"oid\":\"s6\",\"is_accept\":true,\"to_address\":\"北站\"}"));
        idle();
        assertEquals("北站", text(activity, R.id.passenger_address));
    }

    /**
     * Stores the trip with its oid, then opens the trip-end page with params_oid and params_scene
     * 2. It waits until the confirm button can be found before returning.
     */
    static TripEndActivity tripEnd(String oid, Map<String, Object> trip) throws InterruptedException {
        Map<String, Object> t = new HashMap<>(trip);
        t.put("oid", oid);
        serving.trips.put(oid, t);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripEndActivity.class)
                .putExtra("params_oid", oid).putExtra("params_scene", 2);
        TripEndActivity end = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();
        BroadOrderTest.await(() -> end.findViewById(R.id.trip_end_confirm) != null);
        return end;
    }

    @Test public void paymentBroadcastOfThePagesOrderOnlyMarksItPaid() throws Exception {
        TripEndActivity end = tripEnd("t1", Map.of("status", 5, "is_pay", 0, "total_fee", "18"));
        assertEquals("待支付", text(end, R.id.trip_end_status));
        // unpaid: the pay panel shows the order's bill under the status line
        BroadOrderTest.await(() -> "行程费用".equals(text(end, com.kf.universal.pay.onecar.R.id.universal_pay_onecar_title)));
        // The pay panel's bill request must carry this page's oid.
        assertEquals("t1", BroadOrderTest.backend.last("pay/bill").param("oid"));
        // A payment broadcast for another order (t9) leaves the status at unpaid. Only one for t1
        // switches it to paid.
        LocalBroadcastManager.getInstance(end).sendBroadcast(new Intent("ACTION_GET_PAYMENT").putExtra("params_oid", "t9"));
        idle();
        assertEquals("待支付", text(end, R.id.trip_end_status));
        LocalBroadcastManager.getInstance(end).sendBroadcast(new Intent("ACTION_GET_PAYMENT").putExtra("params_oid", "t1"));
        idle();
        assertEquals("已支付", text(end, R.id.trip_end_status));
    }

    @Test public void paidTripConfirmsByItselfAfterAutoJumpAndClearsTheOrder() throws Exception {
        // Serving t2 first puts it in OrderCache, so the test can check the cache is cleared when
        // the trip ends.
        serve("t2", Map.of("status", 5));
        // With is_pay 1 and auto_jump_in 1000, moving the clock 1000 ms must finish the page on
        // its own and clear the cached order. The empty title still leads to the trip-ended
        // heading.
        TripEndActivity end = tripEnd("t2", Map.of("status", 5, "is_pay", 1, "title", "", "soter_detail", Map.of("face", Map.of("auto_jump_in", 1000))));
        assertEquals("行程结束", text(end, R.id.trip_end_title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(end.isFinishing());
        assertNull(OrderCache.getInstance().getOrder());

        // Status 7 shows the order-cancelled heading, and pressing back finishes the page.
        TripEndActivity canceled = tripEnd("t3", Map.of("status", 7, "is_pay", 1));
        assertEquals("订单已取消", text(canceled, R.id.trip_end_title));
        canceled.onBackPressed();
        assertTrue(canceled.isFinishing());
    }

    /** Face status 4 with a guide page: a confirm while the auto-jump waits opens the guide once. */
    @Test public void aConfirmBeforeTheAutoJumpOpensTheFaceGuideOnce() throws Exception {
        TripEndActivity end = tripEnd("t6", Map.of("status", 5, "is_pay", 1, "soter_detail",
                Map.of("face", Map.of("status", 4, "guide_page", "https://h5.example/guide", "auto_jump_in", 3000))));
        // Earlier starts are cleared so the count below includes only activities started after the
        // confirm.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        end.findViewById(R.id.trip_end_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int guides = 0;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) guides++;
        assertEquals(1, guides);
        assertTrue(end.isFinishing());
    }

    @Test public void destReminderShowsTheBottomSheetAndItsButtonGoesOn() throws Exception {
        TripEndActivity end = tripEnd("t5", Map.of("status", 5, "is_pay", 0, "dest_remind", "请确认终点"));
        // With dest_remind set, confirm opens an InterceptDialogFragment showing that text instead
        // of finishing at once.
        end.findViewById(R.id.trip_end_confirm).performClick();
        idle();
        InterceptDialogFragment sheet = (InterceptDialogFragment) end.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InterceptDialogFragment).findFirst().orElse(null);
        assertEquals("请确认终点", ((TextView) sheet.requireView().findViewById(com.didi.sdk.business.view.R.id.content)).getText().toString());
        // The clock moves one second before the sheet's confirm button is pressed. The press must
        // finish the page and remove the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(sheet.requireView(), "确认").performClick();
        idle();
        assertTrue(end.isFinishing());
        assertTrue(!sheet.isAdded());
    }

    @Test public void chargeableUnstartedOrderIsReopenedBackInTheForeground() throws Exception {
        OrderServingService service = OrderServingService.getInstance();
        // Clears any cached order, serves r1 at status 4 and sets up the home activity before
        // loading r1's detail into OrderCache.
        service.getOrderManager().clearOrder(null);
        serving.orders.put("r1", new HashMap<>(Map.of("oid", "r1", "status", 4)));
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        com.didi.sdk.business.api.broadorder.BroadOrderService.getInstance().isOrderBroadcasting();
        service.getServingOrderService().getOrderDetail("r1", true, null, null);
        BroadOrderTest.await(() -> OrderCache.getInstance().getOrder() != null);
        // Sending home to the background and bringing it back to the foreground with the order
        // cached must start OrderServingActivity for r1 within one second.
        home.pause().stop();
        home.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("r1", started(OrderServingActivity.class).getIntent().getStringExtra("params_oid"));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, visiting children
     * in index order. contentEquals compares any CharSequence, such as styled text. Returns null
     * when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
