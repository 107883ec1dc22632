/*
 * Reads the barrier group's position in the window after layout and hands its top and the guard
 * icon's right margin to the controller, then posts the guard icon placement.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import com.peltelin.driver.R;

/**
 * Runs once the serving screen's layout settled: the record overlay goes to its last place
 * (against the panel's top) and the guard icon above the panel.
 */
class DelayedInitRunnable implements Runnable {
    final BaseViewController controller;

    DelayedInitRunnable(BaseViewController viewController) {
        controller = viewController;
    }

    @Override
    public void run() {
        // With no group, nothing is placed.
        if (controller.barrierGroupLayout == null) {
            return;
        }
        int[] location = new int[2];
        controller.barrierGroupLayout.getLocationInWindow(location);
        int rightMargin = controller.context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_right);
        controller.loadLatestLocation(location[1], rightMargin);
        // Posted so the icon is placed in a later pass, after the location update above.
        controller.barrierGroupLayout.post(new GuardIconPositionTask(controller));
    }
}
