// Stand-in for the map SDK's track location (outside code): a location fix as the track module
// takes it.
package com.didi.mapbizinterface.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public final class TrackLocation {

    private final DIDILocation location;

    public TrackLocation(DIDILocation location) {
        this.location = location;
    }

    public DIDILocation getLocation() {
        return location;
    }
}
