/*
 * Handles the answer to the pre-cancel query for one order. The answer's cancel info is stored
 * with CancelOrderHelper and shown in a dialog with two buttons, and only the confirm button goes
 * on to the presenter's doCancelOrder. A failed query shows a toast and cancels nothing.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.app.Activity;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.cancel.CancelOrderHelper;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.OrderCancelInfoResponse;
import com.peltelin.driver.util.ApolloLogger;

/**
 * The pre-cancel answer: its pop_info is shown to the driver; the confirm button (type 2) sends
 * the cancel.
 */
class CancelConfirmCallback implements NetCallback<OrderCancelInfoResponse> {
    /**
     * Button types given to the dialog and handed back to its click handler; only BUTTON_CONFIRM
     * triggers anything.
     */
    static final int BUTTON_CANCEL = 1;
    static final int BUTTON_CONFIRM = 2;

    final PassengerInfoPresenter presenter;
    final String oid;

    CancelConfirmCallback(PassengerInfoPresenter presenter, String oid) {
        this.presenter = presenter;
        this.oid = oid;
    }

    @Override
    public void onSuccess(String tag, OrderCancelInfoResponse response) {
        OrderCancelInfoResponse.CancelInfo info = response == null ? null : response.data;
        // Stored even when null, so the helper's pre-cancel info for this oid always matches the
        // latest answer.
        CancelOrderHelper.getInstance().setPreCancelInfo(oid, info);
        OrderCancelInfoResponse.CancelInfo.PopInfo pop = info == null ? null : info.popInfo;
        // Missing pop info leaves the title and content null, and the dialog is marked cancelable.
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(pop == null ? null : pop.mainText)
                .setContent(pop == null ? null : pop.subText)
                .setCancelable(true);
        builder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setType(BUTTON_CANCEL).setText(presenter.mContext.getString(R.string.cancel_order_think_again))
                .setAutoDismiss(true).build());
        builder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setType(BUTTON_CONFIRM).setText(presenter.mContext.getString(R.string.cancel_order_confirm))
                .setHighlighted(true).setAutoDismiss(true).build());
        // The presenter's context must be an Activity for this cast. Both buttons dismiss the
        // dialog themselves, and the handler starts the cancel only for type 2.
        DialogManager.getInstance().showDialog((Activity) presenter.mContext, builder.build(), (type, scheme, key) -> {
            if (type == BUTTON_CONFIRM) {
                presenter.doCancelOrder(oid);
            }
        });
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        Logger.getInstance().info("PassengerInfoPresenter pre cancel failed " + response);
        // No dialog is shown on failure, so the driver gets only this toast.
        ApolloLogger.showToast(R.string.disable_cancel_order);
    }
}
