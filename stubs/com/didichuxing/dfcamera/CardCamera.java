// Stand-in for the card camera and its OCR (device host): there is no camera here, so a capture is
// answered "cancelled" ({"code": 2}) unless a test supplied the next result with supply(json).
// Answers come on the main thread.
package com.didichuxing.dfcamera;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class CardCamera {

    public interface Listener {
        void onCaptured(JSONObject result);
    }

    public static final int CODE_CANCELLED = 2;
    private static final ConcurrentLinkedQueue<JSONObject> SUPPLIED = new ConcurrentLinkedQueue<>();

    private CardCamera() {
    }

    public static void supply(JSONObject result) {
        SUPPLIED.add(result);
    }

    /** Captures one side ("front"/"back") of a card of the given type. */
    public static void capture(String cardType, String side, Listener listener) {
        JSONObject result = SUPPLIED.poll();
        if (result == null) {
            result = new JSONObject();
            try {
                result.put("code", CODE_CANCELLED);
                result.put("msg", "cancelled");
            } catch (org.json.JSONException ignored) {
                // plain values
            }
        }
        JSONObject answer = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onCaptured(answer));
    }
}
