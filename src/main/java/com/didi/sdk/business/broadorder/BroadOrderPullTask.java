package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;

/**
 * The requests of one order after its push: completes an id-only push from the cache or by a
 * pull ({@link #pull}), and refuses it ({@link #refuseOrder}).
 */
public class BroadOrderPullTask {

    public interface RefuseCallback {
        void onRefuseResult(BroadOrderRefuseResponse response, boolean succeed);
    }

    /** Posts a refuse answer into the cache. */
    public static class CacheRefuseCallback implements RefuseCallback {
        private final BroadOrderCache cache;

        public CacheRefuseCallback(BroadOrderCache cache) {
            this.cache = cache;
        }

        @Override
        public void onRefuseResult(BroadOrderRefuseResponse response, boolean succeed) {
            if (succeed) {
                cache.postRefuseSucceed(response);
            } else {
                cache.postRefuseFailed(response);
            }
        }
    }

    /** Read by {@link OrderLoadTask}. */
    BroadOrderCache cache;
    BroadOrder order;
    volatile BroadOrder loadedOrder;

    private BroadOrderPuller puller;
    private Object refuseCall;

    public BroadOrderPullTask() {
    }

    BroadOrderPullTask(BroadOrderCache cache) {
        this.cache = cache;
    }

    /**
     * Runs off the main thread: an order of the same id already cached is handed on at once,
     * else the order is pulled.
     */
    void pull(BroadOrder order, BroadOrderPuller.PullerListener listener) {
        stop();
        this.order = order;
        this.loadedOrder = null;
        new OrderLoadTask(this).run();
        if (loadedOrder != null) {
            listener.onSucceed(null, loadedOrder);
            return;
        }
        puller = new BroadOrderPuller(order, listener);
        puller.start();
    }

    /** Stops the pull in flight. */
    public void stop() {
        if (puller != null) {
            puller.stop();
            puller = null;
        }
    }

    public void refuseOrder(BroadOrder order, boolean active, RefuseCallback callback) {
        final String oid = order.mOid;
        refuseCall = BroadOrderRequest.cancelOrder(order, active, new NetCallback<BaseNetResponse>() {
            @Override
            public void onSuccess(String tag, BaseNetResponse response) {
                callback.onRefuseResult(new BroadOrderRefuseResponse(oid, response.errno), true);
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                Logger.getInstance().info("BroadOrderPullTask -> refuse failed " + response);
                callback.onRefuseResult(new BroadOrderRefuseResponse(oid, response.errno), false);
            }
        });
    }

    /** Drops the refuse in flight. */
    public void cancel() {
        NetClient.getInstance().cancel(refuseCall);
        refuseCall = null;
    }
}
