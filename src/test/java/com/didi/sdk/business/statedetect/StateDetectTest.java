package com.didi.sdk.business.statedetect;

import static com.peltelin.driver.home.HomeTestSupport.SERVER;
import static com.peltelin.driver.home.HomeTestSupport.startHome;
import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.PageJumpService;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StateDetectTest {

    /** The page router opens the check by its page name; the answer shows; connect dials the configured number. */
    @Test public void stateDetectPageShowsTheAnswerAndDialsCustomerService() {
        SERVER.on("dGetBizConfig/index", (r, s) -> Map.of("check_driver_status_item_0", "定位", "customer_service_phone", "4001234567"));
        SERVER.on("dStateDetect/index", (r, s) -> Map.of("status", 0, "summary", "一切正常",
                "sub_items", List.of(Map.of("key", "check_driver_status_item_0", "status", 0))));
        MainActivity home = startHome().get();
        assertTrue(waitUntil(() -> "4001234567".equals(ConfigService.getInstance().getServerConfig().getCustomerServicePhone())));
        PageJumpService.getInstance().jump("kfdriver://page/state_detect");
        Intent next = shadowOf(home).getNextStartedActivity();
        StateDetectActivity page = Robolectric.buildActivity(StateDetectActivity.class, next).setup().get();
        assertTrue(waitUntil(() -> "一切正常".equals(((TextView) page.findViewById(R.id.detect_result_text)).getText().toString())));
        assertEquals("定位", page.adapter.getItemCount() == 1 ? page.result.mData.mSubItems.get(0).mName : null);
        LinearLayout bar = page.getTitleBar();
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // 联系客服
        assertTrue(waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DialogManager") != null));
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DialogManager");
        assertEquals("4001234567", ((TextView) dialog.getView().findViewById(com.peltelin.driver.R.id.registry_dialog_content)).getText().toString());
        LinearLayout buttons = dialog.getView().findViewById(com.peltelin.driver.R.id.registry_dialog_buttons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("确定".contentEquals(((Button) buttons.getChildAt(i)).getText())) buttons.getChildAt(i).performClick();
        }
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
