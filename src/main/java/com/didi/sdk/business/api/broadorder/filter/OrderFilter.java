/*
 * Contract for reading and changing an order's status and business id, with status predicates.
 */
package com.didi.sdk.business.api.broadorder.filter;

public interface OrderFilter {

    int getStatus();

    boolean isPending();

    boolean isFinished();

    boolean isAccepted();

    boolean isCancelled();

    int getBusinessId();

    OrderFilter setBusinessId(int businessId);

    OrderFilter setStatus(int status);
}
