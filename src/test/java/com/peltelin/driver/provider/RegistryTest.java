/*
 * Checks the provider registry against the Robolectric application and a MainActivity driven
 * through its lifecycle. The context provider returns the running application and the current and
 * top activity. The app-state listener sees each foreground change, and the activity service
 * tracks whether an activity is alive. The app-info service reads its ids, package name and debug
 * flag from the registered config.
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.AppStateService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest {
    @Test public void providersFoundAndAbsentOnesDegrade() {
        assertSame(RuntimeEnvironment.getApplication(), ContextProviderService.getInstance().getApp());
        // No online state is set in this test, and isOnline() is expected to be false.
        assertFalse(OnlineStateService.getInstance().isOnline());
    }

    @Test public void trackerFollowsTheActivities() {
        LoginSupport.storeLogin(); // MainActivity stays only with a stored login
        List<Integer> states = new ArrayList<>();
        // The listener is registered before the activity exists, so the first foreground change is
        // recorded too.
        AppStateService.getInstance().registerForegroundStateListener(states::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertSame(activity, ContextProviderService.getInstance().getCurrentActivity());
        assertSame(activity, ContextProviderService.getInstance().getTopActivity());
        assertTrue(ActivityService.getInstance().isActivityAlive(activity));

        controller.pause().stop();
        assertTrue(AppInfoService.getInstance().isBackground());
        controller.start().resume();
        assertFalse(AppInfoService.getInstance().isBackground());
        // One value per change: after setup, after stop, and after resume.
        assertEquals(List.of(1, 2, 1), states);

        activity.finish();
        assertFalse(ActivityService.getInstance().isActivityAlive(activity));
        // Runs whatever finish() queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void appInfoFromTheRegisteredConfig() {
        AppInfoService info = AppInfoService.getInstance();
        // The biz type comes back as a string and is parsed here to compare as a number.
        assertEquals(60174, Integer.parseInt(info.getBizType()));
        assertEquals("140138", info.getAppId());
        assertEquals("1160", info.getCompanyId());
        assertEquals("com.peltelin.driver", info.getPackageName());
        int flags = RuntimeEnvironment.getApplication().getApplicationInfo().flags;
        // isDebug() is expected to follow the application's FLAG_DEBUGGABLE bit, whatever the
        // build.
        assertEquals((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, info.isDebug());
    }
}
