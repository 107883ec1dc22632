/*
 * Projects latitude and longitude onto a square of 256 units per side with spherical Web Mercator.
 */
package com.didi.hawaii.mapsdkv2.common;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.LatLng;

/**
 * Web-Mercator projection of positions onto the plane of the map at zoom 0 (a 256 x 256 world).
 */
public final class Projection {

    private static final double WORLD = 256;

    private Projection() {
    }

    /**
     * The plane point of the position, written into {@code out} when given.
     */
    public static DoublePoint toPoint(LatLng latLng, DoublePoint out) {
        // Reusing a caller's point avoids allocating a new one on each call.
        DoublePoint p = out != null ? out : new DoublePoint();
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        // Example: longitude 0 maps to x 128, -180 to 0 and 180 to 256.
        p.x = (latLng.longitude + 180) / 360 * WORLD;
        // Latitude 0 gives y 128, and y shrinks toward the north, as in screen coordinates.
        p.y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD;
        return p;
    }
}
