package com.peltelin.driver.order_serving.serving.util;

import android.content.Intent;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

final class FragmentUtil$2 implements IOrderServingCallbacks.ITripEndCallback {

	final NOrderInfo val$order;
	final OrderServingActivity val$activity;

	FragmentUtil$2(NOrderInfo order, OrderServingActivity activity){
		this.val$order = order;
		this.val$activity = activity;
	}

	@Override
	public void onSuccess(BaseNetResponse response) {
		// 跳转到行程结束页
		Intent it = new Intent(DriverApplication.getContext(), TripEndActivity.class);
		it.putExtra("params_oid", val$order.mOrderId);
		// Scene value 2 tells the trip-end page how it was entered; callers elsewhere may pass
		// other values.
		it.putExtra("params_scene", 2);
		val$activity.startActivity(it);
	}

	@Override
	public void onFailure(BaseNetResponse response) {
	}
}
