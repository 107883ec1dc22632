/*
 * Receives charge updates for the bottom bar. When an update belongs to the order currently being
 * served, it builds a bar state showing the formatted fee with that order's price type and pushes
 * it to the presenter.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.presenter;

import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.OrderManager;
import com.peltelin.driver.order_serving.charge.ChargeEvent;
import com.peltelin.driver.order_serving.charge.ChargeListener;
import com.peltelin.driver.order_serving.serving.component.bottombar.model.BottomBarInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

class BottomBarOrderListener implements ChargeListener {
    final BottomBarPresenter presenter;
    BottomBarOrderListener(BottomBarPresenter bottomBarPresenter) {
        presenter = bottomBarPresenter;
    }

    @Override
    public void onChargeChanged(ChargeEvent event) {
        if (event == null) {
            return;
        }
        NOrderInfo nowOrder;
        boolean sameOrder;
        // Any exception while fetching the current order or comparing ids, such as a null current
        // order or a null id, drops the event after printing its stack trace.
        try {
            nowOrder = OrderManager.getCurrentOrder();
            sameOrder = nowOrder.mOrderId.equals(event.orderId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (!sameOrder) {
            return;
        }

        // Text is not assigned here, so unless it is non-empty, bindOrderState keeps the label the
        // status path set.
        BottomBarInfo bottomBarInfo = new BottomBarInfo();
        bottomBarInfo.showCost = true;
        bottomBarInfo.feeText = BottomBarPresenter.formatRealFee(DriverApplication.getContext(), event.fee);
        bottomBarInfo.clickable = true;
        bottomBarInfo.priceType = nowOrder.priceTypeText;
        presenter.bindOrderState(nowOrder, bottomBarInfo);
    }
}
