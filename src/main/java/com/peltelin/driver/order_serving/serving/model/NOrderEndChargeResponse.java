package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The end-of-trip answer: the order's status after it and its bill (total and fee items).
 */
public class NOrderEndChargeResponse extends BaseNetResponse {

    @SerializedName("data")
    public EndChargeData mData;

    public static class EndChargeData implements Serializable {
        public int status;
        public String total_fee;
        public List<OrderFeeInfo> bill_info;
    }

    public static class OrderFeeInfo implements Serializable {
        public String fee_name;
        public String fee_value;
    }
}
