package com.didi.sdk.business.api;

/**
 * Provider interface of {@link WsgEnvService}.
 */
public interface WsgEnvServiceProvider {

    /**
     * The security SDK's environment data for a page at that url.
     */
    String getWsgEnv(String url);
}
