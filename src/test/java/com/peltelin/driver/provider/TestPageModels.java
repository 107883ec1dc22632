package com.peltelin.driver.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.omega.OmegaPageTracker;

/** The page-name model tests register (src/test/resources/META-INF/services) until PageNameResolver builds. */
public class TestPageModels extends OmegaPageTracker {
    @Override public String getActivityPageName(Activity activity) { return activity.getClass().getSimpleName(); }
    @Override public String getFragmentPageName(Fragment fragment) { return fragment.getClass().getSimpleName(); }
    @Override public String getDefaultPageName() { return "unknown"; }
}
