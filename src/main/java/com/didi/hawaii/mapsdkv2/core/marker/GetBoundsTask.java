/*
 * Passes the getGeoBounds result for the marker's current native id straight back as the task's
 * value.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

/**
 * Answers the geographic bounds the native marker covers (a LatLngBounds, or null).
 */
class GetBoundsTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;

    GetBoundsTask(MapMarker marker) {
        this.marker = marker;
    }

    @Override
    public Object call() {
        return marker.engine.getGeoBounds(marker.nativeId);
    }
}
