/*
 * Contract found through ServiceLocator; an implementation stores handled order ids and answers
 * lookups by id.
 */
package com.didi.sdk.business.api;

/**
 * Marks a broadcast order as handled (taken to serving), so it is not shown again.
 */
@com.didichuxing.foundation.service.annotation.Keep
public interface BroadOrderApiProvider {

    void markHandled(String oid);

    boolean isHandled(String oid);
}
