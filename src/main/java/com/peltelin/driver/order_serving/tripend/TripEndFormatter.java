/*
 * Turns trip-end order data into display text and simple step decisions, preferring text sent with
 * the data and falling back to localized string resources.
 */
package com.peltelin.driver.order_serving.tripend;

import android.content.Context;

import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrder;
import com.peltelin.driver.util.StringUtils;

public class TripEndFormatter {
    /**
     * A non-empty titleText always wins; otherwise type picks the title resource, e.g. empty text
     * with TYPE_CANCELED gives the canceled title, and an unknown type gives null.
     */
    public String getTitle(Context context, String titleText, @TripEndType int type) {
        if (!StringUtils.isEmpty(titleText)) {
            return titleText;
        }
        switch (type) {
            case TripEndType.TYPE_END:
                return context.getString(R.string.title_trip_end);
            case TripEndType.TYPE_CANCELED:
                return context.getString(R.string.title_trip_canceled);
            case TripEndType.TYPE_DETAIL:
                return context.getString(R.string.title_trip_detail);
            default:
                return null;
        }
    }

    public String getPayText(TripEndOrder order) {
        if (!StringUtils.isEmpty(order.payTypeTxt)) {
            return order.payTypeTxt;
        }
        Context context = DriverApplication.getContext();
        // An isPay of 0 shows the waiting-for-payment text and any other value shows the paid
        // text; the application context is used, so no caller context is needed.
        return order.isPay == 0 ? context.getString(R.string.trip_end_order_wait_pay) : context.getString(R.string.trip_end_order_pay);
    }

    public int resolveStatus(int currentStatus, TripEndOrder order) {
        // Order statuses 7, 11 and 12 force TYPE_CANCELED and any other keeps currentStatus, e.g.
        // status 11 with TYPE_END gives TYPE_CANCELED, status 5 keeps TYPE_END.
        return (7 == order.status || 11 == order.status || 12 == order.status) ? TripEndType.TYPE_CANCELED : currentStatus;
    }

    /**
     * Both step checks treat only step 1 as a match.
     */
    public boolean isDetailStep(int step) {
        return step == 1;
    }

    public boolean isPaymentStep(int step) {
        return step == 1;
    }
}
