/*
 * Runs the serving screen for one order. GoPickFragment is added to a container built in code, and
 * a status owner and a status poller run from creation until destruction. At the trip's end
 * showBill adds the bill fragment to the same container, so it draws over the map. Key presses go
 * to GoPickFragment first.
 */
package com.peltelin.driver.order_serving;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.peltelin.driver.R;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.orderbill.model.OrderBillSummary;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.orderquery.OrderStatusOwner;
import com.peltelin.driver.order_serving.serving.polling.OrderStatusPoller;

/**
 * The serving screen: hosts {@link GoPickFragment} (map, passenger panel, bottom bar) for the
 * current order, and polls the order's status while it lives; at the trip's end the bill shows
 * over it.
 */
public class OrderServingActivity extends RawActivity {

    private final OrderStatusPoller poller = new OrderStatusPoller();
    private final OrderStatusOwner statusOwner = new OrderStatusOwner();

    public static void start(Context context, String oid) {
        Intent intent = new Intent(context, OrderServingActivity.class);
        intent.putExtra(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_ORDER_ID, oid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container needs this id before any fragment is added or restored into it, because
        // transactions and restoration find the container by id.
        content.setId(R.id.order_serving_content);
        setContentView(content);
        // On recreation the fragment manager restores GoPickFragment itself, so the fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_serving_content, new GoPickFragment())
                    .commitNow();
        }
        statusOwner.start();
        poller.start();
    }

    /** Shows the end-of-trip answer's bill over the map. */
    public void showBill(NOrderEndChargeResponse response, String oid) {
        // A commit after the state is saved throws IllegalStateException, and a finishing activity
        // has no use for a bill, so the bill is dropped in both cases.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.order_serving_content, OrderBillFragment.newInstance(new OrderBillSummary(response, oid)))
                .commitNow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // The first GoPickFragment that consumes the key ends handling; otherwise the
            // activity's default handling runs.
            if (f instanceof GoPickFragment && ((GoPickFragment) f).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stopped in the reverse order of onCreate.
        poller.stop();
        statusOwner.stop();
        super.onDestroy();
    }
}
