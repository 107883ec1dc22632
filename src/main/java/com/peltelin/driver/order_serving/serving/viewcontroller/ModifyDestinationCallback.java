/*
 * Tracks destination editing: starting an edit sets a static flag and adds the destination view as
 * a barrier in barrierGroupLayout, and ending reverses both.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationWidget;

class ModifyDestinationCallback implements ModifyDestinationWidget.ModifyListener {

    ModifyDestinationCallback(BaseViewController viewController) {
        controller = viewController;
    }

    final BaseViewController controller;

    @Override
    public void onModifyStart() {
        // Static field, so the flag is shared by every BaseViewController instance, not just this
        // one.
        BaseViewController.modifyingDestination = true;
        controller.barrierGroupLayout.addBarrier(controller.destination);
    }

    @Override
    public void onModifyEnd() {
        // An end with no matching start finds no barrier and leaves the flag as it is.
        if (controller.barrierGroupLayout.containsBarrier(controller.destination)) {
            BaseViewController.modifyingDestination = false;
            controller.barrierGroupLayout.removeBarrier(controller.destination);
        }
    }
}
