/*
 * Runnable that loads the cached version of its owner's order through OrderCacheHelper into the
 * owner's loadedOrder field, and does nothing when the owner has no cache.
 */
package com.didi.sdk.business.broadorder;

class OrderLoadTask implements Runnable {
    final BroadOrderPullTask owner;

    OrderLoadTask(BroadOrderPullTask o) {
        owner = o;
    }

    @Override
    public void run() {
        if (owner.cache != null) {
            owner.loadedOrder = com.didi.sdk.business.broadorder.cache.OrderCacheHelper.loadCachedOrder(owner.cache, owner.order);
        }
    }
}
