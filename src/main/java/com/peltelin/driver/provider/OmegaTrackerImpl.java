/*
 * Events end up only as info lines under the "Omega" tag through Logger. Page names and view
 * tracking go to whatever BusinessApiModels ServiceHub returns at call time. Activity events take
 * their page from the front activity and fragment events from the fragment, and an exception is
 * logged as an event with one attribute.
 */
package com.peltelin.driver.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.didi.commoninterfacelib.ServiceHub;
import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.OmegaTrackerProvider;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.peltelin.driver.app.DriverApplication;

import java.util.Collections;
import java.util.Map;

/**
 * The provider of OmegaTracker: each event is one line of the app's log with its id, attributes
 * and page. Page names come from the registered {@link BusinessApiModels}; without one the page is
 * null.
 */
public class OmegaTrackerImpl implements OmegaTrackerProvider {

    private static final String TAG = "Omega";

    /**
     * The service is looked up on every call rather than cached, so one registered later is picked
     * up; the result is null while none is registered.
     */
    private static BusinessApiModels models() {
        return ServiceHub.getInstance().getService(BusinessApiModels.class);
    }

    private static void log(String eventId, Map<String, ?> attrs, String page) {
        // Null attributes print as {}, so every line keeps one shape; for example, trackEvent("x")
        // with no models service logs "event=x attrs={} page=null".
        Logger.getInstance().info(TAG, "event=" + eventId + " attrs=" + (attrs != null ? attrs : Collections.emptyMap()) + " page=" + page);
    }

    /** The page of the activity in front. */
    private String currentPage() {
        Activity activity = DriverApplication.getInstance().getCurrentActivity();
        return activity != null ? getPageName(activity) : null;
    }

    @Override
    public void trackEvent(String eventId, Map<String, Object> attrs) {
        log(eventId, attrs, currentPage());
    }

    @Override
    public void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    /**
     * An event of the fragment's page, named for that page.
     */
    @Override
    public void trackFragmentEvent(Fragment page, Map<String, Object> attrs) {
        BusinessApiModels models = models();
        // The page name doubles as the event id, so the line reads event=<name> … page=<name>;
        // without a models service both are null.
        String name = models != null ? models.getFragmentPageName(page) : null;
        log(name, attrs, name);
    }

    @Override
    public void trackException(String tag, Throwable throwable) {
        // String.valueOf gives the throwable's toString, or "null" for a null throwable; no stack
        // trace is logged.
        log(tag, Collections.singletonMap("exception", String.valueOf(throwable)), currentPage());
    }

    @Override
    public String getPageName(Activity activity) {
        BusinessApiModels models = models();
        return models != null ? models.getActivityPageName(activity) : null;
    }

    /**
     * A view of the activity's page.
     */
    @Override
    public void onPageStart(Activity activity) {
        BusinessApiModels models = models();
        if (models != null) {
            models.trackActivity(activity);
        }
    }

    /**
     * Each time the fragment resumes, a view of its page.
     */
    @Override
    public void register(Fragment fragment) {
        // The observer is not removed here, so a fragment that resumes repeatedly is tracked once
        // per resume.
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                BusinessApiModels models = models();
                if (models != null) {
                    models.trackFragment(fragment);
                }
            }
        });
    }

    /**
     * The distribution channel of the application's meta-data.
     */
    @Override
    public String getChannel() {
        return ActivityUtils.AppInfo.getChannel(DriverApplication.getInstance());
    }
}
