/*
 * Holds the single served order in a volatile field and the fee push data in a concurrent map
 * keyed by order id, shared through one eager singleton. setOrder replaces the order, clear drops
 * it together with its fee data, and getCurrentOrder wraps a snapshot for the serving service.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import com.didi.sdk.business.api.serving.OrderServingServiceProvider;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one store of the order being served (OrderManager and the serving service read it), and of
 * the realtime fee data the fee pushes bring, by order id.
 */
public class OrderCache implements OrderServingServiceProvider.OrderCache {

    private static final OrderCache INSTANCE = new OrderCache();

    public static OrderCache getInstance() {
        return INSTANCE;
    }

    private volatile NOrderInfo order;
    private final Map<String, String> plutusData = new ConcurrentHashMap<>();

    private OrderCache() {
    }

    @Override
    public NOrderInfo getOrder() {
        return order;
    }

    public void setOrder(NOrderInfo order) {
        this.order = order;
    }

    /** Drops the order of that id (any for null); true when one was dropped. */
    public boolean clear(String oid) {
        // Read once into a local so the check and the removal below use the same order. For
        // example, with order A served, clear(B) returns false and keeps A, while clear(null)
        // drops A and its fee data.
        NOrderInfo current = order;
        if (current == null || (oid != null && !oid.equals(current.mOrderId))) {
            return false;
        }
        order = null;
        plutusData.remove(current.mOrderId);
        return true;
    }

    /** Keeps the fee data of an order's realtime fee push. */
    public void put(String oid, String data) {
        if (oid != null) {
            // ConcurrentHashMap takes no null values, so null data is kept as an empty string;
            // null ids are ignored.
            plutusData.put(oid, data == null ? "" : data);
        }
    }

    public String getPlutusData(String oid) {
        // Guards the null key, which ConcurrentHashMap.get would reject.
        return oid == null ? null : plutusData.get(oid);
    }

    @Override
    public OrderServingServiceProvider.CurrentOrder getCurrentOrder() {
        NOrderInfo current = order;
        if (current == null) {
            return null;
        }
        // The wrapper keeps the order it was made with, so it still answers for that order after a
        // later setOrder or clear.
        return new OrderServingServiceProvider.CurrentOrder() {
            @Override
            public boolean isChargeable() {
                return current.isChargeable();
            }

            @Override
            public NOrderInfo getOrder() {
                return current;
            }
        };
    }
}
