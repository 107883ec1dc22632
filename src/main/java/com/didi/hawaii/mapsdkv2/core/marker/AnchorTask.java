/*
 * Sets the native marker's anchor for a texture id when run; the marker's native id is read at
 * that moment, not when the task is built.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

class AnchorTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final String textureId;
    final float x;
    final float y;

    AnchorTask(MapMarker marker, String textureId, float x, float y) {
        this.marker = marker;
        this.textureId = textureId;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        marker.engine.setAnchor(marker.nativeId, textureId, x, y);
    }
}
