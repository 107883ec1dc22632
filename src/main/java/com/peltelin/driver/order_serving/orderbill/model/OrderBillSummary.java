/*
 * Wraps an end-of-charge response together with the order found for the given id when the summary
 * is built, and derives a total fee from the response's bill data. When no order is held, the id
 * getter returns an empty string instead of failing.
 */
package com.peltelin.driver.order_serving.orderbill.model;

import com.peltelin.driver.order_serving.OrderManager;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.util.FeeUtils;

public class OrderBillSummary {
    private NOrderEndChargeResponse response;
    private NOrderInfo orderInfo;

    public OrderBillSummary(NOrderEndChargeResponse response, String orderId) {
        this.response = response;
        this.orderInfo = OrderManager.getOrderById(orderId);
    }

    public NOrderEndChargeResponse getResponse() {
        return response;
    }

    public NOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getOrderId() {
        if (orderInfo == null) {
            return "";
        }
        return orderInfo.mOrderId;
    }

    /**
     * Starts from the parsed total_fee and adds each non-null bill entry's parsed fee_value
     * through FeeUtils, so a total of 10 with entries of 2 and 3 gives 15. If the response, its
     * data or the bill list is missing, the result is 0.0 even when total_fee is set.
     */
    public double getTotalFee() {
        if (response == null || response.mData == null || response.mData.bill_info == null) {
            return 0.0;
        }
        double total = FeeUtils.parseFee(response.mData.total_fee);
        for (NOrderEndChargeResponse.OrderFeeInfo feeInfo: response.mData.bill_info) {
            if (feeInfo != null) {
                total = FeeUtils.addFee(total, FeeUtils.parseFee(feeInfo.fee_value));
            }
        }
        return total;
    }
}
