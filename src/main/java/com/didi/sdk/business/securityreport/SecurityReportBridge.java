/*
 * Registers the security reporter as the SecurityReportApi service through the @ServiceProvider
 * annotation. Each API method and each callback method passes its argument straight to the
 * matching SecurityReportHelper static method, which calls SecuritySdk. So behaviour, including
 * exceptions, comes from the SDK. init wraps its calls in try/catch, but the report methods do
 * not.
 */
package com.didi.sdk.business.securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.SecurityReportApi;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider(service = SecurityReportApi.class)
public class SecurityReportBridge implements SecurityReportApi {
    /**
     * Created once per bridge instance, so getCallback returns the same object on every call.
     */
    private final Callback callback = new SecurityEventCallback();

    @Override
    public void init(Application application) {
        SecurityReportHelper.init(application);
    }

    @Override
    public void reportGrabOrderJoin(String tag) {
        SecurityReportHelper.reportGrabOrderJoin(tag);
    }

    @Override
    public void reportGrabOrder(String tag) {
        SecurityReportHelper.reportGrabOrder(tag);
    }

    @Override
    public void reportRefuseOrder(String tag) {
        SecurityReportHelper.reportRefuseOrder(tag);
    }

    @Override
    public void reportSpeedOrder(String tag) {
        SecurityReportHelper.reportSpeedOrder(tag);
    }

    @Override
    public void reportStartCharge(String tag) {
        SecurityReportHelper.reportStartCharge(tag);
    }

    @Override
    public void reportStopCharge(String tag) {
        SecurityReportHelper.reportStopCharge(tag);
    }

    @Override
    public String transformValue(String data) {
        return SecurityReportHelper.transformValue(data);
    }

    @Override
    public Callback getCallback() {
        return callback;
    }

    /**
     * Static nested class, so it holds no reference to the bridge; all three methods go to static
     * helper calls.
     */
    static class SecurityEventCallback implements Callback {
        @Override
        public void start() {
            SecurityReportHelper.start();
        }

        @Override
        public void reportEvent(String name) {
            SecurityReportHelper.reportEvent(name);
        }

        @Override
        public void recordTouch(MotionEvent event) {
            SecurityReportHelper.recordTouch(event);
        }
    }
}
