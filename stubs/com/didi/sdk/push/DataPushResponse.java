// Stand-in for the push SDK (outside code): one JSON data push off the push link, its data type and
// its JSON text.
package com.didi.sdk.push;

public final class DataPushResponse {
    public final int dataType;
    public final String data;

    public DataPushResponse(int dataType, String data) {
        this.dataType = dataType;
        this.data = data;
    }
}
