/*
 * Runs off the main thread: reads the last saved overlay position from the fullRecordModule
 * preferences, each coordinate defaulting to -1 when unsaved, then posts RecordViewRunnable to the
 * main looper with it.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.os.Handler;
import android.os.Looper;

import com.peltelin.driver.util.PrefsUtil;

class LoadLatestLocationTask implements Runnable {
	final BaseViewController viewController;
	final int x;
	final int y;

	LoadLatestLocationTask(BaseViewController vc, int _x, int _y) {
		viewController = vc;
		x = _x;
		y = _y;
	}

	@Override
	public void run() {
		PrefsUtil.Prefs prefs = PrefsUtil.Prefs.getPrefs("fullRecordModule");
		final int latestY = prefs.getInt("latestLocY", -1);
		final int latestX = prefs.getInt("latestLocX", -1);

		// The overlay is UI, so showing it is handed back to the main thread.
		new Handler(Looper.getMainLooper()).post(new RecordViewRunnable(LoadLatestLocationTask.this, latestY, latestX));
	}
}
