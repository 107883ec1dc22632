package com.didi.sdk.business.broadorder;

/** What the cache tells its owner. */
public interface BroadOrderCacheCallback {
    /** A strive success was accepted for the current order. */
    void onStriveSucceed();
}
