/*
 * Also the failure value handed to callbacks. CommonRequestCallback builds it for network, parse
 * and HTTP errors, and parses reply bodies into it or its subtypes.
 */
package com.didi.sdk.foundation.net;

import java.io.Serializable;

/**
 * The envelope every driver API reply carries: errno 0 means success, any other value a failure
 * described by errmsg. Replies with a payload extend it with their own data field.
 */
public class BaseNetResponse implements Serializable {

    public int errno;

    public String errmsg;

    public BaseNetResponse() {
    }

    public BaseNetResponse(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        // Names the runtime class, so a subtype prints under its own name.
        return getClass().getSimpleName() + "{errno=" + errno + ", errmsg=" + errmsg + "}";
    }
}
