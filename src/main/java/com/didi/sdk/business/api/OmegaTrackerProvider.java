/*
 * Declares the tracking operations OmegaTracker forwards: named events with or without attribute
 * maps, fragment-page events, exceptions, page naming and start, fragment registration for page
 * views, and the channel read.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Provider interface of {@link OmegaTracker}.
 */
public interface OmegaTrackerProvider {

    void trackEvent(String eventId, Map<String, Object> attrs);

    void trackEvent(String eventId);

    /**
     * An event of the page shown by fragment.
     */
    void trackFragmentEvent(Fragment page, Map<String, Object> attrs);

    void trackException(String tag, Throwable throwable);

    String getPageName(Activity activity);

    void onPageStart(Activity activity);

    /**
     * Tracks the fragment's page views.
     */
    void register(Fragment fragment);

    String getChannel();
}
