package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;

/**
 * Sends the grab of a broadcast order and hands the backend's answer to a {@link GrabCallback}.
 */
public class BroadOrderStore {

    public interface GrabCallback {
        void onGrabResult(BroadOrderStriveResult result);
    }

    /** Posts a grab answer into the cache LiveData its kind belongs to. */
    public static class CacheGrabCallback implements GrabCallback {
        private final BroadOrderCache cache;

        public CacheGrabCallback(BroadOrderCache cache) {
            this.cache = cache;
        }

        @Override
        public void onGrabResult(BroadOrderStriveResult result) {
            switch (result.getStriveOrderResultCode()) {
                case SUCCESS:
                    cache.postStriveSucceed(result);
                    break;
                case CANCELLED:
                    cache.postOrderCanceledFromApi(result);
                    break;
                case STRIVED:
                    cache.postOrderStrived(result);
                    break;
                default:
                    cache.postStriveFailed(result);
                    break;
            }
        }
    }

    private Object call;

    public void grabOrder(BroadOrder order, BroadOrderCheatModel model, boolean grabAgain, GrabCallback callback) {
        final String oid = order.mOid;
        call = BroadOrderRequest.grabOrder(order, model, grabAgain, new NetCallback<BroadOrderRequest.JsonResponse>() {
            @Override
            public void onSuccess(String tag, BroadOrderRequest.JsonResponse response) {
                int striveType = response.data != null && response.data.has("strive_type")
                        ? response.data.get("strive_type").getAsInt() : 0;
                String reason = response.data != null && response.data.has("reason")
                        ? response.data.get("reason").getAsString() : "";
                callback.onGrabResult(new BroadOrderStriveResult(oid, response.errno, reason, striveType));
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                Logger.getInstance().info("BroadOrderStore -> grab failed " + response);
                callback.onGrabResult(new BroadOrderStriveResult(oid, response.errno, response.errmsg, 0));
            }
        });
    }

    /** Drops the grab in flight: its answer is not delivered. */
    public void cancel() {
        NetClient.getInstance().cancel(call);
        call = null;
    }
}
