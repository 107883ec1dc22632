/*
 * Sends one order-status query: run builds a request to the status path with the order id as oid
 * plus the host's shared params, and hands it with the callback to the shared net client.
 */
package com.peltelin.driver.order_serving.serving.orderquery;

class OrderStatusQueryTask implements Runnable {
	final OrderStatusOwner host;
	final String orderId;
	final com.didi.sdk.foundation.net.NetCallback callback;

	OrderStatusQueryTask(OrderStatusOwner owner, String id, com.didi.sdk.foundation.net.NetCallback cb) {
		host = owner;
		orderId = id;
		callback = cb;
	}

	@Override
	public void run() {
		// host.requestParams is read when run executes, not when the task is built.
		com.didi.sdk.foundation.net.NetRequest req = new com.didi.sdk.foundation.net.NetRequest.Builder()
				.path("dCheckOrderStatus/index")
				.param("oid", orderId)
				.addParams(host.requestParams)
				.build();
		com.didi.sdk.foundation.net.NetClient.getInstance().send(req, callback);
	}
}
