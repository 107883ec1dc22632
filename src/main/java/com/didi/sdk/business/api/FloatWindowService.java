/*
 * Forwards floating-window calls to the FloatWindowServiceProvider that ServiceLocator loads once,
 * when the shared instance is first built.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * The floating window and its overlay permission, from the registered
 * {@link FloatWindowServiceProvider}.
 */
public final class FloatWindowService implements FloatWindowServiceProvider {

    private static final class InstanceHolder {
        static final FloatWindowService instance = new FloatWindowService();
    }

    public static final FloatWindowService getInstance() {
        return InstanceHolder.instance;
    }

    private final FloatWindowServiceProvider delegate;

    private FloatWindowService() {
        // Uses ServiceLocator rather than ServiceHub; the null checks below cover the case where
        // get() returns no provider.
        this.delegate = ServiceLocator.load(FloatWindowServiceProvider.class).get();
    }

    @Override
    public final boolean hasPermission() {
        // Reports no permission when there is no provider, and openPermissionSettings then does
        // nothing either.
        return delegate != null && delegate.hasPermission();
    }

    @Override
    public final void hideFloatWindow() {
        if (delegate != null) {
            delegate.hideFloatWindow();
        }
    }

    @Override
    public final void openPermissionSettings(Context context) {
        if (delegate != null) {
            delegate.openPermissionSettings(context);
        }
    }
}
