/*
 * Keeps one lazily loaded face model, shared through a single instance whose public methods all
 * lock it. Options and callback come from the two init calls; init(options) tries to load at once,
 * and detect retries the load on every frame until it succeeds.
 */
package com.didichuxing.sdk.alphaface.core;

import android.content.Context;

import com.didichuxing.dfalpha.DFAlphaModel;
import com.didichuxing.sdk.alphaface.AlphaFaceOptions;
import com.didichuxing.sdk.alphaface.AlphaFaceSdk;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Holds the face model loaded from the app's {@link AlphaFaceSdk#MODEL_DIR_NAME} directory and runs
 * it on frames. Loading fails (callback error ERROR_CODE_PRIMARY) without options, a context or when
 * the SDK is not enabled; a released engine loads the model again on the next frame.
 */
public final class CoreEngine {

    private static final CoreEngine INSTANCE = new CoreEngine();

    private AlphaFaceOptions options;
    private AlphaFaceSdk.DetectCallback callback;
    private DFAlphaModel model;

    private CoreEngine() {
    }

    public static CoreEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void init(AlphaFaceOptions options) {
        this.options = options;
        load();
    }

    /**
     * Set this before init(options): a load that fails before a callback is set reports nothing.
     */
    public synchronized void init(AlphaFaceSdk.DetectCallback callback) {
        this.callback = callback;
    }

    private boolean load() {
        // A loaded model is kept, so only the first successful call reads the files.
        if (model != null) return true;
        Context context = options != null ? options.getContext() : null;
        if (context == null || !options.isEnabled()) {
            if (callback != null) {
                callback.onError(AlphaFaceSdk.DetectCallback.ERROR_CODE_PRIMARY, "alpha face not enabled");
            }
            return false;
        }
        model = DFAlphaModel.load(new File(context.getFilesDir(), AlphaFaceSdk.MODEL_DIR_NAME));
        return true;
    }

    /** Scores of the faces in the frame; none when the model cannot be loaded. */
    public synchronized List<Float> detect(byte[] frame, int width, int height, int rotation, int stride) {
        // While loading fails, onError is called again for each frame.
        if (!load()) return Collections.emptyList();
        return model.detect(frame, width, height, rotation, stride);
    }

    public synchronized void release() {
        if (model != null) {
            model.close();
            // Nulled so that the next detect loads the model again.
            model = null;
        }
    }
}
