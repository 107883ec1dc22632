/*
 * Interface only, with the implementation found through the registry. Each tag is passed along as
 * given, so its meaning is set by the callers and the SDK. init takes the Application, and
 * getCallback hands page code an object for session start, event and touch recording.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.view.MotionEvent;

/**
 * Security reporting: the security SDK is set going at start; order grabs and refusals, speed
 * orders and the start and stop of billing are reported to it with the caller's tag. Found through
 * the registry (SecurityReportApi providers).
 */
public interface SecurityReportApi {

    void init(Application application);

    void reportGrabOrderJoin(String tag);

    void reportGrabOrder(String tag);

    void reportRefuseOrder(String tag);

    void reportSpeedOrder(String tag);

    void reportStartCharge(String tag);

    void reportStopCharge(String tag);

    /** The value as the security SDK encodes it for the server. */
    String transformValue(String data);

    Callback getCallback();

    /** Session start, named events and touches, for the pages that report them. */
    interface Callback {
        void start();

        void reportEvent(String name);

        void recordTouch(MotionEvent event);
    }
}
