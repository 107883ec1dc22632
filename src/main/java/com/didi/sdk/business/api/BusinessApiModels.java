/*
 * Contract for naming pages and reporting page views. Activities and fragments are reported
 * directly, or with extra parameters, and a name can be reported without a screen. The get methods
 * return the name a screen is reported under.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Page-name model: names the app's pages and tracks page views under those names. The host app
 * registers one implementation.
 */
public interface BusinessApiModels {

    /**
     * Reports the activity under the name getActivityPageName gives it.
     */
    void trackActivity(Activity activity);

    /**
     * Same report as trackActivity, with extra parameters attached.
     */
    void trackActivityWithParams(Activity activity, Map<String, Object> extras);

    void trackFragment(Fragment fragment);

    void trackFragmentWithParams(Fragment fragment, Map<String, Object> extras);

    /**
     * Reports a name directly, for views that are not an Activity or a Fragment.
     */
    void trackPageName(String pageName);

    void trackPageNameWithParams(String pageName, Map<String, Object> params);

    String getActivityPageName(Activity activity);

    String getFragmentPageName(Fragment fragment);

    /**
     * Name reported when no page name applies.
     */
    String getDefaultPageName();

    /**
     * Page names a business module gives to its own screens; null for a screen it does not own.
     */
    interface SelectorConfigModel {
        String getActivityPageName(Activity activity);

        String getFragmentPageName(Fragment fragment);
    }
}
