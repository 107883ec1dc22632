package com.didi.sdk.business.api;

/**
 * Provider interface of {@link TripServiceManager}.
 */
public interface TripServiceProvider {

    /**
     * Names of the trip pages, for tracking.
     */
    BusinessApiModels.SelectorConfigModel getPageConfig();
}
