/*
 * Forwards a bottom-bar restore event, with its Bundle, to BaseViewController.restoreFromBundle
 * for the controller given at construction.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.os.Bundle;

import com.peltelin.driver.order_serving.serving.component.bottombar.callback.BottomBarCallback;

class BundleRestoreListener implements BottomBarCallback {

    BundleRestoreListener(BaseViewController viewController) {
        controller = viewController;
    }

    final BaseViewController controller;

    /**
     * The bundle is passed through unchanged, so any null handling belongs to restoreFromBundle.
     */
    @Override
    public void onRestore(Bundle bundle) {
        BaseViewController.restoreFromBundle(controller, bundle);
    }
}
