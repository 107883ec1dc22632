/*
 * Reports detection progress to the manager's callback as a percentage and a frame index.
 */
package com.didichuxing.sdk.alphaface.core.worker;

class ProgressTask implements Runnable {
    final BioassayManager detector;

    ProgressTask(BioassayManager detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        if (detector.callback != null && detector.progressCount != null) {
            // Example: progressCount 30, total 120 and batchSize 10 give percent 25 and frameIndex
            // 3; a total or batchSize of zero throws ArithmeticException.
            int percent = detector.progressCount.get() * 100 / detector.total;
            int frameIndex = detector.progressCount.get() / detector.batchSize;
            detector.callback.onProgress(percent, frameIndex);
        }
    }
}
