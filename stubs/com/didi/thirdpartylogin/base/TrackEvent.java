// Stand-in for the third-party login SDK (outside code, module without files): a tracking event of a
// third-party login, written to the helper's log when sent (the SDK has no tracker of its own here).
package com.didi.thirdpartylogin.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackEvent {
    private final String id;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public TrackEvent(String id) {
        this.id = id;
    }

    public TrackEvent add(String key, String value) {
        attrs.put(key, value);
        return this;
    }

    public TrackEvent add(String key, int value) {
        attrs.put(key, value);
        return this;
    }

    public TrackEvent add(String key, boolean value) {
        attrs.put(key, value);
        return this;
    }

    public void send(AbsThirdPartyLoginBase helper) {
        helper.log("track " + id + " " + attrs);
    }
}
