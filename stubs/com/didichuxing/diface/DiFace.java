// Stand-in for the face SDK (DiFace, host: camera + face-compare server). There is no camera or face
// server here: a recognition never passes, it answers the failure held in `failure` (a test may set
// another failing code), with the caller's session id, on the main thread.
package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.diface.core.DiFaceResult;

public final class DiFace {

    public interface DiFaceCallback {
        void onResult(DiFaceResult result);
    }

    /** The failure every recognition answers. */
    public static volatile DiFaceResult.ResultCode failure = DiFaceResult.ResultCode.FAILED_NO_CAMERA;
    private static volatile boolean initialized;
    private static volatile DiFaceConfig config;

    private DiFace() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static void setConfig(DiFaceConfig c) {
        config = c;
    }

    public static void startFaceRecognition(DiFaceParam param, DiFaceCallback callback) {
        DiFaceResult.ResultCode code = initialized && config != null && config.context != null
                ? failure : DiFaceResult.ResultCode.FAILED_NOT_INIT;
        String session = param.getSessionId() != null ? param.getSessionId()
                : "diface-" + System.currentTimeMillis();
        DiFaceResult result = new DiFaceResult(session, "req-" + System.nanoTime(), code);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
