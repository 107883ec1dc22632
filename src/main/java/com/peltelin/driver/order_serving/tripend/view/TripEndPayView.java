package com.peltelin.driver.order_serving.tripend.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndFormatter;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrder;

/**
 * The trip-end page of an order not paid yet: the fee and the pay status, which a payment
 * broadcast of the order turns to paid.
 */
public class TripEndPayView extends TripEndBaseViewImpl implements TripEndContract.TripEndStatusView {

    private TripEndOrder order;

    public TripEndPayView(RawActivity activity) {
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

    public void setOrder(TripEndOrder order) {
        this.order = order;
    }

    @Override
    public void showPayStatus(TripEndOrder order) {
        if (order == null) {
            return;
        }
        trip.setText(order.totalFee);
        status.setText(new TripEndFormatter().getPayText(order));
    }

    /** The order was paid (a payment broadcast carrying its id). */
    public void onPaymentReceived(Intent intent) {
        if (order != null) {
            order.isPay = 1;
        }
        status.setText(R.string.trip_end_order_pay);
    }
}
