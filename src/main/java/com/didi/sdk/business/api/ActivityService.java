/*
 * Singleton facade for the activity liveness check. The provider is looked up in ServiceHub when
 * getInstance is first called, and every call is forwarded to it. With no provider, every activity
 * reads as not alive.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service telling whether an activity is still usable.
 */
public final class ActivityService implements ActivityServiceProvider {

    /**
     * The holder class is initialised on the first getInstance call, so the JVM builds the single
     * instance lazily and once, even across threads.
     */
    private static final class InstanceHolder {
        static final ActivityService instance = new ActivityService();
    }

    public static final ActivityService getInstance() {
        return InstanceHolder.instance;
    }

    private final ActivityServiceProvider delegate;

    /**
     * The lookup runs once; without a provider the delegate stays null and every method degrades.
     */
    private ActivityService() {
        // A provider registered after this first lookup is never seen.
        this.delegate = ServiceHub.getInstance().getService(ActivityServiceProvider.class);
    }

    @Override
    public final boolean isActivityAlive(Context context) {
        // With no provider this is always false, so callers will skip work even for a live
        // activity.
        return delegate != null && delegate.isActivityAlive(context);
    }
}
