// Stand-in for the map SDK's extra-point-data builder (outside code): the extra data of a billing
// point, built from its fix (null without one).
package com.didi.mapbizinterface.track;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.sdu.didi.protobuf.MapTrackExtraPointData;

public final class ExtraPointDataProvider {

    private static final ExtraPointDataProvider INSTANCE = new ExtraPointDataProvider();

    public static ExtraPointDataProvider getInstance() {
        return INSTANCE;
    }

    public MapTrackExtraPointData buildExtraPointData(TrackLocation trackLocation) {
        DIDILocation l = trackLocation == null ? null : trackLocation.getLocation();
        if (l == null) {
            return null;
        }
        return new MapTrackExtraPointData.Builder()
                .lat(l.getLatitude())
                .lng(l.getLongitude())
                .timestamp(l.getTime())
                .accuracy(l.getAccuracy())
                .provider(l.getProvider())
                .build();
    }
}
