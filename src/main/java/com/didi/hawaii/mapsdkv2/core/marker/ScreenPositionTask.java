/*
 * Copies the Point's integer coordinates when built, so later changes to the Point are ignored,
 * then sends them to setScreenPosition for the marker's native id.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

import android.graphics.Point;

/**
 * Pins the native marker to a screen point.
 */
class ScreenPositionTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final int x;
    final int y;

    ScreenPositionTask(MapMarker marker, Point point) {
        this.marker = marker;
        this.x = point.x;
        this.y = point.y;
    }

    @Override
    public void run() {
        marker.engine.setScreenPosition(marker.nativeId, x, y);
    }
}
