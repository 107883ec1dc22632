// Stand-in for the traffic-report SDK's history page (outside code, a host page): launching keeps
// the parameter, the page itself being the SDK's web page.
package com.didi.sdk.keyreport.history;

public final class ReportHistoryLauncher {

    private static volatile ReportHistoryParameter lastLaunched;

    private ReportHistoryLauncher() {
    }

    public static void launch(ReportHistoryParameter parameter) {
        lastLaunched = parameter;
    }

    public static ReportHistoryParameter getLastLaunched() {
        return lastLaunched;
    }
}
