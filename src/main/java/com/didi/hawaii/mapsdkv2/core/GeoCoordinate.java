/*
 * Stores a position as two doubles, x for latitude and y for longitude. The base class has no
 * setters, and Mutable adds them.
 */
package com.didi.hawaii.mapsdkv2.core;

import com.didi.map.outer.model.LatLng;

/**
 * A geographic coordinate: x is the latitude and y the longitude, in degrees.
 */
public class GeoCoordinate {

    protected double x;
    protected double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public LatLng toLatLng() {
        // Passes x as latitude and y as longitude, the same order that set(LatLng) stores them in.
        return new LatLng(x, y);
    }

    /**
     * A coordinate that can be moved.
     */
    public static final class Mutable extends GeoCoordinate {

        public void set(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public void set(LatLng latLng) {
            set(latLng.latitude, latLng.longitude);
        }

        public boolean equalsLatLng(LatLng latLng) {
            // Values must be exactly equal, with no tolerance, and a null position never matches.
            return latLng != null && x == latLng.latitude && y == latLng.longitude;
        }
    }
}
