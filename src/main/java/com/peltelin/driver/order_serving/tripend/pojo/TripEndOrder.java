/*
 * Gson-bound record of one ended trip inside the trip-info answer, with snake_case keys mapped by
 * @SerializedName. TripEndPage, the formatter and both trip-end views read it, and TripEndPayView
 * writes isPay to 1 when a payment broadcast for the order arrives.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The ended trip as the trip-info answer gives it.
 */
public class TripEndOrder implements Serializable {
    public String oid;
    public int status;
    @SerializedName("business_id")
    public int businessId;
    public String title;
    /**
     * Zero means unpaid. TripEndPage then picks the pay view unless the trip resolves as canceled.
     * State.hasPaid counts any non-zero value as paid, while TripEndPayView hosts its pay panel
     * for any value other than 1.
     */
    @SerializedName("is_pay")
    public int isPay;
    @SerializedName("pay_type_txt")
    public String payTypeTxt;
    @SerializedName("dest_remind")
    public String destRemind;
    @SerializedName("total_fee")
    public String totalFee;
    @SerializedName("from_name")
    public String fromName;
    @SerializedName("to_name")
    public String toName;
    @SerializedName("soter_detail")
    public SoterDetail soterDetail;
}
