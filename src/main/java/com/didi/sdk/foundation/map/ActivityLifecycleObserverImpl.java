/*
 * Ties the removal of a MapHelper listener to the end of a FragmentActivity's lifecycle. The
 * removal call takes the plain Activity, while the observer is registered on the
 * FragmentActivity's lifecycle, so both references are kept.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Takes the activity's one-key report listener away when the activity is destroyed.
 */
final class ActivityLifecycleObserverImpl implements MapHelper.ActivityLifecycleObserver {

    final Activity activity;
    final FragmentActivity fragmentActivity;

    ActivityLifecycleObserverImpl(Activity activity, FragmentActivity fragmentActivity) {
        this.activity = activity;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            MapHelper.removeOneKeyReportListener(activity);
            // The observer unregisters itself, so it acts once and the lifecycle no longer holds
            // it or the two activities after destroy.
            fragmentActivity.getLifecycle().removeObserver(this);
        }
    }
}
