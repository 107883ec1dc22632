package com.didi.sdk.business.broadorder.model;

/** The backend's answer to an order pull. */
public class BroadOrderPullResponse {
    public BroadOrder mBroadOrder;
    public int mEndOffScene;
    public String mInterceptPageInfo;
}
