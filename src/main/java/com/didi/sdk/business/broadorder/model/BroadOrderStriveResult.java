package com.didi.sdk.business.broadorder.model;

/** The backend's answer to a grab, or a strive result push. */
public class BroadOrderStriveResult {
    public String oid;
    public int errno;
    public String reason;
    /** 1: a top-speed strive, served at once. */
    public int striveType;

    public BroadOrderStriveResult(String oid, int errno, String reason, int striveType) {
        this.oid = oid;
        this.errno = errno;
        this.reason = reason;
        this.striveType = striveType;
    }

    /** A strive-succeed push: the order is this driver's. */
    public static BroadOrderStriveResult parseSucceed(org.json.JSONObject json) {
        return parse(json, com.didi.sdk.business.broadorder.BroadOrderConfig.BroadOrderErrorCode.ERROR_NONE);
    }

    /** A strive-failed push: another driver got the order. */
    public static BroadOrderStriveResult parseFailed(org.json.JSONObject json) {
        return parse(json, com.didi.sdk.business.broadorder.BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_TAKEN);
    }

    private static BroadOrderStriveResult parse(org.json.JSONObject json, int errno) {
        String oid = json.optString("oid", "");
        if (oid.isEmpty()) {
            return null;
        }
        return new BroadOrderStriveResult(oid, errno, json.optString("reason", ""), json.optInt("strive_type", 0));
    }

    @Override
    public String toString() {
        return "BroadOrderStriveResult{oid=" + oid + ", errno=" + errno + ", striveType=" + striveType + "}";
    }

    public String getOrderID() {
        return oid;
    }

    public String getReason() {
        return reason;
    }

    public StriveOrderResultCode getStriveOrderResultCode() {
        return StriveOrderResultCode.of(errno);
    }
}
