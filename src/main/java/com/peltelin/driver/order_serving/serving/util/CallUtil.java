/*
 * Opens the phone dialer with the passenger number of the order found by id filled in; a singleton
 * with no state.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.Logger;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.OrderManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.util.ApolloLogger;
import com.peltelin.driver.util.StringUtils;

/**
 * Calls the passenger of an order: the dialer opens with the number the order gives.
 */
public class CallUtil {

    private static final CallUtil INSTANCE = new CallUtil();

    public static CallUtil getInstance() {
        return INSTANCE;
    }

    public void call(Activity activity, String oid) {
        NOrderInfo order = OrderManager.getOrderById(oid);
        // A missing activity, an order that is not found or a number StringUtils finds empty all
        // end in a log line and a toast, with no dialer.
        if (activity == null || order == null || StringUtils.isEmpty(order.mPassengerPhone)) {
            Logger.getInstance().info("CallUtil no number for " + oid);
            ApolloLogger.showToast(R.string.driver_sdk_donot_call_tips);
            return;
        }
        // ACTION_DIAL only fills in the number; the driver still starts the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.mPassengerPhone)));
    }
}
