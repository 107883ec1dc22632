/*
 * Tears down detection: drops queued work, releases the CoreEngine singleton and stops the worker
 * thread.
 */
package com.didichuxing.sdk.alphaface.core.worker;

import com.didichuxing.sdk.alphaface.core.CoreEngine;

class ShutdownTask implements Runnable {
    final BioassayManager detector;

    ShutdownTask(BioassayManager detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        // Clearing the queue first stops pending tasks from running after the engine is released,
        // and the thread quits last.
        detector.handler.removeCallbacksAndMessages(null);
        CoreEngine.getInstance().release();
        if (detector.handlerThread != null) {
            detector.handlerThread.quit();
        }
    }
}
