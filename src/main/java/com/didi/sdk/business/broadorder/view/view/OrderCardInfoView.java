/*
 * Builds three text lines in a vertical column in code and fills them from an order's title,
 * origin and destination fields.
 */
package com.didi.sdk.business.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.broadorder.model.BroadOrder;

/** The order card of the broadcast screen: title, origin and destination. */
public class OrderCardInfoView extends LinearLayout {

    private final TextView titleView;
    private final TextView fromView;
    private final TextView toView;

    public OrderCardInfoView(Context context) {
        this(context, null);
    }

    public OrderCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        fromView = new TextView(context);
        toView = new TextView(context);
        addView(titleView);
        addView(fromView);
        addView(toView);
    }

    /**
     * The order must not be null. Each call overwrites all three lines, so the same view can be
     * rebound to another order.
     */
    public void bindOrder(BroadOrder order) {
        titleView.setText(order.mTitle);
        fromView.setText(order.mFrom);
        toView.setText(order.mTo);
    }
}
