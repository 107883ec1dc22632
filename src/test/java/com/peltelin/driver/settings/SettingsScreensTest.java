/*
 * Drives the two settings screens under Robolectric. It grants permissions and switches
 * notifications through shadows, reads each row's status text, and checks which settings page a
 * tap starts. The permission screen must re-read the permission state when it returns to the
 * foreground, and must show a toast when the notification page can't be opened. The notification
 * screen must send a tap on its title to the app details page while notifications are off.
 */
package com.peltelin.driver.settings;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The permission and notification settings screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void permissionRowsShowTheRealStateOnEachStartAndOpenTheSettings() {
        // Only location is granted before the screen is built. So row 0 reads on and row 2 reads
        // off until RECORD_AUDIO is granted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        ActivityController<PermissionManageActivity> screen =
                Robolectric.buildActivity(PermissionManageActivity.class).setup();
        LinearLayout rows = screen.get().findViewById(R.id.permissionItemsLayout);
        assertEquals(6, rows.getChildCount());
        assertEquals("已开启", status(rows, 0));
        assertEquals("已关闭", status(rows, 2));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        // Takes the same activity through a full stop and restart without rebuilding it. The rows
        // view kept above can only change if the screen refreshes it on start or resume.
        screen.pause().stop().restart().start().resume();
        assertEquals("已开启", status(rows, 2));

        rows.getChildAt(2).findViewById(R.id.statusView).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(screen.get()).getNextStartedActivity().getAction());
        // no notification settings page in the sandbox: the toast is the fallback
        rows.getChildAt(5).findViewById(R.id.statusView).performClick();
        assertEquals("跳转失败，请前往设置开启通知开关", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationStatusAndATapWhileOffOpensTheAppDetails() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class)
                .setup().get();
        assertEquals("已关闭", ((TextView) screen.findViewById(R.id.statusView)).getText().toString());
        screen.findViewById(R.id.titleView).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
    }

    private static String status(LinearLayout rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.statusView)).getText().toString();
    }
}
