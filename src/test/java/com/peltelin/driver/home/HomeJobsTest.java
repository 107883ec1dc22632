/*
 * Runs the home screen's jobs end to end against the shared backend from HomeTestSupport. Each
 * test starts MainActivity with a stored login and pumps the main looper with waitUntil and
 * advance until the network replies arrive. It then checks the home list's row types, the
 * backend's request journal, permission requests, dialogs and broadcast-driven refreshes. SERVER
 * is static and outlives each test, so the @Before method resets the home page content. Tests that
 * depend on a stored permission denial or on toggles clear that state themselves first.
 */
package com.peltelin.driver.home;

import static com.peltelin.driver.home.HomeTestSupport.SERVER;
import static com.peltelin.driver.home.HomeTestSupport.advance;
import static com.peltelin.driver.home.HomeTestSupport.count;
import static com.peltelin.driver.home.HomeTestSupport.rows;
import static com.peltelin.driver.home.HomeTestSupport.startHome;
import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tts.VoiceQueue;
import com.didi.sdk.tools.widgets.loading.KfLoadingDialog;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.Toggle;
import com.peltelin.driver.R;
import com.peltelin.driver.home.component.mainview.HomeFragment;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Reward content with one item, a head title and one group holding one card with ratio 0.5.
     * The first test shows that, with the toggle on, it adds rows to the list.
     */
    private static final Map<String, Object> REWARD = Map.of(
            "items", List.of(Map.of("image_url", "http://127.0.0.1:1/a.png", "jump_url_type", "h5")),
            "head", Map.of("title", "奖励"),
            "groups", List.of(Map.of("head", Map.of("title", "任务"), "cards", List.of(Map.of("url", "http://127.0.0.1:1/card", "ratio", 0.5)))));

    /**
     * Runs before every test because SERVER is shared, so one test's home page change would
     * otherwise carry into the next.
     */
    @Before
    public void content() {
        SERVER.homePage = Map.of("header", Map.of("title", "今日流水 12.00 元"), "reward", REWARD);
    }

    @Test
    public void theBackendPageBecomesTheRowsAndTheHotMapIsAskedAgainAfter180s() {
        // The toggle is set in two places, on the backend and in the local Apollo toggles, so both
        // the served and the locally read value are on.
        SERVER.setToggle(HomeViewModel.abTestKey(), true, null);
        Apollo.setToggles(List.of(new Toggle(HomeViewModel.abTestKey(), true, null)));
        MainActivity activity = startHome().get();
        assertTrue(rows(activity).toString(), waitUntil(() -> rows(activity).size() == 5));
        // With the toggle on, the page gives these five row types in this order. Compare the
        // toggle-off test, which yields only [0, 7].
        assertEquals(List.of(0, 11, 7, 7, 10), rows(activity));
        assertTrue(SERVER.last("dHomePageInfo/index") != null);
        // Counts the requests with flags=32 so far, because the journal is cumulative. After 180
        // 000 ms of looper time the count must be higher than this snapshot.
        long hotMap = SERVER.journal().stream().filter(e -> "32".equals(e.param("flags"))).count();
        advance(180_000);
        assertTrue(waitUntil(() -> SERVER.journal().stream().filter(e -> "32".equals(e.param("flags"))).count() > hotMap));
    }

    @Test
    public void theToggleOffDropsTheRewards() {
        // Both the backend toggles and the local ones are emptied, so the key from the first test
        // is off here.
        SERVER.toggles.clear();
        Apollo.setToggles(List.of());
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        assertEquals(List.of(0, 7), rows(activity));
    }

    @Test
    public void aFailureShowsTheErrorAndRefreshRetries() {
        // Keeps the working route so it can be put back after the failing handler has produced the
        // error screen.
        BackendServer.Route page = SERVER.route("dHomePageInfo/index");
        SERVER.on("dHomePageInfo/index", (r, s) -> BackendServer.error(500, "down"));
        MainActivity activity = startHome().get();
        View error = activity.findViewById(R.id.net_error_layout);
        assertTrue(waitUntil(() -> error.getVisibility() == View.VISIBLE));
        SERVER.on("dHomePageInfo/index", page);
        advance(5000);
        activity.findViewById(R.id.net_error_refresh).performClick();
        // The retry must both hide the error layout (GONE, not just invisible) and fill the list.
        assertTrue(waitUntil(() -> error.getVisibility() == View.GONE && !rows(activity).isEmpty()));
    }

    @Test
    public void loadingThenOneLocationPermissionRequest() {
        // a denial another test stored would hold the request back
        KVStorageService.getInstance().getStorage("kfpermis")
                .remove(PermissionService.getInstance().getLocationPermission().getOnHomePageShow().getKey());
        MainActivity activity = startHome().get();
        // Checked right after setup, before any looper pumping: the loading dialog is already the
        // latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof KfLoadingDialog);
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // The location request comes one second of looper time after the rows, not at once.
        advance(1000);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        advance(1000);
        // Another second later, the last request is still the same object, so the screen asked
        // only once.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void theScreenClosedRightAfterItsReplyLeavesNothingToRun() {
        // Same cleanup as above: without it, a stored denial would leave no request, and the null
        // check below would pass for the wrong reason.
        KVStorageService.getInstance().getStorage("kfpermis")
                .remove(PermissionService.getInstance().getLocationPermission().getOnHomePageShow().getKey());
        ActivityController<MainActivity> home = startHome();
        assertTrue(waitUntil(() -> !rows(home.get()).isEmpty()));
        // Tears the screen down right after its first reply, while its delayed location check is
        // still pending.
        home.pause().stop().destroy();
        advance(1000); // the location check would have run here, with no activity
        assertNull(shadowOf(home.get()).getLastRequestedPermission());
    }

    @Test
    public void aGrantWithLocationOffGivesACardOpeningTheLocationSettingsAndSwitchingOnHidesIt() {
        KVStorageService.getInstance().getStorage("kfpermis")
                .remove(PermissionService.getInstance().getLocationPermission().getOnHomePageShow().getKey());
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        // Both providers are switched off, so location counts as off even though the permission
        // will be granted.
        ShadowLocationManager gps = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        advance(1000);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reports as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Row type 3 is the card row. Its button is checked for the expected text and for the
        // settings action it starts.
        assertTrue(waitUntil(() -> rows(activity).contains(3)));
        RecyclerView list = activity.findViewById(R.id.homeListView);
        View card = list.findViewHolderForAdapterPosition(rows(activity).indexOf(3)).itemView;
        assertEquals("去开启", ((TextView) card.findViewById(R.id.msg_card_button)).getText().toString());
        card.findViewById(R.id.msg_card_button).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        advance(2000);
        // Switching the providers back on does not remove the card by itself. The refresh triggers
        // a reload, and that reload checks location again after its loading.
        activity.findViewById(R.id.net_error_refresh).performClick(); // a reload asks again after its loading
        // Each round moves the looper clock by another 100 ms so that delayed steps of the reload
        // can run.
        assertTrue(waitUntil(() -> {
            advance(100);
            return !rows(activity).contains(3);
        }));
    }

    @Test
    public void thePanelFollowsTheLinkAndItsActionsAfterTheScreenCameBack() {
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        // Cycles the lifecycle once before the checks, so that the receivers below are the ones
        // set up again after the screen came back.
        controller.pause().stop().start().resume();
        TextView state = activity.findViewById(R.id.panel_state);
        assertEquals("已收车", state.getText().toString());
        // The broadcasts are sent with the final true flag, and each check reads the view right
        // after the send with no looper pumping.
        BroadcastUtil.sendLocalBroadcast("action_link_state_offline", null, true);
        assertEquals("网络连接断开", state.getText().toString());
        BroadcastUtil.sendLocalBroadcast("ACTION_START_CAR_REQUEST", null, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_car_request).getVisibility());
        BroadcastUtil.sendLocalBroadcast("ACTION_MODE_SET_BUTTON_STATE_CHANGE", null, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_mode_change).getVisibility());

        // a paid order's sound, then going online reads out start_order (the voice queue: one at a time)
        BroadcastUtil.sendLocalBroadcast(new Intent("ACTION_GET_PAYMENT").putExtra("params_oid", "o1").putExtra("params_pay_status", 1), true);
        // The sound pool belongs to the VoiceQueue singleton, which plays sounds one at a time.
        ShadowSoundPool pool = shadowOf(VoiceQueue.INSTANCE.soundPool());
        assertTrue(waitUntil(() -> {
            try {
                // This call throws IllegalArgumentException while the pool has not yet loaded the
                // resource. The wait therefore retries until the load has been requested, and only
                // then marks it as loaded.
                pool.notifyResourceLoaded(R.raw.pay_successed, true);
                return true;
            } catch (IllegalArgumentException notLoadedYet) {
                return false;
            }
        }));
        assertTrue(waitUntil(() -> pool.wasResourcePlayed(R.raw.pay_successed)));
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Calling the fragment's handler directly stands in for the user going online. It must set
        // FLAG_KEEP_SCREEN_ON on the window.
        home.onStartOff(false, null);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        advance(5000);
        // The spoken text reaches the backend as a request whose tex parameter matches. The 5 s
        // advance lets the queued sound finish before it.
        assertTrue(waitUntil(() -> SERVER.journal().stream().anyMatch(e -> "开始听单".equals(e.param("tex")))));
    }

    @Test
    public void orderDayInfoAndPaymentBroadcastsRefresh() {
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        // All three actions are fired in turn on the same screen.
        for (String action : List.of("action_broad_order", "action.get.dayinfo", "ACTION_GET_PAYMENT")) {
            // Taken again for each action, so each broadcast must cause at least one new home page
            // request of its own.
            long before = count("dHomePageInfo/index");
            BroadcastUtil.sendLocalBroadcast(new Intent(action).putExtra("params_oid", "o1").putExtra("params_pay_status", 1), true);
            assertTrue(action, waitUntil(() -> count("dHomePageInfo/index") > before));
        }
    }
}
