/*
 * A vertical layout that, while its flag is set, takes every touch away from its children.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A pay view that can hold back every touch of its children while it is busy.
 */
public class UniversalPaymentBaseLinearLayout extends LinearLayout {
    private boolean intercept;

    public UniversalPaymentBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public boolean isIntercept() {
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the children, and a child already in a gesture
        // gets a cancel.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
