/*
 * Pushes every field of the given Options to the native marker in one pass, addressing it by the
 * marker's native id as read when the task runs.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

/**
 * Brings the native marker to the options already copied onto the marker.
 */
class ApplyOptionsTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final MapMarker.Options options;

    ApplyOptionsTask(MapMarker marker, MapMarker.Options options) {
        this.marker = marker;
        this.options = options;
    }

    @Override
    public void run() {
        int id = marker.nativeId;
        marker.engine.setPosition(id, options.centerX, options.centerY);
        // A null texture sends the empty id to both setTexture and setAnchor, so the two calls
        // always name the same texture.
        marker.engine.setTexture(id, options.texture != null ? options.texture.getId() : "");
        marker.engine.setAnchor(id, options.texture != null ? options.texture.getId() : "", options.anchorX, options.anchorY);
        marker.engine.setScale(id, options.scaleX, options.scaleY);
        marker.engine.setOffset(id, options.offsetX, options.offsetY);
        marker.engine.updateFloatProperty(id, options.angle);
        marker.engine.setVisible(id, options.visible);
    }
}
