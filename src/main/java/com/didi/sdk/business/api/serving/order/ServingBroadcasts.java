/*
 * Collects the string keys and action names used for order broadcasts, grouped into extra keys and
 * actions.
 */
package com.didi.sdk.business.api.serving.order;

public interface ServingBroadcasts {

    interface OrderBroadcastKeys {
        /**
         * Senders and receivers match these literally, so editing a value breaks lookups on
         * whichever side still uses the old string.
         */
        interface OrderExtraKeys {
            String KEY_BUSINESS_ID = "order_business_id";
            String KEY_ORDER_ID = "params_oid";
            String KEY_PASSENGER_ID = "order_passenger_id";
            String KEY_TRAVEL_ID = "params_travel_id";
            String KEY_IM_PRODUCT_ID = "im_product_id";
            String KEY_PAY_STATUS = "params_pay_status";
            String KEY_ORDER_STATE = "o_state";
            String KEY_IS_PRE_FINISHED = "isOrderPreFinished";
            String KEY_DATA = "params_data";
        }

        /**
         * Most values are lowercase action_ strings, but the payment request value is uppercase,
         * and Java string comparison is case-sensitive.
         */
        interface OrderActions {
            String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";

            String ACTION_PAYMENT_REQUEST = "ACTION_GET_PAYMENT";

            String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";

            String ACTION_CANCELED_BY_PASSENGER = "action_order_cancel_by_passenger";

            String ACTION_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";

            String ACTION_FINISH_SUCCESS = "action_order_finish_success";

            String ACTION_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished";
        }
    }
}
