package com.didi.sdk.business.broadorder;

/**
 * A broadcast order. Holds the local broadcast sent when the driver won a broadcast order.
 */
public class BroadOrder {

    /** Local broadcast: the driver won the order it strove for. */
    public static final String ACTION_STRIVE_SUCCESS = "action_broad_order_strive_success";
}
