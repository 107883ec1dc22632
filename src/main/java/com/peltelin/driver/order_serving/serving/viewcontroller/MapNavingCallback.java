/*
 * Mirrors navigation start and end from FlowMapPresenter into the controller: it records whether
 * the passenger view is shown and toggles the passenger info view's navigating state.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.util.ActivityHelper;

class MapNavingCallback implements FlowMapPresenter.NavigationListener {
    MapNavingCallback(BaseViewController viewController) {
        controller = viewController;
    }

    final BaseViewController controller;

    @Override
    public void onNavStart() {
        // The flag is updated before the activity check, so it stays accurate even when the view
        // update is skipped.
        controller.passengerViewShown = true;
        // Assumes controller.context is an OrderServingActivity; any other context makes this cast
        // throw.
        if (ActivityHelper.isInvalid((OrderServingActivity) controller.context)) {
            return;
        }
        // The passenger view may not exist yet, so null simply skips the update.
        if (controller.passengerInfoView != null) {
            controller.passengerInfoView.setNaving(true);
        }
    }

    @Override
    public void onNavEnd() {
        controller.passengerViewShown = false;
        if (ActivityHelper.isInvalid((OrderServingActivity) controller.context)) {
            return;
        }
        if (controller.passengerInfoView != null) {
            controller.passengerInfoView.setNaving(false);
        }
    }
}
