/*
 * Posted after the retry delay, it releases the manager held by the frame task that scheduled it.
 */
package com.didichuxing.sdk.alphaface.core.worker;

class RetryDetectTask implements Runnable {
    final FrameDetectTask frameTask;

    RetryDetectTask(FrameDetectTask frameDetect) {
        this.frameTask = frameDetect;
    }

    @Override
    public void run() {
        frameTask.detector.release();
    }
}
