// Stand-in for China Telecom's number-auth SDK (outside code; its gateway is a host): requestPreMobile
// answers from the SIM the device reports (standin.carrier.SimLine), on a worker thread: result 0 with
// a carrier token as accessCode and the masked number; no SIM -8100, mobile data off -8001, a SIM of
// another carrier -720001, no readable line number -8003, no app id/key -10001.
package cn.com.chinatelecom.gateway.lib;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import standin.carrier.SimLine;

public final class CtAuth {
    private static O0000Oo0 log;

    private CtAuth() {
    }

    public static void init(int connectTimeout, int readTimeout, int totalTimeout, O0000Oo0 logger) {
        log = logger;
    }

    public static void requestPreMobile(Context context, String appId, String appKey, String type, PreCodeListener listener) {
        SimLine.async("ctcc-auth", () -> {
            JSONObject json = new JSONObject();
            try {
                if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                    json.put("result", -10001).put("msg", "appId or appSecret is empty");
                } else {
                    SimLine line = SimLine.of(context, SimLine.CTCC);
                    if (line.refusal == null) {
                        json.put("result", 0).put("msg", "success").put("data", new JSONObject()
                                .put("accessCode", line.token(SimLine.CTCC)).put("number", line.masked()));
                    } else {
                        int code = line.refusal == SimLine.Refusal.NO_SIM ? -8100
                                : line.refusal == SimLine.Refusal.NO_DATA ? -8001
                                : line.refusal == SimLine.Refusal.OTHER_CARRIER ? -720001 : -8003;
                        json.put("result", code).put("msg", line.refusal.name());
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (log != null) {
                log.O000000o("CtAuth", type + " " + json);
            }
            listener.onResult(json.toString());
        });
    }
}
