/*
 * Turns the extra point protobuf message into bytes for storage and back again. A null message
 * becomes an empty array, and null, empty or unparseable bytes come back as null instead of
 * throwing.
 */
package com.didi.sdk.business.location_report.db;

import com.sdu.didi.protobuf.MapTrackExtraPointData;
import com.squareup.wire.Wire;

public final class ExtraPointDataConverter {

    private ExtraPointDataConverter() {}

    public static byte[] toBytes(MapTrackExtraPointData dataProto) {
        if (dataProto == null) return new byte[0];
        return dataProto.toByteArray();
    }

    public static MapTrackExtraPointData fromBytes(byte[] data) {
        if (data == null || data.length == 0)
            return null;

        Wire wire = new Wire();
        try {
            return wire.parseFrom(data, MapTrackExtraPointData.class);
        } catch (Exception e) {
            return null;
        }
    }
}
