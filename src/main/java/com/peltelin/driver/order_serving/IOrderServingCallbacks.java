/*
 * Groups the callback interfaces of serving-step requests; ITripEndCallback receives the
 * end-of-trip request's response on success or failure.
 */
package com.peltelin.driver.order_serving;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * Callbacks of the serving steps' requests.
 */
public interface IOrderServingCallbacks {

    /** The end-of-trip request's answer. */
    interface ITripEndCallback {
        void onSuccess(BaseNetResponse response);

        void onFailure(BaseNetResponse response);
    }
}
