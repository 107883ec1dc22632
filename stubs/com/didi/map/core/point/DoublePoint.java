// Stand-in for the map SDK's plane point (outside code).
package com.didi.map.core.point;

public final class DoublePoint {

    public double x;
    public double y;

    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
