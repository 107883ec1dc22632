/*
 * Shows the location overlay at the requested y on the main thread, taking x and the mode from a
 * comparison of the saved and requested y.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.app.Activity;

import com.didi.sdk.business.api.BusinessServices;
import com.didi.sdk.business.api.RecordServiceProvider;

class RecordViewRunnable implements Runnable {
	final LoadLatestLocationTask task;
	final int latestY;
	final int latestX;

	RecordViewRunnable(LoadLatestLocationTask tk, int y, int x) {
		task = tk;
		latestY = y;
		latestX = x;
	}

	@Override
	public void run() {
		int x = task.x;
		int type;
		// Example: requested y 300 and saved y 500 give the saved x with mode -2; a saved y of 300
		// or -1 keeps the requested x with mode -1.
		if (latestY > task.y) {
			x = latestX;
			type = -2;
		}
		else {
			type = -1;
		}

		// y is always the requested one; only x and the mode vary.
		BusinessServices.getInstance().getLocationOverlay().showAt((Activity) task.viewController.context, new RecordServiceProvider.LocationOverlay.OverlayLocation.Builder().setOffsetAndMode(x, task.y, type).useFullScreenRegion().build());
	}
}
