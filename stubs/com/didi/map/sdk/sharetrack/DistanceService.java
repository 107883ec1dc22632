// Stand-in for the share-track SDK's distance service (outside code, its server a host): the
// straight-line distance in metres between two positions, answered on the main thread after the
// call returns; without an origin it fails.
package com.didi.map.sdk.sharetrack;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.sharetrack.callback.CheckDistanceCallback;

public final class DistanceService {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DistanceService() {
    }

    /** origin: lat, lng, or null when unknown. */
    public static void checkDistance(double[] origin, double lat, double lng, CheckDistanceCallback callback) {
        MAIN.post(() -> {
            if (origin == null) {
                callback.onFailure();
                return;
            }
            double dLat = Math.toRadians(lat - origin[0]);
            double dLng = Math.toRadians(lng - origin[1]);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(origin[0]))
                    * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            callback.checkDistance((int) Math.round(6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))));
        });
    }
}
