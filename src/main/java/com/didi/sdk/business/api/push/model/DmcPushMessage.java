/*
 * Turns a UnifyReq push into a DMC message by handing its body text to DmcMsg, which parses it for
 * the listener.
 */
package com.didi.sdk.business.api.push.model;

import com.didi.sdk.business.api.push.DmcDiPushListener;
import com.didi.sdk.foundation.protobuf.UnifyReq;

/**
 * A DMC message from a Wire-typed UnifyReq push: its body parsed for the listener.
 */
public class DmcPushMessage<T> extends DmcMsg<T> {

    public DmcPushMessage(UnifyReq req, DmcDiPushListener<T> listener) {
        super(req.body, listener);
    }
}
