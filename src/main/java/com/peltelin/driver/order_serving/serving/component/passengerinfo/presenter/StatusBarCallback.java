/*
 * Passes each status message that the status-bar data fetches on to the presenter's playMsgBox,
 * and keeps no state beyond the presenter.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter;

import com.peltelin.driver.order_serving.serving.component.statusbar.model.data.StatusBarData;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

/**
 * A status message came: it is played (TTS or voice file) unless its scene was played already.
 */
class StatusBarCallback implements StatusBarData.Callback {
    final PassengerInfoPresenter presenter;

    StatusBarCallback(PassengerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMsgBox(MsgBoxData.GetMsgBox msgBox) {
        // Called only with a non-null message, since StatusBarData checks before calling.
        presenter.playMsgBox(msgBox);
    }
}
