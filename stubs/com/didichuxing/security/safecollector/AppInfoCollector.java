// Stand-in for the security SDK's app info collector (outside code): the app's own package name.
package com.didichuxing.security.safecollector;

import android.content.Context;

public final class AppInfoCollector {

    private AppInfoCollector() {
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
