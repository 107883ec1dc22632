/*
 * Starts face checks by passing the parameters and callback to the FaceVerifyServiceProvider
 * registered in ServiceHub, which is read when the shared instance is first built.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service running face checks.
 */
public final class FaceVerifyService implements FaceVerifyServiceProvider {

    private static final class InstanceHolder {
        static final FaceVerifyService instance = new FaceVerifyService();
    }

    public static final FaceVerifyService getInstance() {
        return InstanceHolder.instance;
    }

    private final FaceVerifyServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private FaceVerifyService() {
        this.delegate = ServiceHub.getInstance().getService(FaceVerifyServiceProvider.class);
    }

    @Override
    public final void verify(FaceVerifyParams params, FaceVerifyCallback callback) {
        // With no provider the callback is never called, so code waiting on the result gets
        // nothing, not even a failure.
        if (delegate != null) {
            delegate.verify(params, callback);
        }
    }
}
