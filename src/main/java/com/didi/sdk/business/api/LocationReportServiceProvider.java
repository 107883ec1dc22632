package com.didi.sdk.business.api;

/**
 * Provider interface of {@link LocationReportService}: the upload of the billing points (计费点)
 * the track collector stores.
 */
public interface LocationReportServiceProvider {

    /**
     * Listens to the upload actions (HH_ACTION_UPLOAD_COLLECT_INFO / HH_ACTION_UPLOAD_BASIC_COLLECT_INFO).
     */
    void start();

    /**
     * Uploads the stored points of the signed-in driver (one batch) with the request type, for the
     * order oid (null for none); the uploaded points are then dropped.
     */
    void uploadTracks(int reqType, String oid);
}
