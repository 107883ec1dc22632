// Stand-in for China Unicom's number-auth SDK (outside code; its gateway is a host): answers from the
// SIM the device reports (standin.carrier.SimLine), on a worker thread: resultCode 0 with resultData
// (getLoginPhone: a carrier token as accessCode and the masked number as mobile; getLoginToken and
// getAccessCode: a carrier token as accessCode and access_token); no SIM 1, mobile data off 2, a SIM
// of another carrier 3, no readable line number 4, no app id/key 5.
package com.unicom.xiaowo.login;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import standin.carrier.SimLine;

public class UniAuthHelper {
    private static UniAuthHelper instance;
    private volatile Context context;
    private O00000Oo log;

    private UniAuthHelper(Context context) {
        this.context = context;
    }

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UniAuthHelper(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    public void init(int connectTimeout, int readTimeout, int totalTimeout, O00000Oo logger) {
        log = logger;
    }

    public void getLoginPhone(String appId, String appKey, O000000o listener) {
        answer(appId, appKey, listener, true);
    }

    public void getLoginToken(String appId, String appKey, String accessCode, O000000o listener) {
        answer(appId, appKey, listener, false);
    }

    public void getAccessCode(String appId, String appKey, O000000o listener) {
        answer(appId, appKey, listener, false);
    }

    private void answer(String appId, String appKey, O000000o listener, boolean maskedNumber) {
        Context c = context;
        SimLine.async("cucc-auth", () -> {
            JSONObject json = new JSONObject();
            try {
                if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                    json.put("resultCode", 5).put("resultMsg", "appId or appKey is empty");
                } else {
                    SimLine line = SimLine.of(c, SimLine.CUCC);
                    if (line.refusal == null) {
                        String token = line.token(SimLine.CUCC);
                        JSONObject data = new JSONObject().put("accessCode", token);
                        if (maskedNumber) data.put("mobile", line.masked());
                        else data.put("access_token", token);
                        json.put("resultCode", 0).put("resultMsg", "success").put("resultData", data);
                    } else {
                        json.put("resultCode", line.refusal.ordinal() + 1).put("resultMsg", line.refusal.name());
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (log != null) {
                log.O000000o("UniAuth", json.toString());
            }
            listener.O000000o(json.toString());
        });
    }
}
