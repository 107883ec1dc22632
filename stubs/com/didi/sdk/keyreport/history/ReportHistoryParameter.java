// Stand-in for the traffic-report SDK's history page parameter (outside code).
package com.didi.sdk.keyreport.history;

import android.content.Context;

public final class ReportHistoryParameter {

    public final Context context;
    public final String extra;

    public ReportHistoryParameter(Context context, String extra) {
        this.context = context;
        this.extra = extra;
    }
}
