/*
 * Maps activities and fragments to page-name strings and reports them as statistics events through
 * AppStatistics. Resolution asks six feature-module page configs in a fixed order and returns the
 * first non-null name. Only when all six return null does it fall back to instanceof checks on the
 * app's own screens, then to "unknown". The activity and fragment track methods resolve a name
 * this way and then call trackPageNameWithParams.
 */
package com.peltelin.driver.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.api.TripServiceManager;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.business.api.broadorder.BroadOrderService;
import com.didi.sdk.business.api.orderselector.OrderSelectorServiceManager;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.statedetect.StateDetectActivity;
import com.peltelin.driver.home.main.DriverActivity;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.home.main.personcenter.PersonCenterFragment;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.view.fragment.MsgBoxFragment;
import com.peltelin.driver.settings.SettingsActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.util.AppStatistics;

import java.util.Map;

/**
 * description:页面匹配工具
 */
@com.didichuxing.foundation.spi.annotation.ServiceProvider(value = BusinessApiModels.class)
public class PageNameResolver extends com.didi.sdk.foundation.omega.OmegaPageTracker{
    /**
     * These names are returned by the local fallbacks and become event names whenever no feature
     * module claims the screen.
     */
    public static final String UNKNOWN_PAGE = "unknown";
    public static final String STATE_DETECT_PAGE = "state_detect";
    public static final String SETTINGS_PAGE = "settings";
    public static final String HOME_PAGE = "home";
    public static final String SPLASH_PAGE = "splash";
    public static final String HOME_SIDE_PAGE = "home_side_page";
    public static final String MSG_LIST_PAGE = "msg_list";
    /**
     * 按 activity 对应的页面名称上报
     *
     * @param activity activity 实例
     */
    @Override
    public void trackActivity(Activity activity) {
        // Passes null extras, so trackEventWithAttrs receives a null attribute map.
        trackActivityWithParams(activity,  null);
    }

    /**
     * 按 activity 对应的页面名称上报
     *
     * @param activity activity 实例
     * @param extras   参数
     */
    @Override
    public void trackActivityWithParams(Activity activity,  Map<String, Object> extras) {
        trackPageNameWithParams(getActivityPageName(activity), extras);
    }

    @Override
    public void trackFragment(Fragment fragment) {
        trackFragmentWithParams(fragment, null);
    }

    @Override
    public void trackFragmentWithParams(Fragment fragment, Map<String, Object> extras) {
        trackPageNameWithParams(getFragmentPageName(fragment), extras);
    }

    @Override
    public void trackPageName(String pageName) {
        // Sends the page name as the event name with no attributes, through trackEvent rather than
        // trackEventWithAttrs.
        AppStatistics.trackEvent(pageName);
    }

    @Override
    public void trackPageNameWithParams(String pageName, Map<String, Object> params) {
        AppStatistics.trackEventWithAttrs(pageName, params);
    }

    @Override
    public String getActivityPageName(Activity activity) {
        String page;
        // Order matters: the first module whose config returns non-null wins, so an earlier module
        // can claim an activity that a later one also recognises. Each getInstance() call and
        // config getter must return non-null, because their results are dereferenced without
        // checks.
        page = BroadOrderService.getInstance().getSceneConfig()
                .getActivityPageName(activity);
        if (page != null) {
            return page;
        }
        page = OrderServingService.getInstance().getPageConfig()
                .getActivityPageName(activity);
        if (page != null) {
            return page;
        }
        page = TripServiceManager.getInstance().getPageConfig().getActivityPageName(activity);
        if (page != null) {
            return page;
        }
        page = OrderSelectorServiceManager.getInstance().getOrderSelectorConfig()
                .getActivityPageName(activity);
        if (page != null) {
            return page;
        }
        page = MapServiceFactory.getInstance().getPageConfig().getActivityPageName(activity);
        if (page != null) {
            return page;
        }
       page = WebService.getInstance().getPageConfig().getActivityPageName(activity);
        if (page != null) {
            return page;
        }
        // These checks run only after all six module lookups return null. Because instanceof also
        // matches subclasses, a subclass of MainActivity is reported as home, and the first
        // matching check decides the name.
        if (activity instanceof MainActivity) {
            return HOME_PAGE;
        }
        if (activity instanceof MsgBoxActivity) {
            return MSG_LIST_PAGE;
        }
        if (activity instanceof SettingsActivity) {
            return SETTINGS_PAGE;
        }
        if (activity instanceof SplashActivity) {
            return SPLASH_PAGE;
        }
        if (activity instanceof StateDetectActivity) {
            return STATE_DETECT_PAGE;
        }
        if (activity instanceof DriverActivity) {
            return HOME_SIDE_PAGE;
        }
        // Any activity matched by neither a module nor a local check is reported as unknown.
        return UNKNOWN_PAGE;
    }

    @Override
    public String getFragmentPageName(Fragment fragment) {
        String page;
        // Uses the same module order as getActivityPageName, calling each config's fragment lookup
        // instead.
        page = BroadOrderService.getInstance().getSceneConfig()
                .getFragmentPageName(fragment);
        if (page != null) {
            return page;
        }
        page = OrderServingService.getInstance().getPageConfig()
                .getFragmentPageName(fragment);
        if (page != null) {
            return page;
        }
        page = TripServiceManager.getInstance().getPageConfig().getFragmentPageName(fragment);
        if (page != null) {
            return page;
        }
        page = OrderSelectorServiceManager.getInstance().getOrderSelectorConfig()
                .getFragmentPageName(fragment);
        if (page != null) {
            return page;
        }
        page = MapServiceFactory.getInstance().getPageConfig().getFragmentPageName(fragment);
        if (page != null) {
            return page;
        }
        page = WebService.getInstance().getPageConfig().getFragmentPageName(fragment);
        if (page != null) {
            return page;
        }
        // PersonCenterFragment and DriverActivity both resolve to home_side_page, so the side page
        // gets one name whether it is tracked by activity or by fragment.
        if (fragment instanceof PersonCenterFragment) {
            return HOME_SIDE_PAGE;
        }
        // Likewise, MsgBoxFragment and MsgBoxActivity share msg_list.
        if (fragment instanceof MsgBoxFragment) {
            return MSG_LIST_PAGE;
        }
        return UNKNOWN_PAGE;
    }

    @Override
    public String getDefaultPageName() {
        // Matches the final fallback of both resolvers.
        return UNKNOWN_PAGE;
    }
}
