// Stand-in for the location SDK's fix (device stand-in, outside code): one fix of the platform
// LocationManager as the SDK hands it out.
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

public class DIDILocation {

    private final Location location;

    public DIDILocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public long getTime() {
        return location.getTime();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    /** Bearing in degrees. */
    public float getDirection() {
        return location.getBearing();
    }

    public String getProvider() {
        return location.getProvider();
    }

    @Override
    public String toString() {
        return "DIDILocation{" + getLatitude() + "," + getLongitude() + " " + getProvider() + "}";
    }
}
