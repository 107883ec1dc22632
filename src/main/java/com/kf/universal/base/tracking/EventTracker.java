/*
 * Sends analytics events through OmegaSDK. When PayParamsHolder has pay params, it adds the
 * current order's business id, order id, status, car level and source to every event.
 */
package com.kf.universal.base.tracking;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassName:EventTracker
 * Description:Omage 打点的通用方法
 */
public class EventTracker {


  public static void trackEvent(String eventKey) {
    trackEvent(eventKey, null);
  }

  public static void trackEvent(String eventKey, Map<String, Object> param) {
    UniversalPayParams payParams = PayParamsHolder.INSTANCE.getPayParams();
    if (payParams != null) {
      // A null map is replaced so the order fields can still be added; a map passed in by the
      // caller is changed in place.
      if (param == null) {
        param = new HashMap<>();
      }
      param.put(Keys.ParamKeys.BUSINESS_ID, payParams.bid);
      param.put(Keys.ParamKeys.ORDER_ID, payParams.oid);
      param.put(Keys.ParamKeys.ORDER_STATUS, payParams.orderStatus);
      param.put(Keys.ParamKeys.CAR_LEVEL, payParams.carLevel);
      param.put(Keys.ParamKeys.SOURCE, payParams.isPrepay ? 1 : payParams.source); //预支付来源打成的是 1
    }

    // Without pay params, the map goes to OmegaSDK as given, which may be null.
    OmegaSDK.trackEvent(eventKey, param);
  }
}
