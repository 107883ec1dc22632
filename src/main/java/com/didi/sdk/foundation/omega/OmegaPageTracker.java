/*
 * Every activity, fragment and page-name variant funnels into trackPageName or
 * trackPageNameWithParams, which send one event through OmegaTracker. A subclass supplies
 * getActivityPageName and getFragmentPageName. Calls without extras pass null, so the event is
 * sent with null params.
 */
package com.didi.sdk.foundation.omega;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.OmegaTracker;

import java.util.Map;

/**
 * Base of the app's page-name model: a subclass names the pages, and a page view is tracked as an
 * event named for its page through {@link OmegaTracker}.
 */
public abstract class OmegaPageTracker implements BusinessApiModels {

    @Override
    public void trackActivity(Activity activity) {
        // Null extras are passed on unchanged to trackPageNameWithParams.
        trackActivityWithParams(activity, null);
    }

    @Override
    public void trackActivityWithParams(Activity activity, Map<String, Object> extras) {
        // The page name comes from the subclass's mapping for this activity.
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
        // This goes to the one-argument trackEvent, not through the params variant.
        OmegaTracker.getInstance().trackEvent(pageName);
    }

    @Override
    public void trackPageNameWithParams(String pageName, Map<String, Object> params) {
        OmegaTracker.getInstance().trackEvent(pageName, params);
    }
}
