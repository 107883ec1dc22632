// Stand-in for China Mobile's number-auth SDK (outside code; its gateway is a host): answers from the
// SIM the device reports (standin.carrier.SimLine), on a worker thread: "103000" with a carrier token
// (loginAuth, mobileAuth) or the masked number (getPhoneInfo); no SIM "200010", mobile data off
// "200027", a SIM of another carrier "200080", no readable line number "200005", no app id/key
// "102203".
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.d.k;

import org.json.JSONException;
import org.json.JSONObject;

import standin.carrier.SimLine;

public class AuthnHelper {
    private static AuthnHelper instance;
    private static boolean debug;
    private volatile Context context;
    private long overTime = 8000;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public void setOverTime(long millis) {
        overTime = millis;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(appId, appKey, listener, true);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(appId, appKey, listener, false);
    }

    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        answer(appId, appKey, listener, false);
    }

    /** operatortype 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none; networktype 1 mobile data, 0 none. */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String carrier = tm == null ? null : SimLine.carrierOf(tm.getSimOperator());
            json.put("operatortype", SimLine.CMCC.equals(carrier) ? "1" : SimLine.CUCC.equals(carrier) ? "2"
                    : SimLine.CTCC.equals(carrier) ? "3" : "0");
            json.put("networktype", tm != null && tm.isDataEnabled() ? "1" : "0");
            k.a(tm == null ? null : tm.getSimSerialNumber());
        } catch (JSONException | SecurityException e) {
            k.a(null);
        }
        return json;
    }

    private void answer(String appId, String appKey, TokenListener listener, boolean maskedNumber) {
        Context c = context;
        SimLine.async("cmcc-auth", () -> {
            JSONObject json = new JSONObject();
            try {
                if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                    json.put("resultCode", "102203").put("desc", "appid or appkey is empty");
                } else {
                    SimLine line = SimLine.of(c, SimLine.CMCC);
                    if (line.refusal == null && maskedNumber) {
                        json.put("resultCode", "103000").put("desc", "true").put("securityphone", line.masked());
                    } else if (line.refusal == null) {
                        json.put("resultCode", "103000").put("token", line.token(SimLine.CMCC));
                    } else {
                        String code = line.refusal == SimLine.Refusal.NO_SIM ? "200010"
                                : line.refusal == SimLine.Refusal.NO_DATA ? "200027"
                                : line.refusal == SimLine.Refusal.OTHER_CARRIER ? "200080" : "200005";
                        json.put("resultCode", code).put("desc", line.refusal.name());
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onGetTokenComplete(json);
        });
    }
}
