// Stand-in for the share-track SDK's distance answer (outside code).
package com.didi.map.sdk.sharetrack.callback;

public interface CheckDistanceCallback {

    /** Metres from the origin to the place. */
    void checkDistance(int distance);

    void onFailure();
}
