/*
 * Declares the two calls that stop and restart order dispatch.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link DispatchService}.
 */
public interface DispatchServiceProvider {

    void pause();

    void resume();
}
