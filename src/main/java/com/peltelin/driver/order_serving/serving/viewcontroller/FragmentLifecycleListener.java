/*
 * Watches fragment view lifecycles in a FragmentManager and tells the map router presenter of the
 * owning controller when an OrderBillFragment's view is created or destroyed. Other fragment types
 * are ignored, so the presenter hears only bill-view events.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;

class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {

    FragmentLifecycleListener(BaseViewController viewController) {
        controller = viewController;
    }

    final BaseViewController controller;

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        // An instanceof test also matches subclasses of OrderBillFragment, and the presenter is
        // fetched on each event, not cached.
        if (f instanceof OrderBillFragment) {
            controller.mapRouterView.getPresenter().onBillViewCreated();
        }
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        // Runs after the base callback, pairing with onBillViewCreated so the presenter can undo
        // whatever it set up for the bill view.
        if (f instanceof OrderBillFragment) {
            controller.mapRouterView.getPresenter().onBillViewDestroyed();
        }
    }
}
