/*
 * Handles a tap on the close button: reports failure code -2 for the checked channel when a
 * callback is set, then finishes the hosting activity.
 */
package com.kf.universal.auth.feature.verify.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final UniversalVerifyView view;

    CloseClickListener(UniversalVerifyView page) {
        this.view = page;
    }

    @Override
    public void onClick(View v) {
        if (view.verifyCallback != null) {
            view.verifyCallback.onFail(view.getCheckedChannelId(), -2);
        }
        view.closeActivity();
    }
}
