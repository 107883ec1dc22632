/*
 * Single-method contract the facade forwards order ids to, annotated with the service library's
 * Keep marker.
 */
package com.didi.sdk.business.api;

/**
 * Records the orders this driver has striven successfully.
 */
@com.didichuxing.foundation.service.annotation.Keep
public interface StriveRecordManagerProvider {

    void markStriveSucceed(String oid);
}
