/*
 * Calls ShareManager's WeChat share entry and its popup entry in a bare FragmentActivity. It then
 * reads ShareLauncher.SHARED, a list of ShareInfo and platform pairs in share order, to check the
 * share type, the extras and the chosen platform.
 */
package com.didi.sdk.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.ShareLauncher;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** ShareManager's entries (nothing in the app calls them), with the share SDK stand-in recording the shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Test
    public void extraMakesAMiniAppShareElseALinkAndThePopupSharesThePickWithThePage() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // SHARED is static, so it is cleared first; indexes 0 to 2 then refer to this test's three
        // shares.
        ShareLauncher.SHARED.clear();
        ShareManager.showWXShare(activity, "t", "c", "https://s.example", null,
                new JSONObject("{\"appId\":\"wx1\",\"path\":\"/p\"}"), SharePlatform.WXCHAT_PLATFORM, null);
        ShareManager.showWXShare(activity, "t", "c", "https://s.example", null, null, SharePlatform.WXMOMENTS_PLATFORM, null);
        ShareInfo mini = ShareLauncher.SHARED.get(0).getKey();
        assertEquals("miniApp", mini.type);
        assertEquals("wx1", mini.extra.get("appId"));
        // The mini-app extra gains a miniprogramType key set to the empty string when the JSON
        // does not carry one.
        assertEquals("", mini.extra.get("miniprogramType"));
        assertEquals("link", ShareLauncher.SHARED.get(1).getKey().type);
        assertNull(ShareLauncher.SHARED.get(1).getKey().extra);

        ShareInfo info = new ShareInfo();
        ShareManager.showSharePopupMenu(activity, info);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the popup is the moments platform. The popup shares the same ShareInfo it was
        // given, after adding a "page" key to it.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SharePlatform.WXMOMENTS_PLATFORM, ShareLauncher.SHARED.get(2).getValue());
        assertEquals(true, info.extra.containsKey("page"));
    }
}
