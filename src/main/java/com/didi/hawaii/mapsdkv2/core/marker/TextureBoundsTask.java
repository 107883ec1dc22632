/*
 * Sends a texture id and geographic bounds to setTextureBounds. Both are taken at construction: a
 * null texture becomes the empty id, and the bounds are marker.bounds as they stood then.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

import com.didi.hawaii.mapsdkv2.core.Texture;
import com.didi.map.outer.model.LatLngBounds;

/**
 * Stretches the texture over the marker's geographic bounds.
 */
class TextureBoundsTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapMarker marker;
    final String textureId;
    final LatLngBounds bounds;

    TextureBoundsTask(MapMarker marker, Texture texture) {
        this.marker = marker;
        this.textureId = texture != null ? texture.getId() : "";
        this.bounds = marker.bounds;
    }

    @Override
    public void run() {
        marker.engine.setTextureBounds(marker.nativeId, textureId, bounds);
    }
}
