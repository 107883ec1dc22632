/*
 * Moves the native marker to a LatLng, passing latitude and then longitude to setPosition for the
 * native id read when the task runs.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

import com.didi.map.outer.model.LatLng;

class PositionTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final LatLng position;

    PositionTask(MapMarker marker, LatLng position) {
        this.marker = marker;
        this.position = position;
    }

    @Override
    public void run() {
        marker.engine.setPosition(marker.nativeId, position.latitude, position.longitude);
    }
}
