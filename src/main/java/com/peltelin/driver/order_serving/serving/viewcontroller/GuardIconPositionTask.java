/*
 * Computes where the guard icon should sit, just above the barrier group layout with
 * dimension-resource spacing, and passes the top position and right margin to
 * BaseViewController.moveGuardIcon. It must run after layout, since it reads the window location
 * of barrierGroupLayout.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import com.peltelin.driver.R;

class GuardIconPositionTask implements Runnable {
    GuardIconPositionTask(BaseViewController viewController) {
        controller = viewController;
    }

    final BaseViewController controller;

    @Override
    public void run() {
        int rightMargin = controller.context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_right);
        int bottomMargin = controller.context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_margin_bottom);
        int viewSize = controller.context.getResources().getDimensionPixelSize(R.dimen.tip_record_guard_icon_view_size);

        int[] locationInWindow = new int[2];
        controller.barrierGroupLayout.getLocationInWindow(locationInWindow);
        // Top of the icon is the layout's window y minus the icon height and bottom margin; for
        // example y 1200, size 96 and margin 24 give 1080.
        int absoluteTop = locationInWindow[1] - viewSize - bottomMargin;
        BaseViewController.moveGuardIcon(controller, absoluteTop, rightMargin);
    }
}
