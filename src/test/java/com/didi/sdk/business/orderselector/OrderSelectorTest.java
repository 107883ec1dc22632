/*
 * Drives the order selector page against the shared test SERVER. Each test opens the page through
 * the page router. SERVER fields pick the list, grab and status answers. The assertions then cover
 * the list contents, grabbing, fail dialogs, the intercept and time-fence answers, paging, sorting
 * and the countdowns. The @Before method seeds two orders and the @After method resets every knob
 * the tests touch, because SERVER and InterceptStatus are static and outlive a single test. The
 * helpers run in a fixed order: open, then list (which also lays the list out), then grab. Dialogs
 * nested inside fragments are found with a recursive search.
 */
package com.didi.sdk.business.orderselector;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.RECORD_AUDIO;
import static com.peltelin.driver.home.HomeTestSupport.SERVER;
import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.PageJumpService;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.carstatus.InterceptStatus;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.push.CancelledOrderPushListener;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.orderselector.view.timefence.TimeFenceInterceptFragment;
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout;
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabFailDialog;
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderSortTypeDialog;
import com.peltelin.driver.home.HomeTestSupport;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The order selector from the app's start: a banner's jump url opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrderSelectorTest {

    /**
     * Every test starts from exactly the two orders s1 and s2, and with no disable info, so the
     * first two list children are these cards.
     */
    @Before public void orders() {
        SERVER.selectableOrders.clear();
        SERVER.selectorDisableInfo = null;
        SERVER.selectableOrders.add(Map.of("oid", "s1", "from_name", "南站", "to_name", "机场"));
        SERVER.selectableOrders.add(Map.of("oid", "s2", "from_name", "东站", "to_name", "西湖"));
    }

    /**
     * Resets all SERVER fields and the intercepting flag that any test here may set. A leftover
     * errno or lost-answer switch would change the next test's result.
     */
    @After public void clear() {
        SERVER.selectableOrders.clear();
        SERVER.selectorDisableInfo = null;
        SERVER.grabErrnos.clear();
        SERVER.selectorOnlineStatus = null;
        SERVER.loseStriveAnswers = false;
        SERVER.selectorCloseAlertTime = null;
        InterceptStatus.setIntercepting(false);
    }

    /** The app up; a jump url naming the selector opens it, its list filled from the backend. */
    static OrderSelectorActivity open() {
        // The selector is reached only with the app running: startHome, then a jump url that the
        // router turns into a started activity.
        HomeTestSupport.startHome();
        PageJumpService.getInstance().jump("kfdriver://page/order_selector");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderSelectorActivity.class.getName(), started.getComponent().getClassName());
        OrderSelectorActivity activity = Robolectric.buildActivity(OrderSelectorActivity.class, started).setup().get();
        // The predicate is never true, so this only returns when waitUntil gives up. Its result is
        // ignored. It is used to let pending work, such as the first list request, run before
        // returning.
        waitUntil(() -> false);
        return activity;
    }

    static RecyclerView list(OrderSelectorActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the adapter has items and then lays the list out at 1080x1920. Without the
        // layout, getChildAt returns null and grab() would fail.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test public void listShowsTheOrdersAndAGrabGoesToServing() {
        // Location and audio permissions plus an enabled network provider are set before opening,
        // because the grab path checks them. allowGrabs does the same for the other tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION, RECORD_AUDIO);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        OrderSelectorActivity activity = open();
        RecyclerView list = list(activity);
        assertEquals(3, list.getAdapter().getItemCount()); // two cards, then the footer (no more pages)
        assertEquals("距离最近", ((TextView) activity.findViewById(R.id.sortTypeView)).getText().toString());
        View grab = list.getChildAt(0).findViewById(R.id.grabBtn);
        // A touch-down is sent before the click, so the strive request reports touch_count 1.
        long now = SystemClock.uptimeMillis();
        grab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        grab.performClick();
        assertTrue(waitUntil(() -> OrderCache.getInstance().getOrder() != null && "s1".equals(OrderCache.getInstance().getOrder().getOrderId())));
        assertEquals("1", SERVER.last("dSelectorStriveOrder/index").param("touch_count"));
        assertEquals("3", SERVER.last("dSelectorStriveOrder/index").param("ui_mode"));
    }

    static void allowGrabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION, RECORD_AUDIO);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * The position is a child index of the laid-out list, not an adapter position. It is valid
     * only for cards that are currently on screen.
     */
    static void grab(RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.grabBtn).performClick();
    }

    /** Taken: the fail dialog closes itself after 6 s; cancelled: its "继续选单" button refreshes the list. */
    @Test public void aLostGrabShowsTheFailDialogWhoseButtonRefreshes() {
        allowGrabs();
        // Each seeded order gets its own grab errno. The test expects s1's errno to give the
        // "taken" title and s2's errno to give the "cancelled" title.
        SERVER.grabErrnos.put("s1", 15100);
        SERVER.grabErrnos.put("s2", 15011);
        OrderSelectorActivity activity = open();
        RecyclerView list = list(activity);
        grab(list, 0);
        assertTrue(waitUntil(() -> find(activity.getSupportFragmentManager(), OrderGrabFailDialog.class) != null));
        OrderGrabFailDialog taken = find(activity.getSupportFragmentManager(), OrderGrabFailDialog.class);
        assertEquals("订单已被抢走", ((TextView) taken.requireView().findViewById(R.id.title)).getText().toString());
        // 6500 ms is past the taken dialog's 6-second self-close. The dialog must then be gone
        // before the second grab, so the next find returns the new dialog.
        HomeTestSupport.advance(6500);
        assertTrue(waitUntil(() -> find(activity.getSupportFragmentManager(), OrderGrabFailDialog.class) == null));
        grab(list, 1);
        assertTrue(waitUntil(() -> find(activity.getSupportFragmentManager(), OrderGrabFailDialog.class) != null));
        OrderGrabFailDialog cancelled = find(activity.getSupportFragmentManager(), OrderGrabFailDialog.class);
        assertEquals("乘客已取消订单", ((TextView) cancelled.requireView().findViewById(R.id.title)).getText().toString());
        // After one second the button label starts with "继续选单" followed by a line break, so the
        // text is checked with startsWith rather than equals.
        HomeTestSupport.advance(1000);
        assertTrue(((TextView) cancelled.requireView().findViewById(R.id.first_button)).getText().toString().startsWith("继续选单\n"));
        // The request count is taken before the click, so the refresh shows as a count above this
        // value.
        long lists = HomeTestSupport.count("dSelectableOrderList/index");
        cancelled.requireView().findViewById(R.id.first_button).performClick();
        assertTrue(waitUntil(() -> HomeTestSupport.count("dSelectableOrderList/index") > lists));
    }

    /** A strive whose answer is lost asks its status: won, the order goes to serving. */
    @Test public void aLostStriveAnswerIsFoundByItsStatus() {
        allowGrabs();
        // With the strive answer lost, the only way to learn the outcome is the status query.
        // Matching request_id values tie that query to the strive.
        SERVER.loseStriveAnswers = true;
        OrderSelectorActivity activity = open();
        grab(list(activity), 1);
        assertTrue(waitUntil(() -> OrderCache.getInstance().getOrder() != null && "s2".equals(OrderCache.getInstance().getOrder().getOrderId())));
        assertEquals(SERVER.last("dSelectorStriveOrder/index").param("request_id"), SERVER.last("dQueryStriveStatus/index").param("request_id"));
    }

    /** A passenger-cancel push while the strive waits ends it with the fail dialog. */
    @Test public void aCancelPushDuringTheStriveShowsTheCancelledDialog() throws Exception {
        allowGrabs();
        SERVER.loseStriveAnswers = true;
        OrderSelectorActivity activity = open();
        grab(list(activity), 1);
        // Idling the main looper lets the strive request start before the push arrives, so the
        // push lands while the strive is still waiting.
        shadowOf(Looper.getMainLooper()).idle();
        new CancelledOrderPushListener().onPush(new JSONObject("{\"oid\":\"s2\"}"));
        assertTrue(waitUntil(() -> find(activity.getSupportFragmentManager(), OrderGrabFailDialog.class) != null));
        OrderGrabFailDialog cancelled = find(activity.getSupportFragmentManager(), OrderGrabFailDialog.class);
        assertEquals("乘客已取消订单", ((TextView) cancelled.requireView().findViewById(R.id.title)).getText().toString());
    }

    /** An order already in the broadcast cache: the conflict dialog; offline: a toast; neither is sent. */
    @Test public void aConflictOrOfflineGrabSendsNothing() {
        allowGrabs();
        OrderSelectorActivity activity = open();
        RecyclerView list = list(activity);
        long strives = HomeTestSupport.count("dSelectorStriveOrder/index");
        // An order held in the broadcast cache makes the grab end in the fail dialog without a
        // request being sent. The cache is cleared afterwards so the offline case is tested alone.
        BroadOrder held = new BroadOrder();
        held.mOid = "b1";
        BroadOrderManager.getInstance().getCache().setOrder(held);
        waitUntil(() -> false);
        grab(list, 0);
        assertTrue(waitUntil(() -> find(activity.getSupportFragmentManager(), OrderGrabFailDialog.class) != null));
        BroadOrderManager.getInstance().getCache().clear();
        waitUntil(() -> false);
        // A null active network makes the grab count as offline, which shows the retry toast.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        grab(list, 1);
        assertTrue(waitUntil(() -> "请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        // Neither the conflict grab nor the offline grab may have sent a strive request.
        assertEquals(strives, HomeTestSupport.count("dSelectorStriveOrder/index"));
    }

    /** A list answer with an online-status response goes to the online-state service: its intercept dialog. */
    @Test public void aStartOffInterceptAnswerGoesToTheOnlineStateService() {
        // The list answer carries an online-status body with the same interceptData and dialog
        // shape as the offline intercept. Handling it must set the shared intercepting flag.
        SERVER.selectorOnlineStatus = Map.of("interceptData", Map.of("type", 1), "dialog", Map.of("title", "请先完成订单"));
        OrderSelectorActivity activity = open();
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("DialogManager") != null));
        assertTrue(InterceptStatus.isIntercepting());
    }

    @Test public void aFencedOffDriverGetsTheTimeFencePageAndBackCloses() {
        // open_status 2 with a header title is the answer that makes the page show the time-fence
        // fragment. Back then finishes the whole activity.
        SERVER.selectorDisableInfo = Map.of("open_status", 2, "header_info", Map.of("title", "当前时段不可选单"));
        OrderSelectorActivity activity = open();
        assertTrue(waitUntil(() -> fence(activity) != null && fence(activity).getView() != null));
        assertEquals("当前时段不可选单", ((TextView) fence(activity).requireView().findViewById(R.id.titleView)).getText().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A pull up (the layout's load-more gesture) asks the next page, added after the first. */
    @Test public void aPullUpLoadsTheNextPage() {
        // Adds s3 to s11, making 11 orders. Eleven cards plus the footer gives the expected count
        // of 12. The second page is requested with page_index 1.
        for (int i = 3; i <= 11; i++) SERVER.selectableOrders.add(Map.of("oid", "s" + i, "from_name", "北站", "to_name", "东站"));
        OrderSelectorActivity activity = open();
        RecyclerView list = list(activity);
        ((KfSmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        HomeTestSupport.advance(1000);
        assertTrue(waitUntil(() -> "1".equals(SERVER.last("dSelectableOrderList/index").param("page_index"))));
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 12));
    }

    @Test public void aConfirmedSortTypeReloadsTheListWithIt() {
        OrderSelectorActivity activity = open();
        list(activity);
        activity.findViewById(R.id.sortTypeView).performClick();
        assertTrue(waitUntil(() -> find(activity.getSupportFragmentManager(), OrderSortTypeDialog.class) != null));
        OrderSortTypeDialog dialog = find(activity.getSupportFragmentManager(), OrderSortTypeDialog.class);
        ((ViewGroup) dialog.getColumnViews().get(0)).getChildAt(1).performClick();
        dialog.requireView().findViewById(R.id.confirmBtn).performClick();
        TextView label = activity.findViewById(R.id.sortTypeView);
        assertTrue(waitUntil(() -> "2".equals(SERVER.last("dSelectableOrderList/index").param("sort_type"))));
        assertEquals("最新发布", label.getText().toString());
    }

    @Test public void theListCountsDownToItsAutoRefresh() {
        OrderSelectorActivity activity = open();
        list(activity);
        // One second after loading, the label shows 29, which places the refresh 30 seconds after
        // the load. Advancing 30000 ms more must then trigger a new list request.
        HomeTestSupport.advance(1000);
        assertEquals("29秒后自动刷新", ((TextView) activity.findViewById(R.id.autoRefreshView)).getText().toString());
        long lists = HomeTestSupport.count("dSelectableOrderList/index");
        HomeTestSupport.advance(30000);
        assertTrue(waitUntil(() -> HomeTestSupport.count("dSelectableOrderList/index") > lists));
    }

    /** A list that closes within the alert's 180 s counts down to its close instead. */
    @Test public void aSelectorClosingSoonCountsDownToItsClose() {
        // The close time is in epoch seconds, 60 s ahead, which falls inside the 180 s alert
        // window. After two seconds the label counts toward the close instead of the refresh.
        SERVER.selectorCloseAlertTime = System.currentTimeMillis() / 1000 + 60;
        OrderSelectorActivity activity = open();
        list(activity);
        HomeTestSupport.advance(2000);
        assertTrue(((TextView) activity.findViewById(R.id.autoRefreshView)).getText().toString().endsWith("秒后停止选单"));
    }

    /**
     * Depth-first search through each fragment and its child fragment manager. It returns the
     * first instance of the type, or null when none exists at any depth.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    static Fragment fence(OrderSelectorActivity activity) {
        return find(activity.getSupportFragmentManager(), TimeFenceInterceptFragment.class);
    }
}
