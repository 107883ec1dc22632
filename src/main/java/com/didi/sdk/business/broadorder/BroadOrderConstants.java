package com.didi.sdk.business.broadorder;

/**
 * Build and naming constants; DEBUG is a compile-time false, so code guarded by it is removed.
 */
public final class BroadOrderConstants {

    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "1.0";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.broadorder";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 1;

    /**
     * The "hh" prefix and tag share one value; changing one does not change the other.
     */
    public static final String PREFIX_KF = "kf";
    public static final String PREFIX_HH = "hh";
    public static final String TAG_HH = "hh";

    public static final String PULL_TYPE_ARM_ALL = "armAll";
    public static final String HH_ARM_ALL_KEY = "hhArmAll";

    /** Local broadcast: the broadcast orders changed (the home page refreshes). */
    public static final String ACTION_BROAD_ORDER = "action_broad_order";

    /** Local broadcast the home page listens to: a broadcast order was won. */
    public static final String RECEIVER_ACTION = BroadOrder.ACTION_STRIVE_SUCCESS;
}
