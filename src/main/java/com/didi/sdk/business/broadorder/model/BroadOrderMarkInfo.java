package com.didi.sdk.business.broadorder.model;

/** The mark (badge image) an order card shows. */
public class BroadOrderMarkInfo {
    public String markImageUrl;
}
