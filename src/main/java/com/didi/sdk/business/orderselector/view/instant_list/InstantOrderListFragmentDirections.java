/*
 * Builds the list page's navigation direction to the time fence page by hand. The action id must
 * match the action registered in InstantOrderWrapperFragment's graph, and the bundle key must
 * match the argument name the fence page reads.
 */
package com.didi.sdk.business.orderselector.view.instant_list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;

/** The list page's navigation: to the disallow (time fence) page with its info. */
public class InstantOrderListFragmentDirections {
    /**
     * Instances come only from actionToDisable.
     */
    private InstantOrderListFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionToDisable(@NonNull OrderSelectorDisableInfo disallowInfo) {
        return new ActionToDisable(disallowInfo);
    }

    private static final class ActionToDisable implements NavDirections {
        private final OrderSelectorDisableInfo disallowInfo;

        ActionToDisable(OrderSelectorDisableInfo disallowInfo) {
            this.disallowInfo = disallowInfo;
        }

        @Override
        public int getActionId() {
            // This is the action the wrapper registers on the list destination and points at the
            // fence page.
            return R.id.action_to_disable;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so a caller can change it without affecting
            // later navigations.
            Bundle bundle = new Bundle();
            bundle.putParcelable("disallowInfo", disallowInfo);
            return bundle;
        }
    }
}
