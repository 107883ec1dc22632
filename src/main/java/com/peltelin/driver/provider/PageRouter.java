/*
 * jump accepts a Uri, a string url or a page name. It sorts a Uri by scheme and host into four
 * routes: the order selector, a mapped activity, a web-scheme wrapper or a plain web url; any
 * other Uri is dropped silently. intentFor builds activity intents, checking the location-settings
 * name before the PAGES table. start launches them from the front activity when there is one,
 * otherwise from the provider context.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.orderselector.OrderSelectorServiceManager;
import com.didi.sdk.business.statedetect.StateDetectActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.PageJumpServiceProvider;
import com.didi.sdk.business.api.WebService;
import com.peltelin.driver.home.main.DriverActivity;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.settings.NotificationSettingsActivity;
import com.peltelin.driver.settings.PermissionManageActivity;
import com.peltelin.driver.settings.SettingsActivity;
import com.peltelin.driver.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's page router. Pages have names (the tracking names of {@link PageNameResolver}, and
 * "permis_settings", "notification_settings", "loc_toggle_page") and jump urls {@code kfdriver://page/<name>?k=v},
 * whose query parameters become the screen's string extras; {@code kfdriverweb://open?url=<url>}
 * and http(s) urls open in the web container.
 */
public class PageRouter implements PageJumpServiceProvider {

    public static final String SCHEME = "kfdriver";
    public static final String WEB_SCHEME = "kfdriverweb";
    private static final String HOST_PAGE = "page";

    /**
     * The table is filled once in the static block and only read afterwards. A name added here
     * becomes both a jump target and a path that getPagePath will build.
     */
    private static final Map<String, Class<? extends Activity>> PAGES = new HashMap<>();

    static {
        PAGES.put("home", MainActivity.class);
        PAGES.put("msg_list", MsgBoxActivity.class);
        PAGES.put("settings", SettingsActivity.class);
        PAGES.put("home_side_page", DriverActivity.class);
        PAGES.put("splash", SplashActivity.class);
        PAGES.put("permis_settings", PermissionManageActivity.class);
        PAGES.put("notification_settings", NotificationSettingsActivity.class);
        PAGES.put("state_detect", StateDetectActivity.class);
    }

    /**
     * The order selector: opened through its service, the query parameters tab, biz_scene_id,
     * departure_id, destination_id and utm_source passed on.
     */
    private static final String ORDER_SELECTOR_PAGE = "order_selector";

    /** The system's location switch page. */
    private static final String LOC_TOGGLE_PAGE = "loc_toggle_page";

    @Override
    public String getPagePath(String name) {
        if (!PAGES.containsKey(name) && !LOC_TOGGLE_PAGE.equals(name) && !ORDER_SELECTOR_PAGE.equals(name)) {
            return null;
        }
        return SCHEME + "://" + HOST_PAGE + "/" + name;
    }

    @Override
    public String getScheme() {
        return SCHEME;
    }

    @Override
    public String getWebScheme() {
        return WEB_SCHEME;
    }

    @Override
    public void jump(Uri uri) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        // The order selector is matched by its last path segment before the generic page route,
        // which has no activity for that name and would do nothing.
        if (SCHEME.equals(scheme) && HOST_PAGE.equals(uri.getHost()) && ORDER_SELECTOR_PAGE.equals(uri.getLastPathSegment())) {
            String tab = uri.getQueryParameter("tab");
            // A missing or non-numeric tab falls back to 0: tab=2 opens index 2, while tab=x opens
            // index 0.
            int tabIndex = 0;
            try {
                tabIndex = tab != null ? Integer.parseInt(tab) : 0;
            } catch (NumberFormatException ignored) {
                // not a number: the first tab
            }
            OrderSelectorServiceManager.getInstance().openOrderSelector(tabIndex, context(),
                    uri.getQueryParameter("biz_scene_id"), uri.getQueryParameter("departure_id"),
                    uri.getQueryParameter("destination_id"), uri.getQueryParameter("utm_source"));
        } else if (SCHEME.equals(scheme) && HOST_PAGE.equals(uri.getHost())) {
            Intent intent = intentFor(uri.getLastPathSegment());
            if (intent != null) {
                // Every query value becomes a String extra, so a screen wanting a number must
                // parse it; for example, ?id=5 arrives as "5".
                for (String key : uri.getQueryParameterNames()) {
                    intent.putExtra(key, uri.getQueryParameter(key));
                }
                start(intent);
            }
        } else if (WEB_SCHEME.equals(scheme)) {
            // Only the url parameter is passed on; a web-scheme uri without one hands null to
            // openUrl.
            WebService.getInstance().openUrl(context(), uri.getQueryParameter("url"));
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            WebService.getInstance().openUrl(context(), uri.toString());
        }
    }

    @Override
    public void jump(String url) {
        if (url != null) {
            jump(Uri.parse(url));
        }
    }

    /** Opens the page of that name, tracking the event code under the screen's name. */
    @Override
    public void jump(String page, int eventCode, String screenName) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page", page);
        attrs.put("code", eventCode);
        attrs.put("screen", screenName);
        OmegaTracker.getInstance().trackEvent("kf_page_jump", attrs);
        // The event is tracked before the name is resolved, so unknown names are recorded too. The
        // order selector opens on its first tab with no query values.
        if (ORDER_SELECTOR_PAGE.equals(page)) {
            OrderSelectorServiceManager.getInstance().openOrderSelector(0, context(), null, null, null, null);
            return;
        }
        Intent intent = intentFor(page);
        if (intent != null) {
            start(intent);
        }
    }

    private Intent intentFor(String name) {
        if (LOC_TOGGLE_PAGE.equals(name)) {
            return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
        Class<? extends Activity> page = PAGES.get(name);
        return page != null ? new Intent(context(), page) : null;
    }

    private static Context context() {
        Activity current = ContextProviderService.getInstance().getCurrentActivity();
        return current != null ? current : ContextProviderService.getInstance().getContext();
    }

    private static void start(Intent intent) {
        Context context = context();
        // An activity started from a non-activity context needs NEW_TASK; started from the front
        // activity, the new screen joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
