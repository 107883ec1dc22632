/*
 * Implements the order selector service, with the ServiceProvider annotation tying this class to
 * the OrderSelectorServiceProvider interface. Opening the selector starts OrderSelectorActivity.
 * The config it hands out maps the selector's activity and fragments to page names.
 */
package com.didi.sdk.business.orderselector;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.orderselector.OrderSelectorServiceProvider;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListFragment;
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment;
import com.didi.sdk.business.orderselector.view.timefence.TimeFenceInterceptFragment;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(OrderSelectorServiceProvider.class)
public class OrderSelectorServiceImpl implements OrderSelectorServiceProvider {

    /**
     * One shared, stateless instance, returned by every getOrderSelectorConfig call.
     */
    private final BusinessApiModels.SelectorConfigModel screenNameProvider = new ScreenNameProvider();

    /**
     * Opens the selector page; the tab and the scene, departure, destination and source ids are
     * not used by the one tab this flavor has.
     */
    @Override
    public void openOrderSelector(int type, Context context, String phoneNum, String tNum, String uid, String token) {
        OrderSelectorActivity.actionStart(context);
    }

    @Override
    public BusinessApiModels.SelectorConfigModel getOrderSelectorConfig() {
        return screenNameProvider;
    }

    private static class ScreenNameProvider implements BusinessApiModels.SelectorConfigModel {

        @Override
        public String getActivityPageName(Activity activity) {
            if (activity instanceof OrderSelectorActivity) {
                return "order_selector";
            }
            return null;
        }

        @Override
        public String getFragmentPageName(Fragment fragment) {
            if (fragment instanceof InstantOrderListFragment || fragment instanceof InstantOrderWrapperFragment) {
                return "order_selector_instant_list";
            }
            if (fragment instanceof TimeFenceInterceptFragment) {
                return "order_selector_instant_intercept";
            }
            return null;
        }
    }
}
