/*
 * Handles the local broadcasts that PassengerInfoPresenter registers for. It turns each action
 * string into a code from 0 to 4, then updates the presenter's view or state for that code. It
 * writes the presenter's package-private orderState directly and calls its package-level refresh
 * methods, so it shares that state with the presenter and has to stay in the same package.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.Logger;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoViewContract;
import com.peltelin.driver.util.StringUtils;

class ActionReceiver extends BroadcastReceiver {
    final PassengerInfoPresenter presenter;

    ActionReceiver(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and empty actions are dropped before the switch, because switching on a
        // null string would throw.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();

        if (StringUtils.isEmpty(action)) {
            return;
        }
        int c;
        switch (action) {
            case "action_order_status_pre_changed":
                c = 0;
                break;
            case "action_order_status_changed":
                c = 1;
                break;
            case "action_end_charge_success":
                c = 2;
                break;
            case "action_cancel_trip":
                c = 3;
                break;
            case "action_destination_modified_by_passenger":
                c = 4;
                break;
            default:
                // Unknown actions get -1, which matches none of the branches below and so does
                // nothing.
                c = -1;
                break;
        }

        if (c == 0) {
            ((PassengerInfoViewContract)presenter.mView).setNaving(false);
        } else if (c == 1) {
            ((PassengerInfoViewContract)presenter.mView).setMsgBoxTextVisibility(false);
            // State 1 is set before fetching because fetchStatusMsg sends orderState with the
            // request. initBottomBar runs before updateContactButton because the latter reads the
            // order that rendering stores.
            presenter.orderState = 1;
            presenter.fetchStatusMsg();
            presenter.initBottomBar();
            presenter.updateContactButton();
            Logger.getInstance().debug("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
        } else if (c == 2) {
            // State 2 is recorded before updateStatusBar sends it with the order id.
            presenter.orderState = 2;
            presenter.updateStatusBar();
        } else if (c == 3) {
            presenter.cancelOrder();
        } else if (c == 4) {
            ModifyDestinationResultModel modifyDestinationResultModel = ModifyDestinationHelper
                    .parseFromIntent(intent);
            // Only an accepted change moves the shown address to the new destination; a null parse
            // result or a rejected change leaves it as it is.
            if (modifyDestinationResultModel != null && modifyDestinationResultModel.isAccept) {
                ((PassengerInfoViewContract) presenter.mView)
                        .setAddress(modifyDestinationResultModel.toAddress);
            }
        }
    }
}
