/*
 * Lifecycle callbacks that keep three pieces of state. The first is an ordered list of live
 * activities, moved to the end on create and resume and dropped on destroy. The second is the last
 * created or resumed activity. The third is a count of started activities; its passes through zero
 * tell registered listeners about foreground and background. The list is guarded by its own lock,
 * and the listener list is copy-on-write. Other providers reach the tracker through get(), which
 * goes through the running application.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AbstractActivityLifecycleCallbacks;
import com.didi.sdk.business.api.AppStateServiceProvider;
import com.peltelin.driver.app.DriverApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one activity tracker, registered by {@link DriverApplication#onCreate()}: the activities
 * alive, the one in front and whether the app is in the background. ContextProviderService,
 * ActivityService, AppStateService and AppInfoService answer from it.
 */
public class ActivityTracker extends AbstractActivityLifecycleCallbacks {

    /** State passed to the listeners when the app comes to the foreground. */
    public static final int STATE_FOREGROUND = 1;
    /** State passed to the listeners when the app goes to the background. */
    public static final int STATE_BACKGROUND = 2;

    /** Created and not yet destroyed, the one last created or resumed at the end. */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Copy-on-write, so notifyState iterates a snapshot and a listener may unregister itself while
     * it is being called.
     */
    private final List<AppStateServiceProvider.ForegroundStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * When this activity is destroyed it becomes null, and it stays null until the next create or
     * resume.
     */
    private Activity current;
    /**
     * Count of activities between onStart and onStop. Example: A starts (1), B starts (2), A stops
     * (1). The count never reaches zero while switching, so no background event fires.
     */
    private int started;

    /** The tracker of the running application. */
    public static ActivityTracker get() {
        return DriverApplication.getInstance().getActivityTracker();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A start after a stop caused by a configuration change is no return to the foreground.
        if (started++ == 0 && !activity.isChangingConfigurations()) {
            notifyState(STATE_FOREGROUND);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start.
        if (started > 0 && --started == 0 && !activity.isChangingConfigurations()) {
            notifyState(STATE_BACKGROUND);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        // The list is not consulted for a replacement; current just stops pointing at the
        // destroyed activity.
        if (current == activity) {
            current = null;
        }
    }

    /** The activity shown last, or null when none is alive. */
    public Activity getCurrentActivity() {
        return current;
    }

    /** The topmost activity not finishing, when it is a FragmentActivity; else null. */
    public FragmentActivity getTopActivity() {
        synchronized (activities) {
            // Walks back from the most recently created or resumed activity and stops at the first
            // one not finishing. If that one is not a FragmentActivity the result is null, even
            // when a FragmentActivity lies lower in the list.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
                }
            }
        }
        return null;
    }

    /** Created, not destroyed and not finishing. */
    public boolean isAlive(Activity activity) {
        synchronized (activities) {
            // Only the membership test runs under the lock; the finishing and destroyed checks run
            // outside it, on the activity itself.
            if (!activities.contains(activity)) {
                return false;
            }
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** No activity of the app is started. */
    public boolean isBackground() {
        return started == 0;
    }

    public void addForegroundStateListener(AppStateServiceProvider.ForegroundStateChangeListener listener) {
        // Null and duplicates are ignored, so a listener registered twice is notified once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeForegroundStateListener(AppStateServiceProvider.ForegroundStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void moveToTop(Activity activity) {
        synchronized (activities) {
            // Remove-then-add moves a known activity to the end without duplicating it; a new
            // activity is simply appended.
            activities.remove(activity);
            activities.add(activity);
        }
        current = activity;
    }

    private void notifyState(int state) {
        for (AppStateServiceProvider.ForegroundStateChangeListener listener : listeners) {
            listener.onForegroundStateChanged(state);
        }
    }
}
