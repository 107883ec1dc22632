/*
 * A plain Serializable answer object. MonthPayParams keeps the finance SDK's order as a Gson tree
 * and turns it back into JSON text for that SDK.
 */
package com.kf.universal.pay.sdk.method.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * The prepay answer of the billing server for the chosen channel; month pay carries its own
 * parameters.
 */
public class PrepayInfo implements Serializable {
    public int errNo;
    public String errMsg;
    public int channelId;
    public String outTradeId;
    public MonthPayParams monthPayParams;

    /** The finance SDK's order: orderId, bizInfo, actualAmount, contractInfo. */
    public static class MonthPayParams implements Serializable {
        public JsonObject params;

        /**
         * Null params give null, not text, and a new Gson is made on each call.
         */
        public String toJson() {
            return params == null ? null : new Gson().toJson(params);
        }
    }
}
