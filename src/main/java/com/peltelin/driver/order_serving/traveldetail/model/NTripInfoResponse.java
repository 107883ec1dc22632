/*
 * Gson model whose data field holds the trip as the trip-end page's TripEndOrder.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrder;

/**
 * The trip-info answer ({@code dOrderTripInfo}).
 */
public class NTripInfoResponse extends BaseNetResponse {
    public TripEndOrder data;
}
