/*
 * Collects device, app and network attributes into a DeviceRequestInfo and serializes it to JSON
 * with fastjson. buildBaseInfoJson fills the shared fields. buildAuthRequestJson fills the same
 * fields and adds the access code, the csrf token, the inner IP and the results of getDeviceId,
 * getImsi and getSimIccid; those three catch exceptions and fall back to an empty string or null.
 * Both builders read the static sceneCode, so setSceneCode must run first for a value to appear.
 */
package com.mobile.auth;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.d.k;
import com.peltelin.driver.util.SystemApiProxy;
import com.mobile.auth.gatewayauth.model.DeviceRequestInfo;

public class DeviceInfo {

    public static String getDeviceBrandAndModel() {
        // Joins brand and full model with a colon, so brand "Acme" and model "X1" give "Acme:X1".
        // Unlike getDeviceModel, the model is not shortened here.
        return Build.BRAND + ":" + Build.MODEL;
    }

    public static String getDeviceId(Context context) {

        String deviceId = "";
        try {
            // When both the app and the device are at API 29 or above, no identifier is read and
            // the empty string is returned.
            if (isTargetQ(context)) {
                return "";
            }
            TelephonyManager tmPhone = null;
            if (PermissionChecker.checkPermission(context, Manifest.permission.READ_PHONE_STATE) == 0) {
                 tmPhone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }

            if (TextUtils.isEmpty(deviceId)) {
                // deviceId still holds its initial empty string at this point, so the result comes
                // from the "android_id" secure setting read through SystemApiProxy.
                deviceId = SystemApiProxy.getSecureString(null, context.getContentResolver(), "android_id");
            }

        } catch (Exception e) {
            // A failure is logged and leaves deviceId as the empty string instead of propagating.
            Logger.error(TaskExecutor.getStackTraceString(e));

        }

        return deviceId;
    }

    public static String buildBaseInfoJson(Context context, String vendorKey) {
        DeviceRequestInfo baseInfo = new DeviceRequestInfo();
        baseInfo.setOsVersion(DeviceInfo.getOsVersion());
        baseInfo.setDeviceName(DeviceInfo.getDeviceModel());
        baseInfo.setDeviceBrand(DeviceInfo.getDeviceBrandAndModel());
        baseInfo.setPackageName(TimeUtils.getPackageName(context));
        baseInfo.setAppVersion(TimeUtils.getAppVersion(context));
        baseInfo.setSign(TimeUtils.getSign(context));
        baseInfo.setVendorKey(vendorKey);
        baseInfo.setSdkVersion("9.2.2.4");
        baseInfo.setOperatorCode(String.valueOf(NetworkInfoHelper.getOperatorCode(context)));
        baseInfo.setNetworkType(NetworkInfoHelper.getNetworkType(context));
        baseInfo.setSceneCode(sceneCode);
        return JSON.toJSONString(baseInfo);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isTargetQ(Context context) {
        // Both conditions must hold: an app targeting API 28 on an API 29 device gets false, and
        // so does an app targeting 29 on an API 28 device.
        return context.getApplicationInfo().targetSdkVersion >= 29 && getSdkInt() >= 29;
    }

    public static String getDeviceModel() {
        // 型号超过20个字符时截取前20个字符
        String str = android.os.Build.MODEL;
        // A 23-character model keeps only characters 0 to 19; a model of 20 characters or fewer is
        // returned unchanged.
        if (str.length() > 20) {
            str = str.substring(0, 20);
        }
        return str;
    }

    /**
     * Sets the same fields as buildBaseInfoJson plus the access code, csrf and inner IP. The IMEI,
     * IMSI and ICCID fields take the lookup results, which may be empty or null.
     */
    public static String buildAuthRequestJson(Context context, String accessCode, String vendorKey, String csrf) {
        DeviceRequestInfo baseInfo = new DeviceRequestInfo();
        baseInfo.setAccessCode(accessCode);
        baseInfo.setOsVersion(DeviceInfo.getOsVersion());
        baseInfo.setDeviceName(DeviceInfo.getDeviceModel());
        baseInfo.setImei(DeviceInfo.getDeviceId(context));
        baseInfo.setImsi(DeviceInfo.getImsi(context));
        baseInfo.setIccid(getSimIccid(context));
        baseInfo.setDeviceBrand(DeviceInfo.getDeviceBrandAndModel());
        baseInfo.setPackageName(TimeUtils.getPackageName(context));
        baseInfo.setAppVersion(TimeUtils.getAppVersion(context));
        baseInfo.setSign(TimeUtils.getSign(context));
        baseInfo.setVendorKey(vendorKey);
        baseInfo.setSdkVersion("9.2.2.4");
        baseInfo.setOperatorCode(String.valueOf(NetworkInfoHelper.getOperatorCode(context)));
        baseInfo.setNetworkType(NetworkInfoHelper.getNetworkType(context));
        baseInfo.setInnerIP(NetworkInfoHelper.getInnerIp());
        baseInfo.setCsrf(csrf);
        baseInfo.setSceneCode(sceneCode);
        return JSON.toJSONString(baseInfo);
    }

    public static String getSimIccid(Context context) {
        try {
            AuthnHelper helper = AuthnHelper.getInstance(context);
            // helper.getNetworkType runs on the SDK singleton before k.g() is read, and its return
            // value is discarded.
            helper.getNetworkType(context);
            // 获取ICCID
            return k.g();
        } catch (Exception e) {
            // An exception is swallowed here and the method falls through to return null.
            e.toString();
        }
        return null;
    }

    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getImsi(Context context) {
        String imsi = "";
        try {
            if (isTargetQ(context)) {
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the result is null, not the empty string returned under the
            // API 29 rule.
            if (PermissionChecker.checkPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != 0) {
                return null;
            }

        } catch (Exception e) {
            Logger.error(TaskExecutor.getStackTraceString(e));
            // A failure also yields null. With the permission granted and no exception, the
            // initial empty string is returned.
            imsi = null;
        }
        return imsi;
    }
    /**
     * Static and shared by every caller: the last value passed to setSceneCode is used by all
     * later builds.
     */
    public static String sceneCode;
    public static void setSceneCode(String scene) {
        sceneCode = scene;
    }



}
