/*
 * Singleton that forwards reading and changing the driver's online state, intercept handling and
 * listener registration to the OnlineStateServiceProvider fetched from ServiceHub on first use.
 * Every method checks the delegate first. With none, isOnline reports false and all other calls
 * return without effect.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service giving and changing the driver's online state.
 */
public final class OnlineStateService implements OnlineStateServiceProvider {

    private static final class InstanceHolder {
        static final OnlineStateService instance = new OnlineStateService();
    }

    public static final OnlineStateService getInstance() {
        return InstanceHolder.instance;
    }

    private final OnlineStateServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private OnlineStateService() {
        // Looked up once; since the field is final, a provider registered after the first
        // getInstance call is never used.
        this.delegate = ServiceHub.getInstance().getService(OnlineStateServiceProvider.class);
    }

    /**
     * Returns false both when no provider exists and when the provider reports offline, so false
     * alone does not show which case applies.
     */
    @Override
    public final boolean isOnline() {
        return delegate != null && delegate.isOnline();
    }

    @Override
    public final void goOnline() {
        if (delegate != null) {
            delegate.goOnline();
        }
    }

    @Override
    public final void switchOnlineState() {
        if (delegate != null) {
            delegate.switchOnlineState();
        }
    }

    @Override
    public final void setOnlineState(Params params) {
        if (delegate != null) {
            delegate.setOnlineState(params);
        }
    }

    /**
     * The response is passed through unchanged, including its intercept data and dialog.
     */
    @Override
    public final void setOnlineStatus(SetOnlineStatusResponse response) {
        if (delegate != null) {
            delegate.setOnlineStatus(response);
        }
    }

    @Override
    public final void endOffIntercept(Params request) {
        if (delegate != null) {
            delegate.endOffIntercept(request);
        }
    }

    @Override
    public final void updateState(StateReason reason) {
        if (delegate != null) {
            delegate.updateState(reason);
        }
    }

    @Override
    public final void startOffIntercepted() {
        if (delegate != null) {
            delegate.startOffIntercepted();
        }
    }

    /**
     * A listener added while there is no provider is dropped and never receives state callbacks.
     */
    @Override
    public final void addListener(OnlineStateListener listener) {
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }

    @Override
    public final void removeListener(OnlineStateListener listener) {
        if (delegate != null) {
            delegate.removeListener(listener);
        }
    }
}
