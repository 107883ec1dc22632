/*
 * Receives the status-message answer for the passenger panel and hands its message to the
 * presenter to show; failures are only logged.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

/**
 * The status-message answer: its message is shown on the panel.
 */
class StatusMsgCallback implements NetCallback<MsgBoxData> {
    final PassengerInfoPresenter presenter;

    StatusMsgCallback(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String tag, MsgBoxData response) {
        // A null answer is ignored, but an answer whose data is null is still passed on.
        if (response != null) {
            presenter.showStatusMsg(response.data);
        }
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        Logger.getInstance().info("PassengerInfoPresenter status msg failed " + response);
    }
}
