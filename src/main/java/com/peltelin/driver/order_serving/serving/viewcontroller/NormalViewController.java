/*
 * Plain view controller that keeps all BaseViewController behaviour and only adds log lines when
 * views are bound and when it is destroyed.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.Logger;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.GoPickPresenter;

public class NormalViewController extends BaseViewController {

    public NormalViewController(Context context, FragmentManager fragmentMgr) {
        super(context, fragmentMgr);
    }

    @Override
    public void bindViews(View rootView, GoPickPresenter presenter) {
        super.bindViews(rootView, presenter);
        // Logged after the base binding, so the message means views and presenter are already
        // wired.
        Logger.getInstance().info("NormalViewController onCreate");
    }

    @Override
    protected void onOrderReady(NOrderInfo orderInfo, Bundle bundle) {
        // Adds nothing to the base handling; kept as a hook for this controller type.
        super.onOrderReady(orderInfo, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logged after base teardown has finished.
        Logger.getInstance().info("NormalViewController onDestroy");
    }

}
