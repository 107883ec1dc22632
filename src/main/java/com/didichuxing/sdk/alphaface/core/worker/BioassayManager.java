/*
 * Moves face detection off the main thread: detect queues each frame on a lazily started worker,
 * which runs the engine and posts every outcome back to the main thread. The fields faces,
 * frameIndex, elapsedMs and frameTimestamp are written only there, by a runnable posted before the
 * progress and frame tasks, so those tasks read the frame just finished. release queues the
 * shutdown behind frames already waiting.
 */
package com.didichuxing.sdk.alphaface.core.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.sdk.alphaface.core.CoreEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Detects faces in camera frames on a worker thread and tells the callback on the main thread: the
 * status, each face, the progress over the frames expected, and per frame either its result or a
 * retry (a face not scoring 1.0, until maxRetry retries were given).
 */
public class BioassayManager {

    public static final int STATUS_DETECTING = 1;
    /**
     * Shares the value 1 with STATUS_DETECTING but goes to onError, not onStatus.
     */
    public static final int ERROR_INVALID_FRAME = 1;

    public interface Callback {
        void onStatus(int status);

        void onResult(FaceResult face);

        void onProgress(int percent, int frameIndex);

        void onRetry();

        void onFrameResult(int frameIndex, List<FaceResult> faces, long elapsedMs, long frameTimestamp);

        void onError(int code);
    }

    /** One face found in a frame. */
    public static class FaceResult {
        public final float score;

        public FaceResult(float score) {
            this.score = score;
        }
    }

    final Callback callback;
    final int maxRetry;
    final long retryDelay;
    final int total;
    final int batchSize;
    final AtomicInteger progressCount;
    int retryCount;
    List<FaceResult> faces;
    int frameIndex;
    long elapsedMs;
    long frameTimestamp;
    HandlerThread handlerThread;
    Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param total frames expected (progress is counted against it; 0: no progress)
     * @param batchSize frames per progress step
     */
    public BioassayManager(Callback callback, int maxRetry, long retryDelayMs, int total, int batchSize) {
        this.callback = callback;
        this.maxRetry = maxRetry;
        this.retryDelay = retryDelayMs;
        this.total = total;
        this.batchSize = batchSize;
        // Null when total is 0 or less, so no frame is counted.
        this.progressCount = total > 0 ? new AtomicInteger() : null;
    }

    /** Queues one frame (NV21 bytes) for detection. */
    public synchronized void detect(byte[] data, int width, int height, int rotationDegrees, int direction,
                                    float minFaceRatio, float liveThreshold, float qualityThreshold) {
        // Started on first use and started afresh once the old thread has ended, so detect works
        // again after a shutdown.
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("alphaface-detect");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        handler.post(new DetectImageTask(this, data, width, height, rotationDegrees, direction,
                minFaceRatio, liveThreshold, qualityThreshold));
    }

    /** Runs on the worker thread. */
    void detectImage(byte[] data, int width, int height, int rotation, int stride, float minFaceRatio,
                     float liveThreshold, float qualityThreshold) {
        // A null or sizeless frame gets only the error; no status, faces or frame count follow.
        if (data == null || width <= 0 || height <= 0) {
            mainHandler.post(new ErrorNotifyTask(this, ERROR_INVALID_FRAME));
            return;
        }
        mainHandler.post(new StatusNotifyTask(this, STATUS_DETECTING));
        long start = SystemClock.elapsedRealtime();
        List<Float> scores = CoreEngine.getInstance().detect(data, width, height, rotation, stride);
        List<FaceResult> found = new ArrayList<>();
        // Each score becomes one face, reported in the engine's order; an engine that cannot load
        // gives no scores, so the frame still counts with no faces.
        for (Float score : scores) {
            FaceResult face = new FaceResult(score);
            found.add(face);
            mainHandler.post(new FaceResultNotifyTask(this, face));
        }
        mainHandler.post(() -> {
            faces = found;
            frameIndex++;
            // Taken when the main thread runs this update, so it includes the wait in the main
            // queue as well as the detection.
            elapsedMs = SystemClock.elapsedRealtime() - start;
            frameTimestamp = System.currentTimeMillis();
            if (progressCount != null) progressCount.incrementAndGet();
        });
        // The main handler runs posts in order, so these tasks see the fields set just above.
        mainHandler.post(new ProgressTask(this));
        mainHandler.post(new FrameDetectTask(this));
    }

    /** Stops the worker and releases the engine; a later detect starts them again. */
    public synchronized void release() {
        // Nothing to stop before the first detect; otherwise the shutdown runs after every frame
        // already queued.
        if (handler != null) handler.post(new ShutdownTask(this));
    }
}
