package com.didi.sdk.business.broadorder.model;

import androidx.lifecycle.LiveData;

import com.didi.sdk.business.broadorder.BroadOrderCache;

public final class BroadOrderLiveDataUtil {
    private BroadOrderLiveDataUtil() {
    }

    public static LiveData<BroadOrder> getOrderLiveData(BroadOrderCache cache) {
        return cache.getOrderLiveData();
    }
}
