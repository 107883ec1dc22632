/*
 * Hands the marker and angle to MarkerUpdateTask and adds no behavior of its own.
 */
package com.didi.hawaii.mapsdkv2.core.marker;

/**
 * Turns the native marker to the angle.
 */
class AngleTask extends MarkerUpdateTask {

    AngleTask(MapMarker marker, float angle) {
        super(marker, angle);
    }
}
