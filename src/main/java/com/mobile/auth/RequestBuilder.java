/*
 * Builds the JSON bodies the SDK sends to the number-auth service. The access and auth bodies
 * start from the AccessRequest's own properties through access(), which adds the request key and a
 * send time, and then gain a nested "device" object. The trace and config bodies are put together
 * field by field. generateKey supplies the key a caller passes to the access, auth and trace
 * builders, and that key must be kept to read the request's answer.
 */
package com.mobile.auth;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.model.AccessRequest;
import com.mobile.auth.gatewayauth.model.AuthTrace;

import java.security.SecureRandom;

/**
 * Requests to the number-auth service, as JSON text. Each carries the key of its request: the
 * service seals the secrets of its answer with it (AES, CryptoUtils.decrypt reads them back).
 */
public class RequestBuilder {
    private static final char[] KEY_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A new random request key of 16 characters (an AES-128 key). */
    public static String generateKey() {
        char[] key = new char[16];
        for (int i = 0; i < key.length; i++) {
            // nextInt(36) picks each of the 16 characters uniformly from the lowercase letters and
            // digits.
            key[i] = KEY_CHARS[RANDOM.nextInt(KEY_CHARS.length)];
        }
        return new String(key);
    }

    /** The carrier's access code for trading, with the app and device's base facts. */
    public static String buildAccessRequest(Context context, String key, AccessRequest request) {
        JSONObject json = access(key, request);
        // The device text is parsed back into an object so it nests as JSON rather than as an
        // escaped string; put after access(), it replaces any "device" property the request had.
        json.put("device", JSON.parseObject(DeviceInfo.buildBaseInfoJson(context, request.getVendorKey())));
        return json.toJSONString();
    }

    /** As buildAccessRequest, with the device's identifiers (the login-token request). */
    public static String buildAuthRequest(Context context, String key, AccessRequest request) {
        JSONObject json = access(key, request);
        // Unlike the access body, the device part here also gets the access code and the request
        // key.
        json.put("device", JSON.parseObject(DeviceInfo.buildAuthRequestJson(context, request.getAccessCode(),
                request.getVendorKey(), key)));
        return json.toJSONString();
    }

    public static String buildTraceRequest(Context context, String key, AuthTrace trace, String accessCode, String vendorKey) {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("trace", trace);
        json.put("accessCode", accessCode);
        json.put("vendorKey", vendorKey);
        json.put("packageName", TimeUtils.getPackageName(context));
        return json.toJSONString();
    }

    public static String buildConfigQuery(Context context, String requestId) {
        JSONObject json = new JSONObject();
        json.put("requestId", requestId);
        json.put("packageName", TimeUtils.getPackageName(context));
        json.put("sign", TimeUtils.getSign(context));
        return json.toJSONString();
    }

    private static JSONObject access(String key, AccessRequest request) {
        // fastjson turns the bean into a JSONObject of its properties; "key" and "time" then
        // overwrite any properties of the same names.
        JSONObject json = (JSONObject) JSON.toJSON(request);
        json.put("key", key);
        json.put("time", TimeUtils.now());
        return json;
    }
}
