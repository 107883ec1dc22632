/*
 * Decides whether location collection should treat the driver as not listening for orders. When
 * the flavor switch is on, matches tests three conditions in order: the top page does not show
 * order listening, the filter page is open, or an order is being broadcast. The first one that
 * holds returns true, and, except for a broadcast with no current order, writes type, rank and
 * stage into the FilterStatus held by this filter. getBusinessId exposes that status so a caller
 * can read the reason after a true result.
 */
package com.didi.sdk.business.location_report.filter;

import androidx.fragment.app.FragmentActivity;

import com.didi.business.location_report.LocationReportFlavor;
import com.didi.sdk.business.api.FilterPageManager;
import com.didi.sdk.business.api.broadorder.filter.FilterStatus;
import com.didi.sdk.business.api.broadorder.filter.FilterStatusImpl;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;
import com.didi.sdk.business.api.broadorder.BroadOrderService;
import com.didi.sdk.business.api.broadorder.DriverOrderFilter;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.location_report.TrackLogger;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.service.annotation.ServiceProvider;

/**
 * 坐标点采集时的状态监听。
 */
@ServiceProvider(value = DriverOrderFilter.class)
public class CollectStatusFilter implements DriverOrderFilter {

    private static final String TAG = "CollectStatusFilter -> ";

    private final FilterStatus orderController = FilterStatusImpl.create();

    @Override
    public DriverOrderFilterType getStatus() {
        // This filter reports no DriverOrderFilterType.
        return null;
    }

    @Override
    public boolean matches(Object param) {
        // With the switch off, the filter never matches, whatever the page state is.
        if (!LocationReportFlavor.isCollectStatusFilterEnable()) {
            TrackLogger.log(TAG,"坐标流听单状态判断 未应用!! (Apollo开关已打开)");
            return false;
        }
        FragmentActivity activity = ContextProviderService
                .getInstance().getTopActivity();
        // A null top activity skips this check and falls through to the filter-page test.
        if (activity != null && !BroadOrderService
                .getInstance().isShowingOn(activity)) {
            TrackLogger.log(TAG,"坐标流听单状态判断 -> " +
                    "不应该听单! (当前页面不听单：" + activity.getClass().getName() + ")");
            // reset clears the earlier reason before the new values are set, and stage 1 marks the
            // page-not-listening case.
            orderController.reset()
                    .setType(1)
                    .setRank(1002)
                    .setStage(1);
            return true;
        }
        if (FilterPageManager.getInstance().isOnFilterPage()) {
            TrackLogger.log(TAG,"坐标流听单状态判断 -> " +
                    "不应该听单! (位于筛订单页面)");
            orderController.reset()
                    .setType(1)
                    .setRank(1002)
                    .setStage(2);
            return true;
        }
        if (BroadOrderService.getInstance().isOrderBroadcasting()) {
            TrackLogger.log(TAG,"坐标流听单状态判断 -> " +
                    "不应该听单! (正在播单)");
            OrderInfo order = BroadOrderService.getInstance().getCurrentOrder();
            // With no current order, the status keeps its previous values but the method still
            // returns true.
            if (order != null) {
                orderController.reset()
                        .setType(1)
                        .setRank(order.isValid() ?
                                1003 :
                                1004)
                        .setStage(4);
            }
            return true;
        }
        // None of the conditions hold, so the status is left as any earlier match set it, without
        // a reset.
        return false;
    }

    @Override
    public FilterStatus getBusinessId() {
        return orderController;
    }
}
