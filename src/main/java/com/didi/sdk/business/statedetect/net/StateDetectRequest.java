/*
 * Sends the detection request through the shared NetClient: the request carries only PATH, the
 * answer arrives in the callback as a StateDetectResult, and send returns NetClient's return value
 * unchanged.
 */
package com.didi.sdk.business.statedetect.net;

import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;

/**
 * Asks the driver backend to check the driver's state (the path is the backend stand-in's: the
 * code names none).
 */
public class StateDetectRequest {

    public static final String PATH = "dStateDetect/index";

    public Object send(NetCallback<StateDetectResult> callback) {
        return NetClient.getInstance().send(new NetRequest.Builder().path(PATH).build(), callback);
    }
}
