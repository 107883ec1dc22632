/*
 * Resolves contexts and activities from DriverApplication's static instance at call time.
 * getContext and getAppContext return the same application context, and the activity getters defer
 * to the application's ActivityTracker.
 */
package com.peltelin.driver.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ContextProviderServiceProvider;
import com.peltelin.driver.app.DriverApplication;

/**
 * The provider of ContextProviderService: the running DriverApplication and the activities its
 * tracker follows.
 */
public class ContextServiceImpl implements ContextProviderServiceProvider {

    @Override
    public Context getContext() {
        return getAppContext();
    }

    @Override
    public Context getAppContext() {
        DriverApplication app = DriverApplication.getInstance();
        // The null check covers calls made when no application instance is available; getApp
        // returns the instance without this check.
        return app != null ? app.getApplicationContext() : null;
    }

    @Override
    public Application getApp() {
        return DriverApplication.getInstance();
    }

    @Override
    public Activity getCurrentActivity() {
        DriverApplication app = DriverApplication.getInstance();
        return app != null ? app.getActivityTracker().getCurrentActivity() : null;
    }

    @Override
    public FragmentActivity getTopActivity() {
        DriverApplication app = DriverApplication.getInstance();
        return app != null ? app.getActivityTracker().getTopActivity() : null;
    }
}
