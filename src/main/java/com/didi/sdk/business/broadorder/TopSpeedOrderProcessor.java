/*
 * Moves a matching cached broadcast order into serving when a strive succeeds. The constructor
 * registers the processor as a forever observer of the cache's strive-success LiveData. A result
 * goes on only if it is a success, its ID matches the cached order's mOid, and the order is not an
 * hh order-selector order. It then also needs strive type 1 or pull type 4. processOrderToServing
 * starts serving with a TopSpeedInfo under "topSpeed", and extractTopSpeedInfo reads it back from
 * an Intent.
 */
package com.didi.sdk.business.broadorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didi.sdk.foundation.tools.ScreenHelper;

class TopSpeedOrderProcessor implements Observer<BroadOrderStriveResult> {
    private static final String TAG = "TopSpeedOrderProcessor";
    private static final String TOP_SPEED_KEY = "topSpeed";

    private final BroadOrderCache context;

    @Override
    public void onChanged(BroadOrderStriveResult result) {
        handleStriveResult(result);
    }

    TopSpeedOrderProcessor(BroadOrderCache context) {
        this.context = context;
        // observeForever ignores lifecycle, so callbacks keep arriving until the observer is
        // removed, and nothing here removes it.
        context.getStriveSucceedLiveData().observeForever(this);
    }

    public void handleStriveResult(BroadOrderStriveResult result) {
        if (result == null || result.getStriveOrderResultCode() != StriveOrderResultCode.SUCCESS) {
            return;
        }

        BroadOrder broadOrder = context.getOrder();
        // TextUtils.equals treats two nulls as equal, so a null mOid matches a null result ID.
        if (broadOrder == null || !TextUtils.equals(broadOrder.mOid, result.getOrderID())) {
            Logger.getInstance().info(TAG, "onChanged cancelled. order is null or orderId mismatch. cached oid = " + (broadOrder != null ? broadOrder.getOrderId() : null) + ", resultOid = " + result.getOrderID());
            return;
        }

        if (FlavorBroadOrderManager.isHhOrderSelectorOrder(broadOrder)) {
            Logger.getInstance().info(TAG, "onChanged cancelled. isHhOrderSelectorOrder");
            return;
        }

        Logger.getInstance().info(TAG, "onChanged -> result.striveType = " + result.striveType + ", order.mPullType = " + broadOrder.mPullType);
        if (result.striveType == 1 || broadOrder.mPullType == 4) {
            processOrderToServing(broadOrder);
        }
    }

    void processOrderToServing(BroadOrder order) {
        Logger.getInstance().info(TAG, "processOrderToServing: " + order.getOrderId());
        ScreenHelper.getInstance().wakeUpScreen();
        AppUtil.bringAppForegroundIfNot();
        BroadOrderManager.getInstance().playSound(order, R.raw.broadorder_accept_succeed);

        Bundle b = new Bundle();
        b.putParcelable(TOP_SPEED_KEY, new TopSpeedInfo(order.mOid, order.mPushToken, 4));
        OrderServingService.getInstance().getServing().startServing(order.mOid, false, b, null);
        BroadOrderApi.getInstance().markHandled(order.mOid);
        // Clearing last drops the cached order only after serving has started and the order is
        // marked handled.
        context.clear();
    }

    TopSpeedInfo extractTopSpeedInfo(Intent intent) {
        Bundle b = intent.getExtras();
        if (b != null) {
            Parcelable p = b.getParcelable(TOP_SPEED_KEY);
            if (p instanceof TopSpeedInfo) {
                TopSpeedInfo topSpeedInfo = (TopSpeedInfo) p;
                // The key is removed from both the Bundle and the intent, so a second call on the
                // same intent returns null.
                b.remove(TOP_SPEED_KEY);
                intent.removeExtra(TOP_SPEED_KEY);
                return topSpeedInfo;
            }
        }
        return null;
    }
}
