/*
 * Hands a detection result captured at construction to the manager's callback when run; the
 * callback is read at run time, so one cleared meanwhile skips delivery.
 */
package com.didichuxing.sdk.alphaface.core.worker;

class FaceResultNotifyTask implements Runnable {
    final BioassayManager detector;
    final BioassayManager.FaceResult faceResult;


    FaceResultNotifyTask(BioassayManager detector, BioassayManager.FaceResult faceResult) {
        this.detector = detector;
        this.faceResult = faceResult;
    }

    @Override
    public void run() {
        if (detector.callback != null) {
            detector.callback.onResult(faceResult);
        }
    }
}
