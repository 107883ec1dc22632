/*
 * Sends analytics events through OmegaSDK. trackEvent adds the passenger id and city id from
 * LoadingHelper's common parameters to the event map, and trackError maps a payment channel id to
 * a bind-error event, recording nothing for any other channel.
 */
package com.didi.payment.sign.track;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.util.LoadingHelper;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    public static void trackEvent(Context context, String eventId){
        Map<String, Object> map = new HashMap<>();
        trackEvent(context, eventId, map);
    }

    public static void trackEvent(Context context, String eventId, Map<String,Object> params){
        Map map = LoadingHelper.getCommonParams(context);
        // The caller's map is changed in place and gains passenger_id and city_id, taken from the
        // uid and city_id entries.
        params.put(TrackConstants.ParamKeys.passengerId, map.get("uid"));
        params.put(TrackConstants.ParamKeys.cityId, map.get("city_id"));
        OmegaSDK.trackEvent(eventId, params);
    }

    public static void trackError(int channelId, String errMsg){
        String eventId = null;
        switch (channelId) {
            // 133 and 194 both report as the wechat error and 134 as the alipay error; channel
            // 150, for example, leaves eventId null and nothing is sent.
            case 133:
            case 194:
                eventId = TrackConstants.EventKeys.wechatBindError;
                break;
            case 134:
                eventId = TrackConstants.EventKeys.alipayBindError;
                break;
        }

        if (!TextUtils.isEmpty(eventId)){
            Map<String, Object> map = new HashMap<>();
            map.put("errMsg", errMsg);
            // Unlike trackEvent, no passenger or city id is added here, and an empty string is
            // passed as the middle argument.
            OmegaSDK.trackEvent(eventId, "", map);
        }
    }
}
