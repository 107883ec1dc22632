/*
 * Checks the driver's online state from the home screen in two steps. First, tapping the start
 * button makes the screen show the listening label, marks the server and CarStatusManager as
 * online, and sends exactly one start-off broadcast. Then the offline tap is answered with a
 * server intercept. This shows the dialog and sets the intercepting flag. Accepting the dialog's
 * only button takes the driver offline, clears the flag and shows the start button again. The test
 * server's carStatus fields are shared with the app, so they are set before the tap that reads
 * them.
 */
package com.didi.sdk.business.carstatus;

import static com.peltelin.driver.home.HomeTestSupport.SERVER;
import static com.peltelin.driver.home.HomeTestSupport.advance;
import static com.peltelin.driver.home.HomeTestSupport.startHome;
import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CarStatusTest {

    @Test public void startButtonGoesOnlineAndAnAcceptedEndOffInterceptGoesOffline() {
        // Collects the "xintai" extra of every start-off broadcast. The receiver is registered
        // before the home screen starts, so the first broadcast cannot be missed and the size
        // check of 1 also catches a duplicate send.
        List<String> xintai = new ArrayList<>();
        BroadcastUtil.INSTANCE.registerLocal(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { xintai.add(i.getStringExtra("xintai")); }
        }, "action_start_off_success");
        MainActivity home = startHome().get();
        TextView state = home.findViewById(R.id.panel_state);
        home.findViewById(R.id.panel_start_btn).performClick();
        assertTrue(waitUntil(() -> "听单中".equals(state.getText().toString())));
        assertTrue(SERVER.carStatus.online && CarStatusManager.getInstance().isStartOff());
        assertEquals(1, xintai.size());

        // Builds the intercept body the server returns for the next offline request: an
        // interceptData with type 1, and a dialog with a title and a single button of type 1.
        Map<String, Object> type = new HashMap<>();
        type.put("type", 1);
        Map<String, Object> accept = new HashMap<>();
        accept.put("type", 1);
        accept.put("text", "确认收车");
        Map<String, Object> dialog = new HashMap<>();
        dialog.put("title", "还有订单未完成");
        dialog.put("button", List.of(accept));
        Map<String, Object> intercept = new HashMap<>();
        intercept.put("interceptData", type);
        intercept.put("dialog", dialog);
        SERVER.carStatus.endOffIntercept = intercept;
        advance(1000);
        home.findViewById(R.id.panel_offline_btn).performClick();
        // The intercept dialog is looked up by the "DialogManager" tag. Its presence and the
        // intercepting flag together show that the intercept was handled rather than ignored.
        assertTrue(waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("DialogManager") != null));
        assertTrue(InterceptStatus.isIntercepting());
        DialogFragment shown = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DialogManager");
        // With only one button in the map, first_button is the accept button. Clicking it must
        // finish the offline request.
        shown.getView().findViewById(R.id.first_button).performClick();
        assertTrue(waitUntil(() -> "已收车".equals(state.getText().toString())));
        assertTrue(!SERVER.carStatus.online && !InterceptStatus.isIntercepting());
        assertEquals(View.VISIBLE, home.findViewById(R.id.panel_start_btn).getVisibility());
    }
}
