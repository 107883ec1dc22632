/*
 * Copies the offset's coordinates at construction, so later edits to the PointF have no effect; on
 * run it records them on the marker, then sends them to the engine.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

import android.graphics.PointF;

/**
 * Stores the offsets on the marker, then moves the native marker by them.
 */
class OffsetTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final float x;
    final float y;

    OffsetTask(MapMarker marker, PointF offset) {
        this.marker = marker;
        this.x = offset.x;
        this.y = offset.y;
    }

    @Override
    public void run() {
        marker.offsetX = x;
        marker.offsetY = y;
        marker.engine.setOffset(marker.nativeId, x, y);
    }
}
