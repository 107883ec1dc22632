/*
 * Detail variant of the trip-end view for orders already paid or shown as canceled. It reuses the
 * base layout, takes the title from the formatter by type, and fills the trip line from the
 * order's start and end names.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndFormatter;
import com.peltelin.driver.order_serving.tripend.TripEndType;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrder;

/**
 * The trip-end page of a paid (or ended otherwise) order: title by its kind, the trip.
 */
public class TripEndDetailView extends TripEndBaseViewImpl implements TripEndContract.TripEndInfoView {

    public TripEndDetailView(RawActivity activity) {
        super(activity);
    }

    @Override
    public void setPresenter(TripEndContract.TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void inflateView(LayoutInflater layoutInflater, ViewGroup contentView) {
        inflate(contentView);
    }

    @Override
    public void showEndInfo(TripEndOrder order) {
        if (order != null) {
            // Missing names become empty strings, so an order with only fromName "A" shows "A - ".
            // A null order leaves the line untouched.
            trip.setText((order.fromName == null ? "" : order.fromName) + " - " + (order.toName == null ? "" : order.toName));
        }
    }

    @Override
    public void showEndInfoWithType(TripEndOrder order, @TripEndType int type) {
        // Uses a fresh formatter on each call. A null order passes a null title, so the text then
        // comes from the formatter and the type alone.
        title.setText(new TripEndFormatter().getTitle(activity, order == null ? null : order.title, type));
    }
}
