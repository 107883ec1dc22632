/*
 * Wraps SecuritySdk behind static methods. init registers SecurityInfoProvider, then activates the
 * SDK. Each report method pairs a fixed event name with the caller's tag. start, reportEvent,
 * recordTouch and transformValue pass their argument straight through.
 */
package com.didi.sdk.business.securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.Logger;
import com.didi.security.wireless.adapter.SecuritySdk;

public class SecurityReportHelper {

    private static final String TAG = "SecurityReportHelper -> ";

    /**
     * Name for the event reported when joining an order grab; each report method sends one of
     * these names with the caller's tag.
     */
    private static final String EVENT_GRAB_ORDER_JOIN = "event_grab_order_join";

    // 抢到订单
    private static final String EVENT_GRAB_ORDER = "event_grab_order";

    // 拒单
    private static final String EVENT_REFUSE_ORDER = "event_refuse_order";

    // 极速单
    private static final String EVENT_SPEED_ORDER = "event_speed_order";

    // 开始充电
    private static final String EVENT_START_CHARGE = "event_start_charge";

    // 停止充电
    private static final String EVENT_STOP_CHARGE = "event_stop_charge";

    public static void init(Application application) {
        // activate runs only if init did not throw. Any Exception from either call is logged and
        // swallowed, so the app keeps running without the SDK.
        try {
            SecuritySdk.init(application, new SecurityInfoProvider());
            SecuritySdk.activate();
        } catch (Exception e) {
            Logger.getInstance().error(TAG, "Initialize security SDK error", e);
        }
    }

    public static void reportGrabOrderJoin(String tag) {
        // No try/catch here, unlike init, so any exception from SecuritySdk.report reaches the
        // caller.
        SecuritySdk.report(EVENT_GRAB_ORDER_JOIN, tag);
    }

    public static void reportGrabOrder(String tag) {
        SecuritySdk.report(EVENT_GRAB_ORDER, tag);
    }

    public static void reportRefuseOrder(String tag) {
        SecuritySdk.report(EVENT_REFUSE_ORDER, tag);
    }

    public static void reportSpeedOrder(String tag) {
        SecuritySdk.report(EVENT_SPEED_ORDER, tag);
    }

    public static void reportStartCharge(String tag) {
        SecuritySdk.report(EVENT_START_CHARGE, tag);
    }

    public static void reportStopCharge(String tag) {
        SecuritySdk.report(EVENT_STOP_CHARGE, tag);
    }

    public static void start() {
        SecuritySdk.start();
    }

    public static void reportEvent(String name) {
        SecuritySdk.onEvent(name);
    }

    public static void recordTouch(MotionEvent event) {
        SecuritySdk.recordTouch(event);
    }

    public static String transformValue(String data) {
        // Returns whatever SecuritySdk.transform gives back for the input.
        return SecuritySdk.transform(data);
    }

}
