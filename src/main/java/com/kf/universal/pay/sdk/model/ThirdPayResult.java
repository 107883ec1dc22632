/*
 * The three endings a channel reports through PayMethod.deliverResult.
 */
package com.kf.universal.pay.sdk.model;

/**
 * How a channel's pay ended.
 */
public enum ThirdPayResult {
    PAY_SUCCESS, PAY_FAIL, PAY_CANCEL
}
