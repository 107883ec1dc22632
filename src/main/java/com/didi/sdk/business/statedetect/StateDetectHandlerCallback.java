/*
 * Handler callback for the page's handler: it maps each message code to a StateDetectActivity
 * screen, reading the activity's result, adapter and handler fields directly.
 */
package com.didi.sdk.business.statedetect;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the page's messages into its screens: 1 begin, 2 result (then 3, the final screen),
 * 5 timeout, 999 redraw the list.
 */
class StateDetectHandlerCallback implements Handler.Callback {
    private final StateDetectActivity activity;

    StateDetectHandlerCallback(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showInitialState();
                return true;
            case 2:
                activity.updateSubItems();
                // Queued rather than called, so the final screen is chosen after the rows are
                // updated and after any messages already waiting.
                activity.handler.sendEmptyMessage(3);
                return true;
            case 3:
                // The OK screen needs a result with data whose status is 0; a missing result or
                // missing data shows the warning.
                if (activity.result != null && activity.result.mData != null && activity.result.mData.mStatus == 0) {
                    activity.showOkResult();
                } else {
                    activity.showWarningResult();
                }
                return true;
            // A timeout skips the row update and goes straight to the warning.
            case 5:
                activity.showWarningResult();
                return true;
            case 999:
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return true;
            default:
                // Returning false lets the Handler itself handle any other code.
                return false;
        }
    }
}
