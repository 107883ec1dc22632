/*
 * One tick of the order-state poll: it schedules the next tick on the poller's handler, then sends
 * ACTION_QUERY_ORDER_STATE through the app's local broadcast manager.
 */
package com.peltelin.driver.order_serving.serving.polling;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ConfigService;

class PollingBroadcastTask implements Runnable {
	final OrderStatusPoller poller;

	PollingBroadcastTask(OrderStatusPoller p) {
		poller = p;
	}

	@Override
	public void run() {
		// Read from config on each tick, so a changed interval applies from the next post.
		long interval = ConfigService.getInstance().getOrderConfig().getPollInterval();
		// Reposting before the broadcast keeps the chain going even if sending throws; stop()
		// clears this pending post.
		poller.handler.postDelayed(poller.pollRunnable, interval);
		LocalBroadcastManager.getInstance(com.peltelin.driver.app.DriverApplication.getContext())
				.sendBroadcast(new Intent(OrderStatusPoller.ACTION_QUERY_ORDER_STATE));
	}
}
