/*
 * Render task that, when run, sends one float value to the engine under its overlay's nativeId.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

class MarkerUpdateTask extends com.didi.hawaii.mapsdkv2.view.RenderTask {
    final MapOverlay owner;
    final float value;

    MarkerUpdateTask(MapOverlay overlay, float value) {
        this.owner = overlay;
        this.value = value;
    }

    @Override
    public void run() {
        this.owner.engine.updateFloatProperty(this.owner.nativeId, this.value);
    }
}
