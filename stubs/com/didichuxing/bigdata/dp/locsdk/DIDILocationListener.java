// Stand-in for the location SDK's listener (device stand-in, outside code).
package com.didichuxing.bigdata.dp.locsdk;

public interface DIDILocationListener {

    void onLocationChanged(DIDILocation location);

    /** errCode: one of DIDILocationManager.ERROR_*. */
    void onLocationError(int errCode, String message);
}
