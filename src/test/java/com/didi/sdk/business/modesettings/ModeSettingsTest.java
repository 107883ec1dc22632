package com.didi.sdk.business.modesettings;

import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.modesettings.dest.DestPresenter;
import com.didi.sdk.business.modesettings.dest.DestView;
import com.peltelin.driver.R;
import com.peltelin.driver.home.HomeTestSupport;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingsTest {

    /** Mode button → page; a level and a place (through the remind sheet's no-remind box and choose button) are saved. */
    @Test public void modeButtonOpensSettingsAndPickedPlaceComesBackIntoDestView() {
        HomeTestSupport.SERVER.on("dGetListenMode/index", (request, s) -> Map.of(
                "fiterOrder", Map.of("title", "Filter", "settingItems", Map.of(
                        "buttonList", List.of(Map.of("id", "s1", "title", "Airport", "status", 1)))),
                "realOrder", Map.of("items", Map.of("realDest", Map.of("title", "Destination", "isDirect", List.of(
                        Map.of("title", "Near", "selected", 1), Map.of("title", "Far", "selected", 0)))))));
        MainActivity home = HomeTestSupport.startHome().get();
        home.findViewById(R.id.panel_mode_change).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ModeSettingsActivity page = Robolectric.buildActivity(ModeSettingsActivity.class, open).setup().get();
        TextView title = page.findViewById(R.id.mode_setting_real_title_tv);
        assertTrue(waitUntil(() -> "Filter".contentEquals(title.getText())));

        DestView dest = (DestView) page.findViewById(R.id.mode_setting_dest_name).getParent();
        RecyclerView levels = dest.findViewById(R.id.mode_setting_dest_levels);
        levels.measure(0, 0);
        levels.layout(0, 0, 500, 500);
        levels.getChildAt(1).performClick();
        levels.measure(0, 0);
        levels.layout(0, 0, 500, 500);
        assertEquals(Color.WHITE, ((TextView) levels.getChildAt(1).findViewById(R.id.dest_level_title)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) levels.getChildAt(0).findViewById(R.id.dest_level_title)).getCurrentTextColor());

        dest.findViewById(R.id.mode_setting_dest_name).performClick();
        assertTrue(waitUntil(() -> dest.getDialogFragment() != null && dest.getDialogFragment().getView() != null));
        View sheet = dest.getDialogFragment().getView(), content = sheet.findViewById(R.id.content);
        ViewGroup box = (ViewGroup) content.getParent();
        ((CheckBox) box.getChildAt(box.indexOfChild(content) + 1)).setChecked(true);
        sheet.findViewById(R.id.first_button).performClick();
        assertTrue(KVStorageService.getInstance().getStorage("mode_settings").getBoolean("dest_no_remind"));
        ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(DestView.REQUEST_CODE_POI, search.requestCode);
        MapServiceProvider.Poi poi = new MapServiceProvider.Poi(30.29, 120.21, "East Station", "5");
        shadowOf(page).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra(MapServiceProvider.EXTRA_POI, poi));
        assertEquals("East Station", ((TextView) dest.findViewById(R.id.mode_setting_dest_name)).getText().toString());
        assertEquals(30.29, dest.getDest().latitude, 0);

        DestPresenter.Companion.DistanceFilter filter = new DestPresenter.Companion.DistanceFilter();
        assertFalse(filter.onFilterDistance(page, 3001, 1001));
        assertTrue(filter.onFilterDistance(page, 3000, 1001));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        HomeTestSupport.SERVER.modeSettings.refuseErrno = ModeSettingsConstants.ErrorNo.RESPONSE_MODE_SETTINGS_CONFLICT;
        page.findViewById(R.id.mode_settings_save).performClick();
        assertTrue(waitUntil(() -> "mode settings conflict".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        HomeTestSupport.SERVER.modeSettings.refuseErrno = 0;
        page.findViewById(R.id.mode_settings_save).performClick();
        assertTrue(waitUntil(page::isFinishing));
        String saved = HomeTestSupport.SERVER.modeSettings.saved;
        assertTrue(saved, saved.contains("\"title\":\"Far\",\"selected\":1") && saved.contains("East Station"));
    }
}
