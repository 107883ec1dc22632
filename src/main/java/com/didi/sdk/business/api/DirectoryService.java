/*
 * Hands out the log directory and the extra log directory by forwarding to the
 * DirectoryServiceProvider registered in ServiceHub, read when the shared instance is first built.
 * Callers must check for a null directory before writing files, because a provider registered
 * later is never picked up by this instance.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

import java.io.File;

/**
 * Service giving the app's working directories.
 */
public final class DirectoryService implements DirectoryServiceProvider {

    /**
     * Initialised on the first getInstance call, which is also when the lookup runs.
     */
    private static final class InstanceHolder {
        static final DirectoryService instance = new DirectoryService();
    }

    public static final DirectoryService getInstance() {
        return InstanceHolder.instance;
    }

    private final DirectoryServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private DirectoryService() {
        this.delegate = ServiceHub.getInstance().getService(DirectoryServiceProvider.class);
    }

    @Override
    public final File getLogDir() {
        return delegate != null ? delegate.getLogDir() : null;
    }

    @Override
    public final File getExtraLogDir() {
        return delegate != null ? delegate.getExtraLogDir() : null;
    }
}
