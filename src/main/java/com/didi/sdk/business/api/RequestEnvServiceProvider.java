/*
 * Supplies the addresses requests are built from, split between the driver API (base URL and host)
 * and the push link (host and port).
 */
package com.didi.sdk.business.api;

/**
 * Provider of the request environment: the driver API base URL, the default API host and the push
 * address the app talks to.
 */
public interface RequestEnvServiceProvider {

    /**
     * Base URL of the driver API, ending with a slash.
     */
    String getBaseUrl();

    String getApiV1DriverUrl();

    /**
     * Host name of the API, without scheme.
     */
    String getDefaultHost();

    /**
     * Host of the push link.
     */
    String getHost();

    /**
     * Port of the push link.
     */
    int getPort();

    String getSourceType();
}
