/*
 * Reads a destination change out of a broadcast intent, returning null rather than throwing for
 * anything it cannot read.
 */
package com.peltelin.driver.order_serving.modifydestination;

import android.content.Intent;

import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;

/**
 * Reads the destination change a broadcast carries (JSON under {@code params_data}).
 */
public final class ModifyDestinationHelper {

    public static final String ACTION_MODIFIED_BY_PASSENGER = "action_destination_modified_by_passenger";

    private ModifyDestinationHelper() {
    }

    public static ModifyDestinationResultModel parseFromIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_DATA);
        // A missing intent, a missing extra or an empty string all return null before Gson is
        // called.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ModifyDestinationResultModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
