/*
 * Drives the home screen under Robolectric against the shared backend from HomeTestSupport. Each
 * test sets what SERVER serves (popup banners or index menus) before startHome builds the home
 * activity. It then waits with waitUntil or moves time with advance before checking fragments,
 * started intents and the backend's request journal. tracked reads that journal so the tests can
 * confirm tracking requests without looking inside the popup code. Because SERVER's fields are
 * static, each test sets the lists it relies on before starting the home page.
 */
package com.peltelin.driver.home;

import static com.peltelin.driver.home.HomeTestSupport.SERVER;
import static com.peltelin.driver.home.HomeTestSupport.advance;
import static com.peltelin.driver.home.HomeTestSupport.startHome;
import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.hybrid.WebActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.DriverActivity;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.settings.NotificationSettingsActivity;
import com.peltelin.driver.settings.PermissionManageActivity;
import com.peltelin.driver.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PopupAndPersonCentreTest {

    /**
     * True once the journal holds a request whose path ends in /track, whose e parameter equals
     * event and which also carries an st parameter. The configured tracking URLs have no st, so a
     * match also shows the request was sent with that extra parameter.
     */
    private static boolean tracked(String event) {
        return SERVER.journal().stream().anyMatch(e -> e.path.endsWith("/track") && event.equals(e.param("e")) && e.has("st"));
    }

    @Test
    public void withNoRunningOrderThePopupShowsAndTracksItsImpressionAndClick() {
        // An h5 popup with one impression and one click tracking URL, set before startHome so the
        // home page's load can pick it up.
        SERVER.popupBanners = List.of(Map.of("id", "p1", "type", "h5", "display_h5_url", "http://127.0.0.1:1/p",
                "to_page_link", "https://h5.example/go", "h5_display_ratio", 1.2,
                "imp_tracks", List.of("https://adtrack.example/track?e=imp"),
                "click_tracks", List.of("https://adtrack.example/track?e=click")));
        MainActivity activity = startHome().get();
        // The popup is a DialogFragment under the tag "home_popup". The impression track is
        // awaited before any click, so it must fire on display alone.
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("home_popup") != null));
        assertTrue(waitUntil(() -> tracked("imp")));
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("home_popup");
        // The dialog hosts its page as its first child fragment. Clicking that page's
        // view_placeholder should fire the click track and open to_page_link.
        Fragment page = popup.getChildFragmentManager().getFragments().get(0);
        page.requireView().findViewById(R.id.view_placeholder).performClick();
        assertTrue(waitUntil(() -> tracked("click")));
        // the link opens in the app's web container
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/go", web.getStringExtra(WebActivity.EXTRA_URL));
        // After 300 ms of advanced time, the popup's dialog must be gone or no longer showing.
        advance(300);
        assertTrue(waitUntil(() -> popup.getDialog() == null || !popup.getDialog().isShowing()));
    }

    @Test
    public void anImagePopupKeepsItsPictureWidthWhileThePictureLoads() {
        // The picture answers only after 3 seconds, and then with an empty 404. The image
        // therefore never loads in time, and the width check sees the layout the popup sets before
        // any picture arrives.
        SERVER.on("/slow.png", (r, s) -> {
            try { Thread.sleep(3000); } catch (InterruptedException e) { }
            return new BackendServer.Reply(404, "", "image/png", new byte[0]);
        });
        SERVER.popupBanners = List.of(Map.of("id", "p2", "type", "posterImage", "pic_url", SERVER.url() + "/slow.png"));
        ActivityController<MainActivity> home = startHome();
        MainActivity activity = home.get();
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("home_popup") != null));
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("home_popup");
        assertTrue(waitUntil(() -> !popup.getChildFragmentManager().getFragments().isEmpty()
                && popup.getChildFragmentManager().getFragments().get(0).getView() != null));
        advance(0);
        View image = popup.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.image_view);
        // The expected width is 280 dp in pixels: 280 px at density 1.0, or 420 px at density 1.5.
        assertEquals(Math.round(280 * activity.getResources().getDisplayMetrics().density), image.getLayoutParams().width);
        home.destroy(); // the home page closes its popup
    }

    @Test
    public void thePersonCentreListsTheMenuAndItsEntryOpensTheSettings() {
        SERVER.indexMenus = List.of(Map.of("name", "我的资料", "url", "https://h5.example/info"));
        MainActivity activity = startHome().get();
        // Time is moved 600 ms before the person-centre button is clicked.
        advance(600);
        activity.findViewById(R.id.personalCenterBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the intent is replayed into a newly built
        // DriverActivity.
        DriverActivity driver = Robolectric.buildActivity(DriverActivity.class, intent).setup().get();
        LinearLayout menus = driver.findViewById(R.id.person_center_menus);
        // The menu rows appear as the served list arrives, so the test waits until exactly one row
        // has been added.
        assertTrue(waitUntil(() -> menus.getChildCount() == 1));
        menus.getChildAt(0).performClick();
        Intent settings = shadowOf(driver).getNextStartedActivity();
        // The menu entry's url reaches the settings screen as the driver_info_url extra.
        assertEquals("https://h5.example/info", settings.getStringExtra("driver_info_url"));
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        // Each settings row is clicked in turn and must start its own activity.
        screen.findViewById(R.id.settings_permission_manage).performClick();
        assertEquals(PermissionManageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.settings_notification).performClick();
        assertEquals(NotificationSettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
