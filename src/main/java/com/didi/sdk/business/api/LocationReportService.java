/*
 * Singleton that forwards starting the upload listener and uploading stored track points to the
 * LocationReportServiceProvider from ServiceHub. With no provider, both calls do nothing.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service uploading the stored billing points.
 */
public final class LocationReportService implements LocationReportServiceProvider {

    private static final class InstanceHolder {
        static final LocationReportService instance = new LocationReportService();
    }

    public static final LocationReportService getInstance() {
        return InstanceHolder.instance;
    }

    private final LocationReportServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method does
     * nothing.
     */
    private LocationReportService() {
        this.delegate = ServiceHub.getInstance().getService(LocationReportServiceProvider.class);
    }

    @Override
    public final void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    /**
     * Arguments go through unchanged, including a null oid; nothing is returned, so a caller
     * cannot tell whether the upload ran or was skipped.
     */
    @Override
    public final void uploadTracks(int reqType, String oid) {
        if (delegate != null) {
            delegate.uploadTracks(reqType, oid);
        }
    }
}
