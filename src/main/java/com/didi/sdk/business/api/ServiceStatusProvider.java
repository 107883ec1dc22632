/*
 * Holds only the callback that reports an order's service state as an int code.
 */
package com.didi.sdk.business.api;

/**
 * State of an order's service: the types its users share.
 */
public interface ServiceStatusProvider {

    interface ServiceStatusCallback {
        int getServiceState();
    }
}
