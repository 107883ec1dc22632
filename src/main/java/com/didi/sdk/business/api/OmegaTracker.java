/*
 * Singleton that forwards event, page, fragment and exception tracking to the OmegaTrackerProvider
 * found through ServiceHub on first use. Attribute maps, fragments and activities pass through
 * unchanged. With no provider, tracking calls are dropped and the page-name and channel getters
 * give null.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.commoninterfacelib.ServiceHub;

import java.util.Map;

/**
 * Service tracking the app's events and pages.
 */
public final class OmegaTracker implements OmegaTrackerProvider {

    private static final class InstanceHolder {
        static final OmegaTracker instance = new OmegaTracker();
    }

    public static final OmegaTracker getInstance() {
        return InstanceHolder.instance;
    }

    private final OmegaTrackerProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private OmegaTracker() {
        this.delegate = ServiceHub.getInstance().getService(OmegaTrackerProvider.class);
    }

    /**
     * The attrs map is handed over as is; this class neither copies nor reads it.
     */
    @Override
    public final void trackEvent(String eventId, Map<String, Object> attrs) {
        if (delegate != null) {
            delegate.trackEvent(eventId, attrs);
        }
    }

    @Override
    public final void trackEvent(String eventId) {
        if (delegate != null) {
            delegate.trackEvent(eventId);
        }
    }

    @Override
    public final void trackFragmentEvent(Fragment page, Map<String, Object> attrs) {
        if (delegate != null) {
            delegate.trackFragmentEvent(page, attrs);
        }
    }

    @Override
    public final void trackException(String tag, Throwable throwable) {
        if (delegate != null) {
            delegate.trackException(tag, throwable);
        }
    }

    /**
     * Callers must handle null here, since a missing provider yields it.
     */
    @Override
    public final String getPageName(Activity activity) {
        return delegate != null ? delegate.getPageName(activity) : null;
    }

    @Override
    public final void onPageStart(Activity activity) {
        if (delegate != null) {
            delegate.onPageStart(activity);
        }
    }

    /**
     * Without a provider the fragment is not registered, so none of its page views are tracked,
     * even if a provider appears later.
     */
    @Override
    public final void register(Fragment fragment) {
        if (delegate != null) {
            delegate.register(fragment);
        }
    }

    /**
     * The channel is read from the provider on each call and is not cached here.
     */
    @Override
    public final String getChannel() {
        return delegate != null ? delegate.getChannel() : null;
    }
}
