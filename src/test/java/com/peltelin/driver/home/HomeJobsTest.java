package com.peltelin.driver.home;

import static com.peltelin.driver.home.HomeTestSupport.SERVER;
import static com.peltelin.driver.home.HomeTestSupport.advance;
import static com.peltelin.driver.home.HomeTestSupport.count;
import static com.peltelin.driver.home.HomeTestSupport.rows;
import static com.peltelin.driver.home.HomeTestSupport.startHome;
import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.sdk.foundation.tools.BroadcastUtil;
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

import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final Map<String, Object> REWARD = Map.of(
            "items", List.of(Map.of("image_url", "http://127.0.0.1:1/a.png", "jump_url_type", "h5")),
            "head", Map.of("title", "奖励"),
            "groups", List.of(Map.of("head", Map.of("title", "任务"), "cards", List.of(Map.of("url", "http://127.0.0.1:1/card", "ratio", 0.5)))));

    @Before
    public void content() {
        SERVER.homePage = Map.of("header", Map.of("title", "今日流水 12.00 元"), "reward", REWARD);
        SERVER.on("dHomePageInfo/index", (r, s) -> {
            Map<String, Object> page = new java.util.HashMap<>(s.homePage);
            page.put("flags", Integer.parseInt(r.param("flags")));
            return page;
        });
    }

    @Test
    public void theBackendPageBecomesTheRowsAndTheHotMapIsAskedAgainAfter180s() {
        Apollo.setToggles(List.of(new Toggle(HomeViewModel.abTestKey(), true, null)));
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> rows(activity).size() == 5));
        assertEquals(List.of(0, 11, 7, 7, 10), rows(activity));
        assertTrue(SERVER.last("dHomePageInfo/index") != null);
        long hotMap = SERVER.journal().stream().filter(e -> "32".equals(e.param("flags"))).count();
        advance(180_000);
        assertTrue(waitUntil(() -> SERVER.journal().stream().filter(e -> "32".equals(e.param("flags"))).count() == hotMap + 1));
    }

    @Test
    public void theToggleOffDropsTheRewards() {
        Apollo.setToggles(List.of());
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        assertEquals(List.of(0, 7), rows(activity));
    }

    @Test
    public void aFailureShowsTheErrorAndRefreshRetries() {
        SERVER.on("dHomePageInfo/index", (r, s) -> BackendServer.error(500, "down"));
        MainActivity activity = startHome().get();
        View error = activity.findViewById(R.id.net_error_layout);
        assertTrue(waitUntil(() -> error.getVisibility() == View.VISIBLE));
        content();
        advance(1500);
        activity.findViewById(R.id.net_error_refresh).performClick();
        assertTrue(waitUntil(() -> error.getVisibility() == View.GONE && !rows(activity).isEmpty()));
    }

    @Test
    public void loadingThenOneLocationRequestWhoseGrantReloads() {
        MainActivity activity = startHome().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        advance(1000);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        long before = count("dHomePageInfo/index");
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(waitUntil(() -> count("dHomePageInfo/index") > before));
    }

    @Test
    public void thePanelFollowsTheLinkAndItsActionsAfterTheScreenCameBack() {
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        controller.pause().stop().start().resume();
        TextView state = activity.findViewById(R.id.panel_state);
        assertEquals("已收车", state.getText().toString());
        BroadcastUtil.sendLocalBroadcast("action_link_state_offline", null, true);
        assertEquals("网络连接断开", state.getText().toString());
        BroadcastUtil.sendLocalBroadcast("ACTION_START_CAR_REQUEST", null, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_car_request).getVisibility());
        BroadcastUtil.sendLocalBroadcast("ACTION_MODE_SET_BUTTON_STATE_CHANGE", null, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_mode_change).getVisibility());

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        home.onStartOff(false, null);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void orderDayInfoAndPaymentBroadcastsRefresh() {
        MainActivity activity = startHome().get();
        assertTrue(waitUntil(() -> !rows(activity).isEmpty()));
        for (String action : List.of("action_broad_order", "action.get.dayinfo", "ACTION_GET_PAYMENT")) {
            long before = count("dHomePageInfo/index");
            BroadcastUtil.sendLocalBroadcast(new Intent(action).putExtra("params_oid", "o1").putExtra("params_pay_status", 1), true);
            assertTrue(action, waitUntil(() -> count("dHomePageInfo/index") > before));
        }
    }
}
