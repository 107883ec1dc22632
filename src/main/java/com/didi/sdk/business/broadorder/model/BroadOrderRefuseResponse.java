package com.didi.sdk.business.broadorder.model;

/** The backend's answer to a refuse. */
public class BroadOrderRefuseResponse {
    public final String oid;
    public final int errno;

    public BroadOrderRefuseResponse(String oid, int errno) {
        this.oid = oid;
        this.errno = errno;
    }
}
