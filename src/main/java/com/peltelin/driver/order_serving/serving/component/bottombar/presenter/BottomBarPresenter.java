/*
 * Drives the bottom bar view from the current order. On create, it subscribes to charge updates
 * through ChargeManager and to local order-status broadcasts, then renders the bar once; on
 * destroy it drops both subscriptions, so the two calls must come in pairs. Status-based state
 * comes from refreshBottomBar and fee updates arrive through BottomBarOrderListener; both end in
 * bindOrderState, which writes to the view and refreshes the RefreshHelper. It also relays
 * onRestore to an optional external callback.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.component.bottombar.callback.BottomBarCallback;
import com.peltelin.driver.order_serving.OrderManager;
import com.peltelin.driver.order_serving.charge.ChargeListener;
import com.peltelin.driver.order_serving.charge.ChargeManager;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarInfo;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.util.ClickGuard;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.helper.RefreshHelper;

public class BottomBarPresenter extends IPresenter<IBottomBarView> implements BottomBarCallback {
    private static final String TAG = "BottomBarPresenter -> ";
    private NOrderInfo orderInfo;
    /**
     * Package-visible so StatusReceiver can refresh it; it is null until onCreate runs, which is
     * why each user checks it first.
     */
    RefreshHelper refreshHelper;

    /**
     * Optional downstream callback; onRestore calls are dropped while it is null.
     */
    private BottomBarCallback listener;

    /**
     * Final instances, so the listener and receiver unregistered in onDestroy are the same objects
     * registered in onCreate.
     */
    private final ChargeListener orderListener = new BottomBarOrderListener(this);

    private final BroadcastReceiver statusReceiver = new StatusReceiver(this);

    public BottomBarPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ChargeManager.getInstance().register(orderListener);

        registerStatusReceiver();

        // Refreshed here and again inside bindOrderState, so when the current order has status 1,
        // 2 or 4 the helper refreshes twice during onCreate.
        refreshHelper = new RefreshHelper(mView);
        refreshHelper.refresh();

        refreshBottomBar();
    }

    @Override
    protected void onDestroy() {
        ChargeManager.getInstance().unregister(orderListener);

        LocalBroadcastManager.getInstance(DriverApplication.getContext()).unregisterReceiver(statusReceiver);
    }

    public void clearListener() {
        // A fresh empty Bundle is forwarded, so the callback receives no saved state.
        onRestore(new Bundle());
    }

    @Override
    public void onRestore(Bundle bundle) {
        if (this.listener != null) {
            this.listener.onRestore(bundle);
        }
    }

    public void setListener(BottomBarCallback bottomBarState) {
        this.listener = bottomBarState;
    }

    /**
     * Clamps zero and negative fees to 0, rounds to two places, then pads a single decimal digit.
     * A fee of 12.5 gives "12.5", whose dot sits at length minus 2, so "0" is added to make
     * "12.50"; a fee of 0 gives "0.0", which becomes "0.00".
     */
    static String formatRealFee(Context context, double d) {
        String valueOf = String.valueOf(roundFee(d <= 0.0d ? 0.0d : d, 2));
        // Pad the rounded value to two decimal places
        int lastIndexOf = valueOf.lastIndexOf(".");
        if (lastIndexOf < 0) {
            valueOf = valueOf + ".00";
        } else if (lastIndexOf == valueOf.length() - 2) {
            valueOf = valueOf + "0";
        }
        return StringUtils.getString(context, R.string.real_fee_label, valueOf);
    }

    private static double roundFee(double value, int size) {
        return ClickGuard.round(value, size);
    }

    private static String formatZeroFee() {
        return formatRealFee(DriverApplication.getContext(), 0.0d);
    }

    private void registerStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action StatusReceiver checks; being a local registration, only broadcasts
        // sent through LocalBroadcastManager reach it.
        intentFilter.addAction("action_order_status_changed");
        LocalBroadcastManager.getInstance(DriverApplication.getContext()).registerReceiver(this.statusReceiver, intentFilter);
    }

    final void refreshBottomBar() {
        NOrderInfo order;
        // A failure fetching the current order is logged and skipped, leaving the bar as it was.
        try {
            order = OrderManager.getCurrentOrder();
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        if (order == null) {
            return;
        }
        BottomBarInfo bottomBarInfo = new BottomBarInfo();
        bottomBarInfo.clickable = true;
        // For an unhandled status, the bar and the stored order are both left unchanged.
        BottomBarInfo applyOrderStatus = applyOrderStatus(bottomBarInfo, order);
        if (applyOrderStatus == null) {
            return;
        }
        bindOrderState(order, applyOrderStatus);
    }

    /**
     * Maps the order status to the bar state. Status 1 sets the pick-up-passenger text and status
     * 2 the confirm-start text. Status 4 sets the receivables text and shows the cost area with a
     * zero fee and the order's price type. Any other status returns null.
     */
    private BottomBarInfo applyOrderStatus(BottomBarInfo bottomBarInfo, NOrderInfo nOrderInfo) {
        int orderStatus = nOrderInfo.getOrderStatus();
        if (orderStatus != 1) {
            if (orderStatus != 2) {
                if (orderStatus != 4) {
                    return null;
                }
                bottomBarInfo.text = StringUtils.getString(this.mContext, R.string.order_ongoing_receivables);
                bottomBarInfo.showCost = true;
                bottomBarInfo.feeText = formatZeroFee();
                bottomBarInfo.priceType = nOrderInfo.priceTypeText;
            } else {
                bottomBarInfo.text = StringUtils.getString(mContext, R.string.order_ongoing_confirm_start_txt);
            }
        } else {
            bottomBarInfo.text = StringUtils.getString(this.mContext, R.string.go_pick_get_psnger_txt);
        }
        return bottomBarInfo;
    }

    void bindOrderState(NOrderInfo nOrderInfo, BottomBarInfo bottomBarInfo) {
        // The order is stored before the null check, so even a null bar state updates it.
        this.orderInfo = nOrderInfo;

        if (bottomBarInfo == null) {
            return;
        }

        // Price type, fee text, cost visibility and clickability are passed to the view on every
        // call, whatever their values; only an empty main text is skipped, keeping the previous
        // label.
        mView.setPriceType(bottomBarInfo.priceType);

        mView.setFeeText(bottomBarInfo.feeText);

        mView.setCostVisibility(bottomBarInfo.showCost);

        mView.setClickable(bottomBarInfo.clickable);

        if (!StringUtils.isEmpty(bottomBarInfo.text)) {
            mView.setMainText(bottomBarInfo.text);
        }

        if (this.refreshHelper != null) {
            this.refreshHelper.refresh();
        }
    }
}
