/*
 * NetClient.address runs every base URL through buildUrl, so a configured base may be a bare host.
 */
package com.didi.sdk.foundation.net;

/**
 * URL helpers of the net module.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Adds "https://" to a host or host/path that has no scheme; other values are returned as they
     * are (null stays null).
     */
    public static String buildUrl(String hostOrUrl) {
        if (hostOrUrl == null || hostOrUrl.isEmpty() || hostOrUrl.contains("://")) {
            return hostOrUrl;
        }
        return "https://" + hostOrUrl;
    }
}
