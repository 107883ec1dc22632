/*
 * Robolectric tests of the app upgrade through UpgradeManager.startUpgrade, against the backend
 * from LoginSupport. The backend's upgradePatch decides what the check offers, and the
 * DownloadTask callback records each state change as a {state, value} pair and each downloaded
 * file. One test covers a forced check with no patch, then a download whose progress rises to 100
 * and ends in an install intent; the other covers a failing download and its retries.
 */
package com.didichuxing.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.didi.sdk.foundation.passport.LoginSupport;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.upgrade.flow.DownloadTask;
import com.didichuxing.upgrade.flow.UpgradeManager;
import com.didichuxing.upgrade.flow.UpgradeState;
import com.didichuxing.upgrade.model.UpgradeCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;

/** The app upgrade through its own entry, UpgradeManager.startUpgrade (nothing in the app calls it). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    final Application app = RuntimeEnvironment.getApplication();
    final BackendServer backend = LoginSupport.backend();
    final List<int[]> states = new CopyOnWriteArrayList<>();
    final List<File> downloaded = new CopyOnWriteArrayList<>();

    /**
     * Registers 50000 total, free and available blocks for the data directory, so a StatFs query
     * of it shows room.
     */
    @Before public void space() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 50000, 50000, 50000);
    }

    /**
     * The patch's versionCode 999 is set above the installed app so UpgradeService installs
     * instead of reporting that no upgrade is needed; the path picks a download the backend serves
     * or fails, and the call passes false, so the check is not forced.
     */
    void offer(String path) {
        Map<String, Object> patch = new HashMap<>();
        patch.put("needUpgrade", true);
        patch.put("versionCode", 999);
        patch.put("downloadUrl", backend.url() + path);
        backend.verify.upgradePatch = patch;
        DownloadTask.getInstance().setCallback(new UpgradeCallback() {
            public void onStateChanged(int state, int value, String message) { states.add(new int[]{state, value}); }
            public void onDownloaded(File apk) { downloaded.add(apk); }
        });
        UpgradeManager.getInstance().startUpgrade(app, false);
    }

    @Test
    public void aForcedCheckWithoutPatchSaysSoAndAPatchDownloadsWithRisingProgressAndInstalls() {
        // No patch with a forced check: the user gets the no-upgrade toast.
        backend.verify.upgradePatch = null;
        UpgradeManager.getInstance().startUpgrade(app, true);
        LoginSupport.await(() -> app.getString(R.string.no_need_upgrade_tips).equals(ShadowToast.getTextOfLatestToast()));
        offer("/upgrade/apk");
        LoginSupport.await(() -> !downloaded.isEmpty());
        int last = -1;
        // State 2 carries progress; each value must be strictly above the last, and the last must
        // be 100.
        for (int[] s : states) {
            if (s[0] != 2) continue;
            assertTrue(s[1] > last);
            last = s[1];
        }
        assertEquals(100, last);
        // The next started activity is the install intent from UpgradeService.install.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // the installer reads the package through the app's file provider, not a file URI
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aFailingDownloadIsRetriedUpToTheLimitEachRetryReported() {
        offer("/upgrade/none");
        // A download from a path that fails; waits until state 4 has been reported three times and
        // the downloading flag has cleared.
        LoginSupport.await(() -> states.stream().filter(s -> s[0] == 4).count() == 3 && !UpgradeState.downloading);
        List<Object> times = new ArrayList<>();
        for (Event e : Omega.getTrackedEvents()) {
            if (e.getEventId().equals("appupdate_download_retry")) times.add(e.getAttrs().get("retry_times"));
        }
        // Three failures give two tracked retry events, numbered 1 and 2.
        assertEquals(List.of(1, 2), times);
    }
}
