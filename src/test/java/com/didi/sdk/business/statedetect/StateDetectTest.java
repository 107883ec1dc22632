/*
 * Opens the state check page through the page router once the server config, including the
 * customer service phone, has loaded. The test then checks the result text, the item names from
 * the config and the bottom hint. The last title bar button opens a dialog showing the phone
 * number. Its confirm button starts a dial intent for that number, and back finishes the page.
 */
package com.didi.sdk.business.statedetect;

import static com.peltelin.driver.home.HomeTestSupport.SERVER;
import static com.peltelin.driver.home.HomeTestSupport.startHome;
import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StateDetectTest {

    /** The page router opens the check by its page name; the stand-in's answer shows with the config's items; connect dials the configured number. */
    @Test public void stateDetectPageShowsTheAnswerAndDialsCustomerService() {
        MainActivity home = startHome().get();
        // The dial number is read from ConfigService, so the test waits until the config holds it
        // before opening the page.
        assertTrue(waitUntil(() -> "4001234567".equals(ConfigService.getInstance().getServerConfig().getCustomerServicePhone())));
        PageJumpService.getInstance().jump("kfdriver://page/state_detect");
        Intent next = shadowOf(home).getNextStartedActivity();
        // The router's started intent is captured by Robolectric, so the page is built from it by
        // hand.
        StateDetectActivity page = Robolectric.buildActivity(StateDetectActivity.class, next).setup().get();
        assertTrue(waitUntil(() -> "一切正常".equals(((TextView) page.findViewById(R.id.detect_result_text)).getText().toString())));
        // The item names come from the page's parsed result, in the order the response gives them.
        assertEquals(List.of("定位", "网络"), page.result.mData.mSubItems.stream().map(i -> i.mName).collect(Collectors.toList()));
        assertEquals("如仍有问题，请联系客服", ((TextView) page.findViewById(R.id.detect_bottom_text)).getText().toString());
        LinearLayout bar = page.getTitleBar();
        // The contact button is reached as the title bar's last child, since the test does not use
        // an id for it.
        bar.getChildAt(bar.getChildCount() - 1).performClick(); // 联系客服
        assertTrue(waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DialogManager") != null));
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DialogManager");
        assertEquals("4001234567", ((TextView) dialog.getView().findViewById(com.peltelin.driver.R.id.content)).getText().toString());
        TextView confirm = dialog.getView().findViewById(com.peltelin.driver.R.id.second_button); // the cancel (type 2) goes first
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer with the number. The data string must be the tel:
        // form of the configured phone.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
