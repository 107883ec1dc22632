/*
 * An instance is built with the page's responder and handed to a permission request. Whichever of
 * the two callbacks the permission service invokes sends one JSON object back through that
 * responder. Both replies carry "result", so the page can branch on it before reading any other
 * field.
 */
package com.peltelin.driver.provider;

import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.PermissionServiceProvider;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers a page's other-info call once the phone-state permission is settled: result 1 with the
 * device's model, app version, channel and network type, or result 0.
 */
class FetchOtherInfoCallback implements PermissionServiceProvider.RequestCallback {

    final HybridServiceProviderImpl owner;

    final JsResponder jsCallback;

    FetchOtherInfoCallback(HybridServiceProviderImpl owner, JsResponder jsCallback) {
        this.owner = owner;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onPermissionGranted(PermissionServiceProvider.Permission permission) {
        // Device values are read when the grant arrives, not when the request was made, so they
        // reflect the state after the user answered.
        DeviceInfoService device = DeviceInfoService.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("result", 1);
        map.put("model", device.getDeviceModel());
        map.put("version", device.getVersionName());
        map.put("channel", device.getChannel());
        map.put("network", device.getNetworkType());
        // The page receives the map as a JSON object, for example
        // {"result":1,"model":…,"network":…}. The key order is not fixed, because a HashMap keeps
        // none.
        jsCallback.respond(new JSONObject(map));
    }

    @Override
    public void onPermissionDenied(PermissionServiceProvider.Permission permission) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", 0);
        jsCallback.respond(new JSONObject(map));
    }
}
