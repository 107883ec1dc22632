/*
 * Checks a hybrid page's JavaScript bridge and its teardown, hosting HybridFragment in a plain
 * FragmentActivity. showPopup builds the activity with an AppCompat theme, adds the fragment with
 * a webview_url argument and returns its FusionWebView. The tests then read the shadow WebView's
 * last loaded URL and the list of calls the bridge records. The fragment is kept in a field so the
 * teardown test can remove it.
 */
package com.didi.onehybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.thirtyeightplxswur.JsCallbackResponder;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * A hybrid page (the popup banner's HybridFragment; its own layout cannot be inflated here: AppCompatImageView
 * needs a newer androidx.core): its bridge answers the page, and closing the popup tears it down. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

    private HybridFragment fragment;

    private FusionWebView showPopup() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme must be set before setup(), since the activity creates its views during setup.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity activity = controller.setup().get();
        Bundle args = new Bundle();
        args.putString("webview_url", "https://h5.example/p");
        fragment = new HybridFragment();
        fragment.setArguments(args);
        // commitNow brings the fragment up to its view at once, so getWebView below already has a
        // WebView to return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getWebView();
    }

    @Test
    public void callbacksQuoteStringsKeepNullAndJsonAndUnknownMethodsAreDropped() throws Exception {
        FusionWebView webView = showPopup();
        // Callback id 7 and tag t: the string gets its quote escaped and is wrapped in quotes,
        // null stays the literal null and the JSONObject is written raw, all after the fixed 0.
        new JsCallbackResponder(webView.getBridge(), 7, "t").respond("a\"b", null, new JSONObject("{\"k\":1}"));
        String expected = "javascript:DidiJSBridge.callback(7, 0 ,\"a\\\"b\",null,{\"k\":1});";
        assertEquals(expected, shadowOf(webView).getLastLoadedUrl());
        // Each bridge call is recorded as the tag, a colon and a space, then the URL.
        assertEquals("t: " + expected, webView.getBridge().getRuntimeInfo().getBridgeCalls().get(0));

        // An unknown method of a known module is recorded as unknown with module and method, and
        // loads nothing, so the last URL stays the earlier callback.
        webView.getBridge().postMessage("{\"module\":\"HybridService\",\"method\":\"nope\",\"id\":8}");
        // The message is handled through the main looper, so it must be idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unknown: HybridService.nope", webView.getBridge().getRuntimeInfo().getBridgeCalls().get(1));
        assertEquals(expected, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void closingThePopupPausesMediaAndDestroysTheWebView() {
        FusionWebView webView = showPopup();
        // Removing the fragment must inject a pause script, destroy the WebView and detach it from
        // its parent.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getLastLoadedUrl().contains("av.pause()"));
        assertTrue(shadow.wasDestroyCalled());
        assertEquals(null, webView.getParent());
    }
}
