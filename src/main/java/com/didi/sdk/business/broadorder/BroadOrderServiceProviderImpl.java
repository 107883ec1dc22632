/*
 * Exposes the broadcast-order module through the BroadOrderServiceProvider interface, registered
 * by the @ServiceProvider annotation. Each query or action is forwarded to one of four places: the
 * BroadOrderManager singleton, its order state, the static dispatch method of
 * BroadOrderSpeedFragment, or the static BroadOrderSettings.filterLevel field. The class keeps no
 * order data of its own. Its only instance state is a page-name resolver that is created once and
 * handed out by getSceneConfig.
 */
package com.didi.sdk.business.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;
import com.didi.sdk.business.broadorder.config.BroadOrderSettings;
import com.didi.sdk.business.broadorder.view.show.BroadGrabOrderFragment;
import com.didi.sdk.business.broadorder.view.speed.BroadOrderSpeedFragment;
import com.didichuxing.foundation.service.annotation.ServiceProvider;

import java.math.BigInteger;

@ServiceProvider(value = BroadOrderServiceProvider.class)
public class BroadOrderServiceProviderImpl implements BroadOrderServiceProvider {

    /**
     * Created once per provider, so getSceneConfig returns this same object on every call.
     */
    private final BusinessApiModels.SelectorConfigModel tagResolver = new FragmentTagResolver();

    @Override
    public boolean isOrderBroadcasting() {
        return BroadOrderManager.getInstance().isOrderBroadcasting();
    }

    @Override
    public com.didi.sdk.business.api.broadorder.filter.OrderInfo getCurrentOrder() {
        return BroadOrderManager.getInstance().getOrderState().getCurrentOrder();
    }

    @Override
    public LiveData<OrderInfo> getOrdersLiveData() {
        return BroadOrderManager.getInstance().getOrderState().getOrdersLiveData();
    }

    @Override
    public boolean isShowingOn(Activity activity) {
        return BroadOrderManager.getInstance().isShowingOn(activity);
    }

    @Override
    public boolean dispatchOrder(FragmentManager manager, Intent intent) {
        return BroadOrderSpeedFragment.dispatchOrder(manager, intent);
    }

    @Override
    public BigInteger computeOrderId(OrderInfo orderInfo, int begin) {
        return BroadOrderManager.getInstance().computeOrderId(orderInfo, begin);
    }

    @Override
    public void setFilterLevel(int level) {
        // This writes a static field, so the new level affects every reader of BroadOrderSettings
        // in the process. No range check is made here.
        BroadOrderSettings.filterLevel = level;
    }

    @Override
    public BusinessApiModels.SelectorConfigModel getSceneConfig() {
        return tagResolver;
    }

    /**
     * Maps the module's two fragment types to fixed page names. Any other fragment, a null
     * fragment, and every activity yield null.
     */
    private static class FragmentTagResolver implements BusinessApiModels.SelectorConfigModel {

        @Override
        public String getFragmentPageName(Fragment fragment) {
            // instanceof also matches subclasses, so a subclass of either fragment gets the same
            // page name.
            if (fragment instanceof BroadOrderSpeedFragment) {
                return "broadorder_speed";
            } else if (fragment instanceof BroadGrabOrderFragment) {
                return "broadorder_grab";
            } else {
                return null;
            }
        }

        @Override
        public String getActivityPageName(Activity activity) {
            return null;
        }
    }
}
