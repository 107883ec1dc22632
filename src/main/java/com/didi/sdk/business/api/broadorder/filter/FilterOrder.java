/*
 * A mutable OrderFilter that stores an order status and business id and classifies the status by
 * exact comparison. Both constructors are private, so fromServing is the only factory, and it
 * copies both values from a ServingOrderService at call time. The setters change this same object
 * and return it, so chained calls affect every holder of the reference.
 */
package com.didi.sdk.business.api.broadorder.filter;

import com.didi.sdk.business.api.serving.order.ServingOrderService;

public class FilterOrder implements OrderFilter {

    public int status;
    /**
     * MODE_ZERO is 0, but both constructors that fromServing can reach overwrite it.
     */
    public int businessId = FilterStatus.MODE_ZERO;



    @Override
    public OrderFilter setBusinessId(int businessId) {
        // Returns this same instance, typed as OrderFilter, via withBusinessId; no copy is made.
        return withBusinessId(businessId);
    }

    @Override
    public OrderFilter setStatus(int status) {
        return withStatus(status);
    }

    private FilterOrder() {
    }

    private FilterOrder(int status, int businessId) {
        this.status = status;
        this.businessId = businessId;
    }

    /**
     * A snapshot: later changes in the serving order are not reflected, and a null argument throws
     * NullPointerException.
     */
    public static OrderFilter fromServing(ServingOrderService serving) {
        return new FilterOrder(serving.getOrderStatus(), serving.getBusinessId());
    }

    @Override
    public int getStatus() {
        return status;
    }

    public FilterOrder withStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public int getBusinessId() {
        return businessId;
    }

    public FilterOrder withBusinessId(int businessId) {
        this.businessId = businessId;
        return this;
    }

    @Override
    public boolean isFinished() {
        // Each predicate matches one exact code, so a status such as 3 makes all four return
        // false.
        return status == 2011;
    }

    @Override
    public boolean isPending() {
        return status == 1;
    }

    @Override
    public boolean isAccepted() {
        return status == 2;
    }

    @Override
    public boolean isCancelled() {
        return status == 4;
    }



    @Override
    public String toString() {
        return "FilterOrder{" +
                "mStatus=" + status +
                ", mBusinessId=" + businessId +
                '}';
    }
}
