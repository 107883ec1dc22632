/*
 * Singleton front for the driver's position, city and location-switch state. It forwards each call
 * to the LocationServiceProvider obtained from ServiceHub when the instance is first used. When no
 * provider was found, callers get null positions and city values, and a toggle state of 0.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service giving the driver's location and city.
 */
public final class LocationService implements LocationServiceProvider {

    private static final class InstanceHolder {
        static final LocationService instance = new LocationService();
    }

    public static final LocationService getInstance() {
        return InstanceHolder.instance;
    }

    private final LocationServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private LocationService() {
        this.delegate = ServiceHub.getInstance().getService(LocationServiceProvider.class);
    }

    @Override
    public final DriverLocation getLastLocation() {
        return delegate != null ? delegate.getLastLocation() : null;
    }

    @Override
    public final String getCityId() {
        return delegate != null ? delegate.getCityId() : null;
    }

    @Override
    public final String getCityName() {
        return delegate != null ? delegate.getCityName() : null;
    }

    /**
     * The fallback 0 is also the network-only value of ToggleErrorType, so callers cannot tell a
     * missing provider from that state.
     */
    @Override
    public final int getToggleState() {
        return delegate != null ? delegate.getToggleState() : 0;
    }

    /**
     * Without a provider the listener is silently dropped and never called; removeLocationListener
     * then has nothing to undo.
     */
    @Override
    public final void addLocationListener(LocationListener listener) {
        if (delegate != null) {
            delegate.addLocationListener(listener);
        }
    }

    @Override
    public final void removeLocationListener(LocationListener listener) {
        if (delegate != null) {
            delegate.removeLocationListener(listener);
        }
    }

    /**
     * The frequency is passed through without any check.
     */
    @Override
    public final void setLocateFrequency(long frequency) {
        if (delegate != null) {
            delegate.setLocateFrequency(frequency);
        }
    }
}
