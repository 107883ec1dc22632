/*
 * Collects key/value parameters for one analytics event and sends them with OmegaSDK.trackEvent
 * when track() is called. The constructor is protected, so builders are created inside this
 * package, for example by OmegaTracker. Chained add calls fill one HashMap, and that map is handed
 * to the SDK.
 */
package com.didi.payment.base.tracker;

import android.text.TextUtils;

import com.didi.payment.base.util.PayLogger;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {

    private Map<String, Object> params;
    private String eventId;

    protected EventBuilder(String eventId) {
        this.params = new HashMap();
        this.eventId = eventId;
    }

    /**
     * Writes under the same key as addText, so a later call to either method replaces the earlier
     * value.
     */
    public EventBuilder addValue(String value) {
        return addParam("", value);
    }

    public EventBuilder addText(String text) {
        return addParam("", text);
    }

    /**
     * A null key or a null value is silently skipped, and the builder is still returned so
     * chaining continues.
     */
    public EventBuilder addParam(String key, Object value) {
        if(key != null && value != null) {
            this.params.put(key, value);
        }

        return this;
    }

    public EventBuilder addParam(String key, boolean value) {
        // Booleans are stored as 1 or 0, for example true becomes 1.
        this.params.put(key, value?1:0);
        return this;
    }

    public EventBuilder addParams(Map<String, Object> map) {
        if (map != null) {
            this.params.putAll(map);
        }

        return this;
    }

    /**
     * A null or empty event id sends nothing; otherwise the event is always sent, even before the
     * SDK is initialised.
     */
    public void track() {
        if (TextUtils.isEmpty(this.eventId)) {
            return;
        }

        // Omega 未初始化时只告警，仍然上报
        if(!OmegaConfig.IS_INIT){
            PayLogger.warn("PayBase", "PayTracker", "Omega not init.");
        }

        OmegaSDK.trackEvent(this.eventId, this.params);
    }

}
