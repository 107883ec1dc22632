/*
 * Gson mapping for the cancel-info reply, which nests the popup text as data, then pop_info, then
 * main_text and sub_text; any level is null when the server omits that key.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCancelInfoResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public CancelInfo data;

    public static class CancelInfo {
        @SerializedName("pop_info")
        public PopInfo popInfo;

        public static class PopInfo implements Serializable {
            @SerializedName("main_text")
            public String mainText;
            @SerializedName("sub_text")
            public String subText;
        }
    }
}
