/*
 * Builds the layout both trip-end views share, in code: a vertical LinearLayout holding title,
 * trip and status text views and a confirm button, appended to the caller's container. Subclasses
 * call inflate from inflateView and then write into these fields. A confirm click goes to
 * whichever presenter has been set, and is ignored until one is.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;

/**
 * What the trip-end page's two views share: title, trip lines, status line and the confirm button
 * (the destination confirm, then the face gate).
 */
abstract class TripEndBaseViewImpl {
    final RawActivity activity;
    TripEndContract.TripEndPresenter presenter;
    String orderId;
    /**
     * These fields are null until inflate runs, and the subclasses write to them without checks,
     * so inflate must come first.
     */
    TextView title;
    TextView trip;
    TextView status;
    Button confirm;

    TripEndBaseViewImpl(RawActivity activity) {
        this.activity = activity;
    }

    void inflate(ViewGroup contentView) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The order of the add calls is the order on screen, top to bottom. TripEndPayView relies
        // on where status sits to place its pay panel right after it.
        title = add(root, R.id.trip_end_title);
        trip = add(root, R.id.trip_end_trip);
        status = add(root, R.id.trip_end_status);
        confirm = new Button(activity);
        confirm.setId(R.id.trip_end_confirm);
        confirm.setText(R.string.trip_end_order_dest_desc_done);
        confirm.setOnClickListener(v -> {
            if (presenter != null) presenter.onDestConfirm();
        });
        root.addView(confirm);
        contentView.addView(root);
    }

    private TextView add(LinearLayout root, int id) {
        TextView view = new TextView(activity);
        view.setId(id);
        root.addView(view);
        return view;
    }

    public RawActivity getActivity() {
        return activity;
    }

    public void refreshView() {
        // Before inflate, title is still null, so this does nothing.
        if (title != null) {
            title.requestLayout();
        }
    }

    public void setOrderId(String orderId) {
        // TripEndPayView uses this id when the order carries no oid.
        this.orderId = orderId;
    }
}
