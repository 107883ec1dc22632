/*
 * Drives the trip-end screen for its activity. onCreate builds a bare frame with a close control,
 * reads the order id and scene from the intent and requests the trip info. On a good answer, show
 * wraps the data, resolves a display type, fills a State and picks the pay view or the detail
 * view, each wired to a new TripEndDetailPresenter. The activity forwards start, stop and back
 * here. The started flag remembers where the lifecycle stands, so a presenter built after onStart
 * still gets onStart. Until the answer arrives presenter is null, so stop and back reach no
 * presenter.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.api.TripInfoApi;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndFormatter;
import com.peltelin.driver.order_serving.tripend.TripEndType;
import com.peltelin.driver.order_serving.tripend.data.TripEndOrderInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrder;
import com.peltelin.driver.order_serving.tripend.view.TripEndDetailView;
import com.peltelin.driver.order_serving.tripend.view.TripEndPayView;

/**
 * The trip-end page's work for its activity ({@link #host}): loads the trip
 * ({@code dOrderTripInfo}), builds the state, the pay view (order not paid) or the detail view,
 * and the presenter.
 */
public class TripEndPage {

    /** Scene of a page opened at the trip's end by the serving screen (else: a trip's details). */
    public static final int SCENE_TRIP_END = 2;

    final RawActivity host;
    private final TripEndFormatter formatter = new TripEndFormatter();
    /**
     * Root frame set as the activity's content. The close control sits in it, and the chosen view
     * is later inflated into it.
     */
    private FrameLayout content;
    /**
     * Null until a successful trip-info answer runs show; every forwarded lifecycle call checks it
     * first.
     */
    private TripEndDetailPresenter presenter;
    /**
     * Tracks whether the activity is between onStart and onStop, because the network answer can
     * land on either side of onStart.
     */
    private boolean started;

    public TripEndPage(RawActivity host) {
        this.host = host;
    }

    public void onCreate(Intent intent) {
        content = new FrameLayout(host);
        TextView close = new TextView(host);
        close.setId(R.id.trip_end_close);
        close.setOnClickListener(new FinishClickListener(this));
        content.addView(close);
        host.setContentView(content);
        // A missing intent gives a null order id and scene 0. Scene 0 is not SCENE_TRIP_END, so
        // the page then shows as trip details.
        String oid = intent == null ? null : intent.getStringExtra(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_ORDER_ID);
        int scene = intent == null ? 0 : intent.getIntExtra("params_scene", 0);
        // The callback captures oid and scene. A failed request is only logged, which leaves the
        // page with just the close control and no presenter.
        new TripInfoApi().fetchTripInfo(oid, new NetCallback<NTripInfoResponse>() {
            @Override
            public void onSuccess(String tag, NTripInfoResponse response) {
                // The answer can come after the user has left. isFinishing keeps views from being
                // built on a closing activity, and a null body or null data is dropped without a
                // log.
                if (!host.isFinishing() && response != null && response.data != null) {
                    show(new TripEndOrderInfo(oid, response.data), scene);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                Logger.getInstance().info("TripEndPage trip info failed " + response);
            }
        });
    }

    private void show(TripEndOrderInfo orderInfo, int scene) {
        TripEndOrder order = orderInfo.getOrder();
        State state = new State(orderInfo);
        // The scene picks the starting type: TYPE_END for scene 2, TYPE_DETAIL otherwise. The
        // formatter then resolves it against the order, and the result can be TYPE_CANCELED, as
        // the check below shows.
        int type = formatter.resolveStatus(scene == SCENE_TRIP_END ? TripEndType.TYPE_END : TripEndType.TYPE_DETAIL, order);
        state.setPayInfo(formatter.getPayText(order), type);
        state.setOrderStatus(order.status);
        // Example: isPay 0 with type TYPE_END gives the pay view. isPay 0 with TYPE_CANCELED, or
        // any non-zero isPay, gives the detail view.
        if (order.isPay == 0 && type != TripEndType.TYPE_CANCELED) {
            TripEndPayView payView = new TripEndPayView(host);
            // Inflating first creates the text views that the view methods write into when the
            // presenter shows the order.
            payView.inflateView(host.getLayoutInflater(), content);
            presenter = new TripEndDetailPresenter(payView, state);
            presenter.showPayInfo(orderInfo);
        } else {
            TripEndDetailView detailView = new TripEndDetailView(host);
            detailView.inflateView(host.getLayoutInflater(), content);
            presenter = new TripEndDetailPresenter(detailView, state);
            presenter.showTripEndInfo(orderInfo);
        }
        // If the activity started before the answer came, its onStart reached no presenter, so it
        // is replayed here.
        if (started) {
            presenter.onStart();
        }
        // Runs after the optional onStart, so the presenter sees the start before the page-shown
        // event.
        presenter.onPageShown();
    }

    public void onStart() {
        // Set before forwarding, so a show that runs later knows to start its presenter.
        started = true;
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public void onStop() {
        started = false;
        if (presenter != null) {
            presenter.onStop();
        }
    }

    /** True when the page took the back key (the order is discarded). */
    public boolean onBackPressed() {
        // Before the trip info loads there is no presenter. Returning false lets TripEndActivity
        // fall back to the default back handling.
        if (presenter == null) {
            return false;
        }
        presenter.onBackPressed();
        // Once a presenter exists, the key is always consumed here, and what happens next is up to
        // the presenter.
        return true;
    }

    /** The page's state: the order, its status and how it is paid. */
    static final class State implements TripEndContract.TripEndState {
        /**
         * Fixed for the page's life. The status and pay fields are set by show and cleared by
         * reset.
         */
        private final TripEndOrderInfo orderInfo;
        private int orderStatus;
        private String payText;
        private int payType;

        State(TripEndOrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override public TripEndOrderInfo getOrderInfo() { return orderInfo; }
        @Override public int getOrderStatus() { return orderStatus; }
        @Override public int getPayType() { return payType; }

        @Override
        public void reset() {
            // Only the mutable fields are cleared. orderInfo stays, so hasPaid still reads the
            // order after a reset.
            orderStatus = 0;
            payText = null;
            payType = 0;
        }

        @Override public void setOrderStatus(int status) { this.orderStatus = status; }

        @Override
        public void setPayInfo(String payText, int payType) {
            this.payText = payText;
            this.payType = payType;
        }

        @Override public String getPayDescription() { return payText; }

        @Override
        public boolean canPay(int payType) {
            // Decides from the argument rather than the stored payType. Example: for an unpaid
            // order, TYPE_CANCELED passed in gives false and TYPE_END gives true.
            return !hasPaid() && payType != TripEndType.TYPE_CANCELED;
        }

        @Override
        public boolean hasPaid() {
            // Reads isPay from the order on every call rather than from a stored copy. A null
            // order counts as unpaid.
            return orderInfo.getOrder() != null && orderInfo.getOrder().isPay != 0;
        }
    }
}
