/*
 * Turns a JSON push into a DMC message. The "body" field goes to DmcMsg to be parsed: as text, a
 * nested object as its JSON text, or null when it is missing.
 */
package com.didi.sdk.business.api.push.dmc;

import com.didi.sdk.business.api.push.DmcDiPushListener;
import com.didi.sdk.business.api.push.model.DmcMsg;

import org.json.JSONObject;

/**
 * A DMC message from a JSON push ({"id", "body"}, the JSON twin of UnifyReq): its body, an object
 * or its text, parsed for the listener.
 */
public class Msg<T> extends DmcMsg<T> {

    public Msg(JSONObject json, DmcDiPushListener<T> listener) {
        super(json.optString("body", null), listener);
    }
}
