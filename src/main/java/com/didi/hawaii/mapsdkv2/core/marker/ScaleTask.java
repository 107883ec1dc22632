/*
 * Copies the scale point's x and y when built, so later edits to the PointF are ignored, then
 * sends them to setScale for the marker.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

import android.graphics.PointF;

class ScaleTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final float x;
    final float y;

    ScaleTask(MapMarker marker, PointF scale) {
        this.marker = marker;
        this.x = scale.x;
        this.y = scale.y;
    }

    @Override
    public void run() {
        marker.engine.setScale(marker.nativeId, x, y);
    }
}
