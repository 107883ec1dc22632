/*
 * Relays pause and resume of order dispatch to the DispatchServiceProvider registered in
 * ServiceHub, which is read when the shared instance is first built. With no provider both calls
 * do nothing and report nothing, so a caller cannot tell that a pause was dropped.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service pausing and resuming the dispatch of orders to the driver.
 */
public final class DispatchService implements DispatchServiceProvider {

    private static final class InstanceHolder {
        static final DispatchService instance = new DispatchService();
    }

    public static final DispatchService getInstance() {
        return InstanceHolder.instance;
    }

    private final DispatchServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false or null, or nothing done.
     */
    private DispatchService() {
        this.delegate = ServiceHub.getInstance().getService(DispatchServiceProvider.class);
    }

    @Override
    public final void pause() {
        // Pauses and resumes are neither paired nor counted here.
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public final void resume() {
        if (delegate != null) {
            delegate.resume();
        }
    }
}
