/*
 * Answers questions about the signed-in driver and accepts token, host and listener updates, all
 * by forwarding to the DriverInfoServiceProvider registered in ServiceHub. The questions cover
 * login state, phone, ids, tokens, company, name, car level, city and access state. The delegate
 * is final and set only when the shared instance is built, so it is never re-read afterwards.
 * Without a provider the driver always counts as logged out and every value is null. Token, host
 * and listener updates are then dropped.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service giving the signed-in driver's account values.
 */
public final class DriverInfoService implements DriverInfoServiceProvider {

    private static final class InstanceHolder {
        static final DriverInfoService instance = new DriverInfoService();
    }

    public static final DriverInfoService getInstance() {
        return InstanceHolder.instance;
    }

    private final DriverInfoServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private DriverInfoService() {
        this.delegate = ServiceHub.getInstance().getService(DriverInfoServiceProvider.class);
    }

    @Override
    public final boolean isLogin() {
        // The && short-circuits, so a missing provider yields false without the provider ever
        // being called.
        return delegate != null && delegate.isLogin();
    }

    @Override
    public final String getPhone() {
        return delegate != null ? delegate.getPhone() : null;
    }

    @Override
    public final String getDriverId() {
        return delegate != null ? delegate.getDriverId() : null;
    }

    @Override
    public final String getToken() {
        return delegate != null ? delegate.getToken() : null;
    }

    @Override
    public final String getTicket() {
        return delegate != null ? delegate.getTicket() : null;
    }

    @Override
    public final String getAccessToken() {
        return delegate != null ? delegate.getAccessToken() : null;
    }

    @Override
    public final String getCompanyId() {
        return delegate != null ? delegate.getCompanyId() : null;
    }

    @Override
    public final String getDriverName() {
        return delegate != null ? delegate.getDriverName() : null;
    }

    @Override
    public final String getCarLevel() {
        return delegate != null ? delegate.getCarLevel() : null;
    }

    @Override
    public final String getRegisteredCity() {
        return delegate != null ? delegate.getRegisteredCity() : null;
    }

    @Override
    public final AccessState getAccessState() {
        // A null here can mean there is no provider, so check it before calling isAccessible.
        return delegate != null ? delegate.getAccessState() : null;
    }

    @Override
    public final void setToken(String token) {
        if (delegate != null) {
            // Dropped when there is no provider, so a later getToken still returns null.
            delegate.setToken(token);
        }
    }

    @Override
    public final void updateHost(String host) {
        if (delegate != null) {
            delegate.updateHost(host);
        }
    }

    @Override
    public final void addLoginStateChangedListener(LoginStateChangedListener listener) {
        // Without a provider the listener is never stored anywhere, so it will never hear of any
        // login change.
        if (delegate != null) {
            delegate.addLoginStateChangedListener(listener);
        }
    }

    @Override
    public final void addLoginSuccessListener(LoginSuccessListener listener) {
        if (delegate != null) {
            delegate.addLoginSuccessListener(listener);
        }
    }
}
