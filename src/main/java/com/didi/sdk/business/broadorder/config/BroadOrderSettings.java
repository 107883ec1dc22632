package com.didi.sdk.business.broadorder.config;

/** Process-wide settings of the broadcast orders. */
public final class BroadOrderSettings {

    /** Filter level set through BroadOrderService.setFilterLevel. */
    public static volatile int filterLevel;

    private BroadOrderSettings() {
    }
}
