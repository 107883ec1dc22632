package com.didi.sdk.business.broadorder.model;

import android.view.MotionEvent;

/** Touch data sent with a grab so the backend can tell a driver's tap from a script. */
public class BroadOrderCheatModel {
    public int uiMode;
    public int type;
    /** The touches seen (ACTION_DOWN) and where the last one was, in screen pixels. */
    public int touchCount;
    public float lastTouchX;
    public float lastTouchY;

    public void copyFrom(BroadOrderCheatModel other) {
        if (other != null) {
            uiMode = other.uiMode;
            type = other.type;
            touchCount = other.touchCount;
            lastTouchX = other.lastTouchX;
            lastTouchY = other.lastTouchY;
        }
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        touchCount++;
        lastTouchX = ev.getRawX();
        lastTouchY = ev.getRawY();
    }
}
