/*
 * Gives the map one-key report feature data about one activity, the driver, the device and the
 * order being served. Each getter reads fresh values from the app's singleton services on every
 * call, so nothing is cached between reports. The order getters fetch the serving order each time
 * and return an empty string or 0 when there is none. MapHelper.setOneKeyReportListener creates
 * one instance per activity and registers it with OneKeyReportManager.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.api.serving.order.ServingOrderService;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.map.maprouter.sdk.base.OnOneKeyReportListener;

final class ActivityOneKeyReporter implements OnOneKeyReportListener
{

    /**
     * The activity passed in by MapHelper.setOneKeyReportListener; this listener keeps a reference
     * to it until the listener is replaced or cleared.
     */
    final Activity activity;

    ActivityOneKeyReporter(Activity activity1)
    {
        activity = activity1;
    }

    @Override
    public Activity getActivity()
    {
        return activity;
    }

    @Override
    public FixInfo getFixInfo()
    {
        Logger.getInstance().info((new StringBuilder()).append("MapHelper -> BaseOnOnekeyReportListener -> getFixInfo").toString());
        ServingOrderService servingorderservice = OrderServingService.getInstance().getOrderManager().getServingOrder();
        // The biz type comes from the serving order when one exists, otherwise from
        // LicenseConfig.licenseType. Source id "-1", client type "1" and product type "2" are
        // fixed literals; the product type matches LicenseConfig.productType, while the license
        // key literal is written out here rather than read from the constant.
        return (new com.didi.sdk.keyreport.reportparameter.input.FixInfo.Builder()).setAppVersion(AppInfoService.getInstance().getAppVersion()).setSourceId("-1").setDeviceId(DeviceInfoService.getInstance().getDeviceId()).setDriverName(DriverInfoService.getInstance().getDriverName()).setDriverId(DriverInfoService.getInstance().getDriverId()).setPhone(DriverInfoService.getInstance().getPhone()).setClientType("1").setProductType("2").setBizType(String.valueOf(servingorderservice != null ? servingorderservice.getBizType() : com.didi.sdk.foundation.map.MapConstants.LicenseConfig.licenseType)).setCityId(LocationService.getInstance().getCityId()).setLicenseKey("YOUR_LICENSE_KEY").build();
    }

    @Override
    public String getCityId()
    {
        return LocationService.getInstance().getCityId();
    }

    @Override
    public String getServingInfo()
    {
        // Each order getter repeats this lookup instead of caching it, so two calls can see
        // different orders if the serving order changes between them.
        ServingOrderService servingorderservice = OrderServingService.getInstance().getOrderManager().getServingOrder();
        if(servingorderservice != null)
            return servingorderservice.getServingInfo();
        else
            return "";
    }

    @Override
    public int getServingState()
    {
        ServingOrderService servingorderservice = OrderServingService.getInstance().getOrderManager().getServingOrder();
        // A state of 0 means no serving order, as far as this getter reports.
        if(servingorderservice != null)
            return servingorderservice.getServingState();
        else
            return 0;
    }

    @Override
    public String getOrderId()
    {
        ServingOrderService servingorderservice = OrderServingService.getInstance().getOrderManager().getServingOrder();
        if(servingorderservice != null)
            return servingorderservice.getOrderId();
        else
            return "";
    }

    @Override
    public String getStartPoiName()
    {
        // With no serving order this returns an empty string; otherwise it returns the name field
        // of the order's start POI.
        ServingOrderService servingorderservice = OrderServingService.getInstance().getOrderManager().getServingOrder();
        if(servingorderservice != null)
            return servingorderservice.getStartPoi().name;
        else
            return "";
    }

    @Override
    public String getEndPoiName()
    {
        ServingOrderService servingorderservice = OrderServingService.getInstance().getOrderManager().getServingOrder();
        if(servingorderservice != null)
            return servingorderservice.getEndPoi().name;
        else
            return "";
    }
}
