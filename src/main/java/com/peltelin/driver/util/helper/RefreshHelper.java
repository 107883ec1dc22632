/*
 * Holds a component or a view and, on refresh, asks that view to measure, lay out and draw again.
 */
package com.peltelin.driver.util.helper;

import android.view.View;

import com.didi.sdk.business.view.base.IView;

/**
 * Lays a component's view out again after its content changed.
 */
public class RefreshHelper {

    private final Object view;

    public RefreshHelper(Object view) {
        this.view = view;
    }

    public void refresh() {
        // An IView gives its view and a plain View is used as it is. Anything else, or a null
        // view, does nothing.
        View target = view instanceof IView ? ((IView) view).getView() : view instanceof View ? (View) view : null;
        if (target != null) {
            target.requestLayout();
            target.invalidate();
        }
    }
}
