/*
 * Recovers a lost strive answer synchronously. It sends the order id and request id to the status
 * path, then parks the calling thread on a one-count latch that the network callback releases. The
 * callback writes the outcome into a one-slot array, which is the only state the two threads
 * share. The caller reads that slot once the latch opens or the wait runs out, so a network error,
 * a timeout or an interrupt all end in null.
 */
package com.didi.sdk.business.broadorder.status;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Asks the backend how the strive of an order sent under a request id ended, for a strive whose
 * own answer was lost. The answer's errno is the strive's (0: won). Blocks until the answer is in
 * (at most {@link #WAIT_SECONDS}): call it off the main thread.
 */
public final class StriveStatusQuery {

    public static final String PATH = "dQueryStriveStatus/index";

    private static final long WAIT_SECONDS = 10;

    private StriveStatusQuery() {
    }

    /** The strive's result, or null when the status could not be had either. */
    public static BroadOrderStriveResult queryStriveStatus(BroadOrder order, String requestId) {
        // Opened by whichever callback runs first; counting down before await returns also makes
        // the callback's write to the slot visible to the waiting thread.
        final CountDownLatch answered = new CountDownLatch(1);
        // A one-element array because the anonymous callback can only capture effectively final
        // locals but still has to hand a value back.
        final BroadOrderStriveResult[] result = new BroadOrderStriveResult[1];
        // Callbacks are delivered on a worker thread rather than the waiting one, so the latch can
        // be counted down while this thread blocks in await.
        NetRequest request = new NetRequest.Builder()
                .path(PATH)
                .param("oid", order.mOid)
                .param("request_id", requestId)
                .callbackThread(ThreadType.WORKER)
                .build();
        NetClient.getInstance().send(request, new NetCallback<BaseNetResponse>() {
            @Override
            public void onSuccess(String tag, BaseNetResponse response) {
                // Any successful answer counts as errno 0, a won strive, and keeps the server's
                // message.
                result[0] = new BroadOrderStriveResult(order.mOid, 0, response.errmsg, 0);
                answered.countDown();
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                // A network error leaves the slot null, meaning the status is still unknown; any
                // other errno, such as a lost strive's, becomes the result as it came.
                if (response.errno != CommonRequestCallback.ERRNO_NETWORK) {
                    result[0] = new BroadOrderStriveResult(order.mOid, response.errno, response.errmsg, 0);
                }
                answered.countDown();
            }
        });
        try {
            // The boolean result is not checked: after 10 seconds the slot is returned as it
            // stands, and a callback that writes after that is never seen.
            answered.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller, then falls through to return whatever
            // the slot holds at that moment, usually null.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}
