/*
 * Answers the activity-alive check through the app's ActivityTracker. Any context that is not an
 * Activity, the application context included, is reported as not alive.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.ActivityServiceProvider;

/**
 * The provider of ActivityService: an activity is alive while the tracker holds it and it is not
 * finishing.
 */
public class ActivityServiceImpl implements ActivityServiceProvider {

    @Override
    public boolean isActivityAlive(Context context) {
        return context instanceof Activity && ActivityTracker.get().isAlive((Activity) context);
    }
}
