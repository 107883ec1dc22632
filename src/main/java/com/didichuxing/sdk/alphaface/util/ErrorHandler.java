/*
 * Callback interface that takes each error the SDK reports, as a Throwable.
 */
package com.didichuxing.sdk.alphaface.util;

/**
 * Receives the errors the SDK reports (see AlphaFaceSdk.reportError).
 */
public interface ErrorHandler {
    void handleError(Throwable e);
}
