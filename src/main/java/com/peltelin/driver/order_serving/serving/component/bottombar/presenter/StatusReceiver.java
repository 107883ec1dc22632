/*
 * Listens for the order-status-changed local broadcast on behalf of a BottomBarPresenter. When it
 * arrives, the receiver refreshes the presenter's RefreshHelper, re-renders the bar and logs the
 * event.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.Logger;
import com.peltelin.driver.util.StringUtils;

class StatusReceiver extends BroadcastReceiver {
    final BottomBarPresenter presenter;
    StatusReceiver(BottomBarPresenter bottomBarPresenter) {
        presenter = bottomBarPresenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }
        // The hash comparison only narrows the match and equals decides it; any other action
        // leaves i at -1 and does nothing.
        int hashCode = action.hashCode();
        int i = -1;
        if (hashCode == -1471405343 && action.equals("action_order_status_changed")) {
            i = 0;
        }
        if (i == 0) {
            // The helper is null until the presenter's onCreate has run; refreshBottomBar may
            // refresh it a second time when it binds a state.
            if (presenter.refreshHelper != null) {
                presenter.refreshHelper.refresh();
            }
            presenter.refreshBottomBar();
            Logger.getInstance().info("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
        }
    }
}
