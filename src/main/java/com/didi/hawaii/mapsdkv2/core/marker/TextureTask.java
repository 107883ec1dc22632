/*
 * Sets the native marker's texture by id through setTexture, using the marker's native id as it is
 * when the task runs.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

class TextureTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final String textureId;

    TextureTask(MapMarker marker, String textureId) {
        this.marker = marker;
        this.textureId = textureId;
    }

    @Override
    public void run() {
        marker.engine.setTexture(marker.nativeId, textureId);
    }
}
