/*
 * Forwards BroadOrderPuller outcomes to its BroadOrderManager. Every outcome stops the manager's
 * pull task. A successful pull also logs a tracking event with float-window permission and
 * background state, then hands the order to the manager's cache. Failure and finish reset the
 * state task instead.
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.FloatWindowService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.tracking.BroadOrderTechOmegaUtil;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.util.AsyncRunner;

class BroadOrderPullerCallback implements BroadOrderPuller.PullerListener {
    final BroadOrderManager owner;

    BroadOrderPullerCallback(BroadOrderManager o) {
        owner = o;
    }

    @Override
    public void onSucceed(BroadOrderPuller puller, BroadOrder order) {
        Logger.getInstance().info("BroadOrderManager -> BroadOrderPuller -> onSucceed: " + order.mOid);
        // The second argument is true when the app is in the background.
        BroadOrderTechOmegaUtil.techTrackPullOrderSucceed(FloatWindowService.getInstance().hasPermission(),
                !ActivityUtils.ApplicationState.isAppForeground(ContextProviderService.getInstance().getContext()));
        owner.pullTask.stop();
        // AsyncRunner runs the cache update after onSucceed returns, so the pull task is already
        // stopped when the order is cached; the state task is not reset on this path.
        AsyncRunner.runAsync(() ->updateCacheOrder(order));
    }
    private void updateCacheOrder(BroadOrder order){
        owner.updateCacheOrder(order);
    }
    @Override
    public void onFailed() {
        owner.pullTask.stop();
        owner.stateTask.reset();
    }

    @Override
    public void onFinish(BroadOrderPuller puller, BroadOrderStriveResult result) {
        Logger.getInstance().info("BroadOrderManager -> BroadOrderPuller -> onFinish: ");
        owner.pullTask.stop();
        owner.stateTask.reset();
    }
}
