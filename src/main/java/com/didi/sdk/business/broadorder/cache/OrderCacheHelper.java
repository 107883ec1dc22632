package com.didi.sdk.business.broadorder.cache;

import com.didi.sdk.business.broadorder.BroadOrderCache;
import com.didi.sdk.business.broadorder.model.BroadOrder;

/** Finds an order already kept in the cache (shown now, or stored by an earlier process). */
public final class OrderCacheHelper {

    private OrderCacheHelper() {
    }

    /** The cached order of the same oid, not expired; null when there is none. */
    public static BroadOrder loadCachedOrder(BroadOrderCache cache, BroadOrder order) {
        BroadOrder cached = cache.getOrder();
        if (cached == null) {
            cached = cache.loadOrder();
        }
        if (cached != null && cached.mOid.equals(order.mOid) && !cached.isExpired() && !cached.isEmptyOrder()) {
            return cached;
        }
        return null;
    }
}
