/*
 * Presents an accepted order to the serving SDK as a ServingOrderService built from the accept
 * answer's JSON. The constructor reads status, business id, service type, rating and the start and
 * end places once. After that the provider flips started, and that flag alone drives the waiting,
 * in-service and service-state answers. Every other query returns a fixed value.
 */
package com.peltelin.driver.order_serving.provider;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.serving.order.ServingOrderService;
import com.google.gson.JsonObject;

/**
 * The order this driver accepted, as the backend's accept answer gives it; what the answer does
 * not say reads as its default.
 */
public class AcceptedOrder implements ServingOrderService {

    private final String oid;
    private final int status;
    private final int businessId;
    private final int serviceType;
    private final boolean rated;
    private final MapServiceProvider.Poi startPoi;
    private final MapServiceProvider.Poi endPoi;
    /**
     * Written by the provider, possibly from a network callback, and read by the getters; volatile
     * makes the latest write visible to them. False means accepted but not yet being served.
     */
    volatile boolean started;

    /**
     * A null data object is allowed and yields zeros and null places; this is how an order is
     * built when only its id is known.
     */
    AcceptedOrder(String oid, JsonObject data) {
        this.oid = oid;
        this.status = intOf(data, "status");
        this.businessId = intOf(data, "business_id");
        this.serviceType = intOf(data, "service_type");
        // Only the value 1 counts as rated; 0, a missing key or any other number, such as 2, reads
        // as not rated.
        this.rated = intOf(data, "is_rated") == 1;
        this.startPoi = poiOf(data, "from");
        this.endPoi = poiOf(data, "to");
    }

    /** The place of {@code <prefix>_lat}/{@code <prefix>_lng} named {@code <prefix>_name}; null without coordinates. */
    private static MapServiceProvider.Poi poiOf(JsonObject data, String prefix) {
        // Both coordinates are required: with from_lat present but no from_lng, the place is null.
        // For the prefix "to", the keys read are to_lat, to_lng and to_name.
        if (data == null || !data.has(prefix + "_lat") || !data.has(prefix + "_lng")) {
            return null;
        }
        // A missing name becomes an empty string, never null.
        String name = data.has(prefix + "_name") ? data.get(prefix + "_name").getAsString() : "";
        MapServiceProvider.Poi poi = new MapServiceProvider.Poi(data.get(prefix + "_lat").getAsDouble(), data.get(prefix + "_lng").getAsDouble(), name, null);
        poi.name = name;
        return poi;
    }

    private static int intOf(JsonObject data, String name) {
        // A missing key or null data reads as 0, so status, business id and service type default
        // to 0.
        return data != null && data.has(name) ? data.get(name).getAsInt() : 0;
    }

    @Override public String getOrderId() { return oid; }
    @Override public int getBizType() { return businessId; }
    @Override public String getServingInfo() { return ""; }
    /**
     * Delegates to getServiceState, so both answers switch together when started changes.
     */
    @Override public int getServingState() { return getServiceState(); }
    @Override public ServingTimer getCountdown() { return null; }
    @Override public int getServiceType() { return serviceType; }
    @Override public int getServingMode() { return 0; }
    @Override public int getOrderStatus() { return status; }
    @Override public int getBusinessId() { return businessId; }
    /**
     * The negation of started, while isOrderInService returns started itself, so exactly one of
     * the two is true at any time.
     */
    @Override public boolean isWaitingForDriver() { return !started; }
    @Override public int getServiceState() { return started ? STATUS_ACTIVE : STATUS_DISABLED; }
    @Override public boolean isAvailable() { return true; }
    @Override public boolean isPoolOrder() { return false; }
    @Override public boolean isOrderFinished() { return false; }
    @Override public boolean isPreFinished() { return false; }
    @Override public boolean isNavigating() { return false; }
    @Override public MapServiceProvider.Poi getStartPoi() { return startPoi; }
    @Override public MapServiceProvider.Poi getEndPoi() { return endPoi; }
    @Override public boolean isCarpoolOrder() { return false; }
    @Override public boolean isChargeable() { return false; }
    @Override public boolean isDriverOnline() { return true; }
    @Override public boolean isPriceConfirmed() { return false; }
    @Override public boolean isPayRequired() { return false; }
    @Override public boolean isDriverArrived() { return false; }
    @Override public boolean isRated() { return rated; }
    @Override public boolean isRefundable() { return false; }
    @Override public boolean isOrderInService() { return started; }
    @Override public boolean isRouteChanged() { return false; }
    @Override public boolean isOrderCanceled() { return false; }
}
