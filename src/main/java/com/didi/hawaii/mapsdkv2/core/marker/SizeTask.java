/*
 * Sets the native marker's width and height through setSize; both are fixed at construction, and
 * the native id is read when the task runs.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

class SizeTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final int width;
    final int height;

    SizeTask(MapMarker marker, int width, int height) {
        this.marker = marker;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        marker.engine.setSize(marker.nativeId, width, height);
    }
}
