/*
 * Walks the mode settings flow. The mode button on the home screen starts the settings page, whose
 * title loads asynchronously. In DestView, picking a level recolours the level rows. Tapping the
 * place name opens the remind sheet. Ticking its checkbox stores "dest_no_remind", and confirming
 * starts the sug search page for a result. On that page a place too close to the driver shows a
 * distance dialog and keeps the page open, while a far one finishes it. The result is handed back
 * to DestView. Saving is then refused once with a conflict errno, shown as a toast, and accepted
 * once the errno is cleared.
 */
package com.didi.sdk.business.modesettings;

import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.map.sug.business.view.SugSearchActivity;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.modesettings.dest.DestView;
import com.didi.sdk.foundation.map.MapTestSupport;
import com.peltelin.driver.R;
import com.peltelin.driver.home.HomeTestSupport;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingsTest {

    /** Mode button → page with the stand-in's listen mode; a level and a place (through the remind sheet and the sug page, where a near place shows the distance dialog) are saved. */
    @Test public void modeButtonOpensSettingsAndPickedPlaceComesBackIntoDestView() {
        MainActivity home = HomeTestSupport.startHome().get();
        home.findViewById(R.id.panel_mode_change).performClick();
        // Robolectric records started activities instead of launching them, so the page is built
        // from the captured intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        ModeSettingsActivity page = Robolectric.buildActivity(ModeSettingsActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.mode_setting_real_title_tv);
        assertTrue(waitUntil(() -> "订单筛选".contentEquals(title.getText())));

        DestView dest = (DestView) page.findViewById(R.id.mode_setting_dest_name).getParent();
        RecyclerView levels = dest.findViewById(R.id.mode_setting_dest_levels);
        // Under Robolectric the RecyclerView creates no children until it is measured and laid
        // out, so getChildAt would return null.
        levels.measure(0, 0);
        levels.layout(0, 0, 500, 500);
        levels.getChildAt(1).performClick();
        // A second layout pass rebinds the rows after the click, so the colours read below reflect
        // the new selection: white for the picked row, black for the others.
        levels.measure(0, 0);
        levels.layout(0, 0, 500, 500);
        assertEquals(Color.WHITE, ((TextView) levels.getChildAt(1).findViewById(R.id.dest_level_title)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) levels.getChildAt(0).findViewById(R.id.dest_level_title)).getCurrentTextColor());

        // The driver position must be set before the place is picked, because the sug page
        // compares each place against it.
        MapTestSupport.driverAt(30.2780, 120.1600);
        dest.findViewById(R.id.mode_setting_dest_name).performClick();
        assertTrue(waitUntil(() -> dest.getDialogFragment() != null && dest.getDialogFragment().getView() != null));
        View sheet = dest.getDialogFragment().getView(), content = sheet.findViewById(R.id.content);
        // The remind checkbox is taken as the view right after the content text in the same
        // parent, since the test reaches it by position rather than by id.
        ViewGroup box = (ViewGroup) content.getParent();
        ((CheckBox) box.getChildAt(box.indexOfChild(content) + 1)).setChecked(true);
        sheet.findViewById(R.id.first_button).performClick();
        assertTrue(KVStorageService.getInstance().getStorage("mode_settings").getBoolean("dest_no_remind"));
        // Reads the intent started for a result, so its request code and intent can be used to
        // deliver the result back later.
        ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(DestView.REQUEST_CODE_POI, search.requestCode);
        SugSearchActivity sug = Robolectric.buildActivity(SugSearchActivity.class, search.intent).setup().get();
        ListView places = sug.findViewById(android.R.id.list);
        assertTrue(waitUntil(() -> places.getCount() == 3));
        // The near place makes the page show a dialog whose text contains "3.0", and the page
        // stays open. Only the next, far pick finishes it.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0); // 西湖文化广场, about 450 m away
        assertTrue(waitUntil(() -> sug.getSupportFragmentManager().findFragmentByTag("DialogManager") != null));
        DialogFragment near = (DialogFragment) sug.getSupportFragmentManager().findFragmentByTag("DialogManager");
        assertTrue(((TextView) near.getView().findViewById(R.id.content)).getText().toString().contains("3.0"));
        assertFalse(sug.isFinishing());
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1); // 杭州东站, 5 km away
        assertTrue(waitUntil(sug::isFinishing));
        // The result is delivered by hand through ShadowActivity, because no real activity stack
        // returns it.
        shadowOf(page).receiveResult(search.intent, shadowOf(sug).getResultCode(), shadowOf(sug).getResultIntent());
        assertEquals("上城区天城路1号", ((TextView) dest.findViewById(R.id.mode_setting_dest_name)).getText().toString());
        assertEquals(30.2906, dest.getDest().latitude, 0);

        // The save answer is controlled through SERVER.modeSettings. A conflict errno must produce
        // the conflict toast and keep the page open. The errno is reset to 0 so the second save
        // succeeds.
        HomeTestSupport.SERVER.modeSettings.refuseErrno = ModeSettingsConstants.ErrorNo.RESPONSE_MODE_SETTINGS_CONFLICT;
        page.findViewById(R.id.mode_settings_save).performClick();
        assertTrue(waitUntil(() -> "mode settings conflict".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        HomeTestSupport.SERVER.modeSettings.refuseErrno = 0;
        page.findViewById(R.id.mode_settings_save).performClick();
        assertTrue(waitUntil(page::isFinishing));
        String saved = HomeTestSupport.SERVER.modeSettings.saved;
        // The saved JSON must hold the selected level with selected set to 1 and the picked
        // address. The JSON itself is the failure message.
        assertTrue(saved, saved.contains("\"title\":\"不限\",\"selected\":1") && saved.contains("上城区天城路1号"));
    }
}
