/*
 * Reads the marker's screen rectangle from the engine and wraps it in a new RectF.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

import android.graphics.RectF;

/**
 * Answers the native marker's rectangle on screen (a RectF).
 */
class GetBoundingRectTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;

    GetBoundingRectTask(MapMarker marker) {
        this.marker = marker;
    }

    @Override
    public Object call() {
        // getScreenBounds fills the four slots, which go in order to left, top, right and bottom.
        float[] r = new float[4];
        marker.engine.getScreenBounds(marker.nativeId, r);
        return new RectF(r[0], r[1], r[2], r[3]);
    }
}
