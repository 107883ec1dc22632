/*
 * Forwards requests for the application, its contexts and its current activities to the
 * ContextProviderServiceProvider registered in ServiceHub, through one shared instance. The
 * delegate is final and set only in the constructor, so a provider registered after the first
 * getInstance call is never seen by this instance. Callers must handle null from every getter.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service giving the application and its current activities.
 */
public final class ContextProviderService implements ContextProviderServiceProvider {

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, which builds the
     * instance and runs the lookup exactly once, even under concurrent first calls.
     */
    private static final class InstanceHolder {
        static final ContextProviderService instance = new ContextProviderService();
    }

    public static final ContextProviderService getInstance() {
        return InstanceHolder.instance;
    }

    private final ContextProviderServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private ContextProviderService() {
        this.delegate = ServiceHub.getInstance().getService(ContextProviderServiceProvider.class);
    }

    @Override
    public final Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }

    @Override
    public final Context getAppContext() {
        return delegate != null ? delegate.getAppContext() : null;
    }

    @Override
    public final Application getApp() {
        return delegate != null ? delegate.getApp() : null;
    }

    @Override
    public final Activity getCurrentActivity() {
        return delegate != null ? delegate.getCurrentActivity() : null;
    }

    @Override
    public final FragmentActivity getTopActivity() {
        return delegate != null ? delegate.getTopActivity() : null;
    }
}
