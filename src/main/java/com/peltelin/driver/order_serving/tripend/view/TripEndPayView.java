/*
 * Pay variant of the trip-end view for unpaid orders. showPayStatus writes the fee and pay text.
 * While the order is not marked paid, it also adds a pay panel and a pay button below the status
 * line and starts a UniversalPayManager over them. A matching payment broadcast ends in
 * onPaymentReceived, which marks the held order paid, shows the paid text and stops the manager. A
 * non-null payManager also means the panel is already hosted, so repeated showPayStatus calls add
 * nothing twice.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndFormatter;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrder;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.impl.UniversalPayManager;
import com.kf.universal.pay.onecar.manager.impl.ViewEvent;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

import io.reactivex.subjects.PublishSubject;

/**
 * The trip-end page of an order not paid yet: the fee and the pay status, which a payment
 * broadcast of the order turns to paid. While unpaid it hosts the pay panel and its pay button.
 */
public class TripEndPayView extends TripEndBaseViewImpl implements TripEndContract.TripEndStatusView {

    /**
     * Only set through setOrder. While it is null, onPaymentReceived changes just the status text
     * and the manager.
     */
    private TripEndOrder order;
    private UniversalPayManager payManager;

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
        // The trip line shows the fee string as received, with no formatting here.
        trip.setText(order.totalFee);
        status.setText(new TripEndFormatter().getPayText(order));
        // Only isPay 1 counts as paid here, so any other value, 0 included, gets the panel.
        if (order.isPay != 1 && payManager == null) {
            hostPayPanel(order);
        }
    }

    /** The pay panel under the status line: the order's params, a subject, this view as its bottom. */
    private void hostPayPanel(TripEndOrder order) {
        UniversalPayOneCarView panel = new UniversalPayOneCarView(activity);
        UniversalPayParams params = new UniversalPayParams();
        // Falls back to the id given to setOrderId when the order has no oid; both may be null.
        params.oid = order.oid != null ? order.oid : orderId;
        params.bid = order.businessId;
        params.orderStatus = order.status;
        // The same subject goes to the panel and to the manager, linking the two.
        PublishSubject<ViewEvent> subject = PublishSubject.create();
        panel.setPayParams(params);
        panel.setPublishSubject(subject);
        // The bottom callback only rewrites the status line to the confirming text.
        panel.setBottomView(() -> status.setText(R.string.trip_end_order_pay_confirming));
        // Needs status to sit directly in the base LinearLayout. The panel goes right after status
        // and the button right after the panel, giving status, panel, pay button, confirm.
        ViewGroup root = (ViewGroup) status.getParent();
        root.addView(panel, root.indexOfChild(status) + 1);
        Button pay = new Button(activity);
        pay.setId(R.id.trip_end_pay);
        pay.setText(R.string.trip_end_order_pay_button);
        // Reads payManager at click time. It is assigned below, before this method returns and so
        // before any click can be delivered.
        pay.setOnClickListener(v -> payManager.pay());
        root.addView(pay, root.indexOfChild(panel) + 1);
        payManager = new UniversalPayManager(activity, params, panel, subject);
        // Started only once the panel and the button are in the layout.
        payManager.start();
    }

    /** The order was paid (a payment broadcast carrying its id). */
    public void onPaymentReceived(Intent intent) {
        if (order != null) {
            order.isPay = 1;
        }
        status.setText(R.string.trip_end_order_pay);
        // Null when the panel was never hosted, for example when the order already had isPay 1.
        if (payManager != null) {
            payManager.stop();
        }
    }
}
