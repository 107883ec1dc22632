/*
 * Runs the destination search from the driver's position. The recommendation list loads from the
 * backend. Each pick is passed through the caller's distance filter, and only a pick the filter
 * accepts ends the page with the chosen place as a Poi. A loading dialog is shown during the
 * distance check and must be gone afterwards. The second test checks that a distance check which
 * cannot succeed still answers its callback with false and leaves no dialog open.
 */
package com.didi.sdk.foundation.map;

import static com.didi.sdk.foundation.map.MapTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.view.SugSearchActivity;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.didichuxing.apollo.sdk.Apollo;
import com.sdk.poibase.MapLog;
import com.sdk.poibase.MapLogSwitch;
import com.sdk.poibase.RecSugCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
    /**
     * The tests treat the latest dialog, while it is showing, as the loading indicator.
     */
    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    @Test public void nearPlaceIsStoppedAndAFarOneReturnsAsAPoi() {
        BackendServer server = LoginSupport.backend();
        FragmentActivity destView = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Turns on the map-log switch on the backend and refreshes the toggles, then waits until
        // the switch takes effect so that MapLog output can be captured.
        server.setToggle("map_log_enable_switcher_2", true, null);
        Apollo.refresh();
        await(MapLogSwitch::isLogEnabled);
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        MapLog.setCallback(log::add);
        MapTestSupport.driverAt(30.2780, 120.1600);
        List<Integer> filtered = new ArrayList<>();
        // as the mode-settings destination view does, with a filter like DestPresenter's (3 km)
        MapServiceFactory.getInstance().startPoiSearch(destView, 1001, (context, distance, requestCode) -> {
            filtered.add(distance);
            return distance <= 3000;
        });
        // The search page is built from the intent that startPoiSearch started for a result.
        ActivityController<SugSearchActivity> page = Robolectric.buildActivity(SugSearchActivity.class,
                shadowOf(destView).getNextStartedActivityForResult().intent).setup();
        assertEquals(MapOwner.POI_SEARCH_PAGE, MapServiceFactory.getInstance().getPageConfig().getActivityPageName(page.get()));
        ListView list = page.get().findViewById(android.R.id.list);
        // Waits until the backend's three recommendations have loaded, with p2 first.
        await(() -> list.getCount() == 3 && "p2".equals(((POI) list.getItemAtPosition(0)).poiId));
        assertEquals(3, RecSugCache.getRecPoiList().size());
        assertTrue(server.last("/mapapi/poi/recsug").has("lat"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The first place is nearer than 3000 m, so the filter refuses it. The filter has been
        // called once and the loading dialog has closed again.
        await(() -> filtered.size() == 1 && !loading());
        assertTrue(filtered.get(0) < 3000);
        assertFalse(page.get().isFinishing());

        // The second place passes the 3000 m filter, so the page finishes with RESULT_OK and
        // carries the place under EXTRA_POI.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        await(() -> page.get().isFinishing());
        assertFalse(loading());
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).getResultCode());
        MapServiceProvider.Poi poi = (MapServiceProvider.Poi) shadowOf(page.get()).getResultIntent()
                .getSerializableExtra(MapServiceProvider.EXTRA_POI);
        assertEquals(30.2906, poi.latitude, 0);
        assertEquals("5", poi.city);
        // The recommendation request is also recorded through the MapLog callback.
        await(() -> log.stream().anyMatch(l -> l.startsWith("MapService: getRecSug")));
    }

    @Test public void failedDistanceCheckDoesNotStopThePick() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Boolean[] result = new Boolean[1];
        // The check fails here, but its callback must still run with false, and no loading dialog
        // may stay open.
        new SugPoiSearchManager.DistanceChecker(new MapOwner(), 1, null)
                .checkDistance(activity, new POI("p1", "杭州东站", "", 30.29, 120.21, 5), r -> result[0] = r);
        await(() -> result[0] != null);
        assertFalse(result[0]);
        assertFalse(loading());
    }
}
