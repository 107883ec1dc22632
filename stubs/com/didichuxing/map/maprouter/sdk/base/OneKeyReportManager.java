// Stand-in for the map router SDK's one-key traffic report (outside code): holds the host's
// listener, which the report button of the navigation page would read.
package com.didichuxing.map.maprouter.sdk.base;

public final class OneKeyReportManager {

    private static volatile OnOneKeyReportListener listener;

    private OneKeyReportManager() {
    }

    public static void setOneKeyReportListener(OnOneKeyReportListener l) {
        listener = l;
    }

    public static OnOneKeyReportListener getOneKeyReportListener() {
        return listener;
    }
}
