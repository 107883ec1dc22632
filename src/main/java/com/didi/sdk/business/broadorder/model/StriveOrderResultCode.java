package com.didi.sdk.business.broadorder.model;

import com.didi.sdk.business.broadorder.BroadOrderConfig;

/** Result of a strive by the backend's errno (BroadOrderConfig.BroadOrderErrorCode). */
public enum StriveOrderResultCode {
    SUCCESS, CANCELLED, STRIVED, FAILED;

    public static StriveOrderResultCode of(int errno) {
        switch (errno) {
            case BroadOrderConfig.BroadOrderErrorCode.ERROR_NONE:
                return SUCCESS;
            case BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_CANCELED:
            case BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_EXPIRED:
                return CANCELLED;
            case BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_TAKEN:
                return STRIVED;
            default:
                return FAILED;
        }
    }
}
