package com.peltelin.driver.order_serving.serving;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.view.base.PresenterGroup;

public class GoPickPresenter extends PresenterGroup<GoPickFragment> {
    public GoPickPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * Finishes the host activity when the presenter is created without an order to serve,
     * provided the fragment is attached.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        if (!isFragmentAdded() || com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().getOrder() != null) {
            return;
        }
        getView().getActivity().finish();
    }

    private boolean isFragmentAdded() {
        // Requires a view that is added, so getActivity() in onCreate is not called on a detached
        // fragment.
        if (getView() == null) {
            return false;
        }
        return getView().isAdded();
    }
}
