/*
 * Offers static entry points that store a process-wide context, forward setup to the CoreEngine
 * singleton and route caught errors to a pluggable handler. init(options) sets appContext before
 * it delegates, so the field is filled by the time CoreEngine.init runs. Any ErrorHandler set
 * through setErrorHandler receives each Throwable passed to reportError.
 */
package com.didichuxing.sdk.alphaface;

import android.app.Application;
import android.content.Context;
import com.didichuxing.sdk.alphaface.util.ErrorHandler;
import com.didichuxing.sdk.alphaface.core.CoreEngine;

public class AlphaFaceSdk {

    public final static String MODEL_DIR_NAME = "dfalpha_models";

    public static Context appContext;

    public interface DetectCallback {
        int ERROR_CODE_PRIMARY = 100000;
        int ERROR_CODE_SECONDARY = ERROR_CODE_PRIMARY + 1;

        void onError(int code, String message);
    }


    public static void init(AlphaFaceOptions options) {
        // With null options or a null context, appContext keeps its previous value, yet
        // CoreEngine.init is still called with the options.
        if (options != null) {
            Context context = options.getContext();
            if (context != null) {
                if (context instanceof Application) {
                    appContext = context;
                } else {
                    appContext = context.getApplicationContext();
                }
            }
        }

        CoreEngine.getInstance().init(options);
    }

    public static void init(DetectCallback callback) {
        CoreEngine.getInstance().init(callback);
    }

    public static void release() {
    }


    private static ErrorHandler errorHandler;

    public static void setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
    }

    public static void reportError(Throwable e) {
        // With no handler set, the error is dropped silently.
        if (errorHandler != null) {
            errorHandler.handleError(e);
        }
    }
}
