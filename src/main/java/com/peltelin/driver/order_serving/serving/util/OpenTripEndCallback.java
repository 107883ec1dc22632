/*
 * Opens the trip-end page for an order once the end-charge request has succeeded, passing the
 * order id and the entry scene as extras.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPage;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

final class OpenTripEndCallback implements IOrderServingCallbacks.ITripEndCallback {

	final NOrderInfo order;
	final OrderServingActivity activity;

	OpenTripEndCallback(NOrderInfo order, OrderServingActivity activity){
		this.order = order;
		this.activity = activity;
	}

	@Override
	public void onSuccess(BaseNetResponse response) {
		// 跳转到行程结束页
		Intent it = new Intent(DriverApplication.getContext(), TripEndActivity.class);
		// The extra keys are plain strings that TripEndActivity must read under the same names.
		it.putExtra("params_oid", order.mOrderId);
		// The scene tells the trip-end page how it was entered; callers elsewhere may pass
		// other values.
		it.putExtra("params_scene", TripEndPage.SCENE_TRIP_END);
		// Started through the serving activity rather than the application context the intent was
		// built with, so no new-task flag is needed.
		activity.startActivity(it);
	}

	@Override
	public void onFailure(BaseNetResponse response) {
	}
}
