/*
 * Loads HybridFragment with a web URL into a bare FragmentActivity and sends HybridService calls
 * through the web view's bridge. Each answer is read as the last URL the web view loaded. The
 * getThemeColors call is answered at once. The handleVerify call sends a local broadcast with the
 * order id and gets no answer until sendRunSuccess is called. The fetchUserInfo call requests
 * READ_PHONE_STATE and is answered only after it is granted.
 */
package com.peltelin.driver.provider;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A hybrid page (the popup's HybridFragment) calling the app's HybridService provider over the bridge. */
@RunWith(RobolectricTestRunner.class)
public class HybridProviderTest {

    private FragmentActivity activity;
    private FusionWebView webView;

    @Before
    public void page() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the controller's activity before setup(), so it is already in place
        // when onCreate runs.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
        Bundle args = new Bundle();
        args.putString("webview_url", "https://h5.example/p");
        HybridFragment fragment = new HybridFragment();
        fragment.setArguments(args);
        // commitNow() attaches the fragment synchronously, so getWebView() below already returns
        // its web view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        webView = fragment.getWebView();
    }

    /**
     * Every call uses id 1. The bridge answers by loading a javascript: URL, which the shadow
     * records, so after idling the last loaded URL is the reply, or the previous URL if no reply
     * was sent.
     */
    private String call(String method, String args) {
        webView.getBridge().postMessage("{\"module\":\"HybridService\",\"method\":\"" + method + "\",\"args\":" + args + ",\"id\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void themeColorsAndAnInterruptVerificationAnsweredWhenItsResultComes() {
        assertTrue(call("getThemeColors", "{}").contains("\"main_color\":\"#fff18229\""));
        List<Intent> asked = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { asked.add(intent); }
        }, new IntentFilter(HybridServiceProviderImpl.ACTION_RESULT_CALLBACK_PREFIX + 1));
        String before = call("handleVerify", "{\"oid\":\"o9\",\"type\":1}");
        assertEquals("o9", asked.get(0).getStringExtra("params_oid"));
        // An unchanged last URL shows that handleVerify sends no callback by itself.
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());
        HybridServiceProviderImpl.sendRunSuccess(true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:DidiJSBridge.callback(1, 0 ,{\"oid\":\"o9\"});", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void userInfoIsAnsweredOnceThePhoneStateIsGranted() {
        call("fetchUserInfo", "{}");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(READ_PHONE_STATE, asked.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE);
        // An all-zero result array means PERMISSION_GRANTED for the one requested permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"result\":1"));
    }
}
