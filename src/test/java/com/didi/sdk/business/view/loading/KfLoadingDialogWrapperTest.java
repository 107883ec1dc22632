/*
 * Shows a KfLoadingDialogWrapper with a message and an automatic close delay. The dialog is open
 * at once and shows the message. Once the main looper runs for the delay, the wrapper closes
 * itself.
 */
package com.didi.sdk.business.view.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.tools.widgets.R;
import com.didi.sdk.tools.widgets.loading.DefaultKfLoadingDialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KfLoadingDialogWrapperTest {
    @Test public void showsTheMessageAndClosesItselfAfterTheDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KfLoadingDialogWrapper loading = new KfLoadingDialogWrapper(activity, "Saving", true, false,
                new DefaultKfLoadingDialogFactory());

        // show takes the close delay in milliseconds. 1000 here matches the idle span below.
        loading.show(1000L);
        assertTrue(loading.isShowing());
        // getInstance gives the underlying dialog, whose view holds the message text.
        TextView message = loading.getInstance().findViewById(R.id.kf_loading_message);
        assertEquals("Saving", message.getText().toString());

        // Robolectric's main looper does not advance by itself. idleFor runs the tasks due within
        // 1000 ms, which must include the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(loading.isShowing());
    }
}
