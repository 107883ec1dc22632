/*
 * Gson model of the served order, which OrderCache holds and which is exposed through OrderI. It
 * is Serializable, nested types included, so it can travel in Intents and Bundles. Its status
 * drives both the bottom bar and the charge state.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.serving.model.OrderI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The order being served, as the backend's order detail gives it. Status: 1 going to the
 * passenger, 2 arrived (waiting for the passenger), 4 on the trip (charging), 5 and up ended.
 */
public class NOrderInfo implements OrderI, Serializable {

    /**
     * OrderCache.clear compares against this id.
     */
    @SerializedName("oid")
    public String mOrderId;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("from_name")
    public String mFromAddr;
    @SerializedName("to_name")
    public String mToAddr;
    @SerializedName("passenger_phone")
    public String mPassengerPhone;
    @SerializedName("price_type_text")
    public String priceTypeText;
    @SerializedName("tag_info")
    public TagInfo tagInfo;
    @SerializedName("cancel_info")
    public CancelOrderInfo cancelOrderInfo;
    @SerializedName("im_control_info")
    public IMServiceProvider.ContactBtnControlInfo imControlInfo;

    public static class TagInfo implements Serializable {
        public String icon;
        public String text;
        /**
         * Seconds since the epoch, as PassengerInfoView multiplies it by 1000; zero or less means
         * the tag does not expire.
         */
        @SerializedName("expire_time")
        public long expireTime;
    }

    public static class CancelOrderInfo implements Serializable {
        @SerializedName("cancel_button_text")
        public String mCancelButtonText;
        @SerializedName("cancel_button_url")
        public String mCancelButtonUrl;
        @SerializedName("cancel_enable_count")
        public int mCancelEnableCount;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public int getOrderStatus() {
        return mStatus;
    }

    /** The bottom bar and the passenger panel follow the order's status. */
    public int getBottomBarStatus() {
        return mStatus;
    }

    /** On the trip: the meter runs. */
    public boolean isChargeable() {
        // Only status 4 counts; status 1, 2, and 5 and up are not chargeable.
        return mStatus == 4;
    }
}
