package com.didi.sdk.business.broadorder.model;

/** The order-cancelled push. */
public class BroadOrderResultCancelled {
    public final String mOrderId;

    public BroadOrderResultCancelled(String orderId) {
        this.mOrderId = orderId;
    }

    public static BroadOrderResultCancelled parse(org.json.JSONObject json) {
        String oid = json.optString("oid", "");
        return oid.isEmpty() ? null : new BroadOrderResultCancelled(oid);
    }

    @Override
    public String toString() {
        return "BroadOrderResultCancelled{oid=" + mOrderId + "}";
    }
}
