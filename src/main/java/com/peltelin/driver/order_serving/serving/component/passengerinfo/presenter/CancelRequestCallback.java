/*
 * Handles the backend's answer to a cancel request from the passenger panel. On success the order
 * of the given id is dropped from the serving service's order manager, the cancel helper is
 * cleared and the presenter's screen is finished. On failure only a log line is written.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.app.Activity;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.peltelin.driver.order_serving.cancel.CancelOrderHelper;
import com.peltelin.driver.util.ActivityHelper;

/**
 * The cancel answer: the order is dropped and the serving screen closes.
 */
class CancelRequestCallback implements NetCallback<BaseResponse> {
    final PassengerInfoPresenter presenter;
    final String oid;

    CancelRequestCallback(PassengerInfoPresenter presenter, String oid) {
        this.presenter = presenter;
        this.oid = oid;
    }

    @Override
    public void onSuccess(String tag, BaseResponse response) {
        // Any success answer counts, and its body is not read. State is cleared before the screen
        // check, so it goes even when the context is no Activity, or ActivityHelper flags it, and
        // nothing is finished.
        OrderServingService.getInstance().getOrderManager().clearOrder(oid);
        CancelOrderHelper.getInstance().clear();
        if (presenter.mContext instanceof Activity && !ActivityHelper.isInvalid((Activity) presenter.mContext)) {
            ((Activity) presenter.mContext).finish();
        }
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        // On failure the order stays and the screen remains open.
        Logger.getInstance().info("PassengerInfoPresenter cancel failed " + response);
    }
}
