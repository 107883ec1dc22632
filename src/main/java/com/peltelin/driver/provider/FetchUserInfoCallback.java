/*
 * This works like the other-info callback, but for device identifiers: it is handed to a
 * permission request with the page's responder and replies once from whichever callback fires. The
 * grant path reads the IMEI through SystemUtil and the device id through DeviceInfoService at that
 * moment. The denial path sends only the result flag, so the page must check "result" before
 * reading any ids.
 */
package com.peltelin.driver.provider;

import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.util.SystemUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a page's user-info call once the phone-state permission is settled: result 1 with the
 * device ids, or result 0.
 */
class FetchUserInfoCallback implements PermissionServiceProvider.RequestCallback {

    final HybridServiceProviderImpl owner;

    final JsResponder jsCallback;

    FetchUserInfoCallback(HybridServiceProviderImpl owner, JsResponder jsCallback) {
        this.owner = owner;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onPermissionGranted(PermissionServiceProvider.Permission permission) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", 1);
        map.put("imei", SystemUtil.getIMEI());
        map.put("deviceId", DeviceInfoService.getInstance().getDeviceId());
        jsCallback.respond(new JSONObject(map));
    }

    @Override
    public void onPermissionDenied(PermissionServiceProvider.Permission permission) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", 0);
        jsCallback.respond(new JSONObject(map));
    }
}
