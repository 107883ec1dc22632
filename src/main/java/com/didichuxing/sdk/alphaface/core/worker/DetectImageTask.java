/*
 * Runs one face detection pass on a captured image, handing the frame data and the thresholds
 * captured at construction to BioassayManager.detectImage.
 */
package com.didichuxing.sdk.alphaface.core.worker;

import android.util.Log;
import com.didichuxing.sdk.alphaface.AlphaFaceSdk;

class DetectImageTask implements Runnable {
    final BioassayManager detector;
    final byte[] imageData;
    final int width;
    final int height;

    final int stride;
    final float minFaceRatio;
    final float liveThreshold;
    final float qualityThreshold;
    final int rotation;


    DetectImageTask(BioassayManager detector, byte[] imageData,
                    int width, int height, int rotationDegrees, int direction,
                    float minFaceRatio, float liveThreshold, float qualityThreshold) {
        this.detector = detector;
        // The array is kept by reference, so the caller should not refill the buffer before the
        // task runs.
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.rotation = rotationDegrees;
        this.stride = direction;
        this.minFaceRatio = minFaceRatio;
        this.liveThreshold = liveThreshold;
        this.qualityThreshold = qualityThreshold;
    }

    @Override
    public void run() {
        // Catching Throwable keeps any failure, Errors included, from escaping into the thread
        // that runs the task. It is logged under the BioassayManager tag and passed to
        // AlphaFaceSdk.reportError, which drops it if no handler is set.
        try {
            detector.detectImage(imageData, width, height, rotation, stride, minFaceRatio, liveThreshold,
                    qualityThreshold);
        } catch (Throwable e) {
            Log.e("BioassayManager", "realDetect : ", e);
            AlphaFaceSdk.reportError(e);
        }
    }
}
