/*
 * When run, decides whether to report the manager's current faces for a frame or to ask for
 * another attempt, using the manager's retry counter and limit.
 */
package com.didichuxing.sdk.alphaface.core.worker;

import com.didichuxing.sdk.alphaface.util.DelayedTasks;

class FrameDetectTask implements Runnable {
    final BioassayManager detector;

    FrameDetectTask(BioassayManager detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        if (detector.callback != null) {
            // retryCount rises on every run below the limit, even when the result is delivered;
            // once it reaches maxRetry, results are always reported.
            if (detector.retryCount < detector.maxRetry) {
                ++detector.retryCount;
                if (detector.faces != null && detector.faces.size() > 0) {
                    // retry later unless the first face scored exactly 1.0
                    if (Double.compare(detector.faces.get(0).score, 1.0) != 0) {
                        detector.callback.onRetry();
                        // Example: with maxRetry 3, retryCount 0 and a first score of 0.8, the
                        // count becomes 1, onRetry fires and a RetryDetectTask is posted after
                        // retryDelay.
                        DelayedTasks.post(detector.retryDelay, new RetryDetectTask(this));
                    } else {
                        detector.callback.onFrameResult(detector.frameIndex, detector.faces, detector.elapsedMs,
                                detector.frameTimestamp);
                    }
                } else {
                    // Null or empty faces are reported at once, with no retry.
                    detector.callback.onFrameResult(detector.frameIndex, detector.faces, detector.elapsedMs,
                            detector.frameTimestamp);
                }
            } else {
                detector.callback.onFrameResult(detector.frameIndex, detector.faces, detector.elapsedMs,
                        detector.frameTimestamp);
            }
        }
    }
}
