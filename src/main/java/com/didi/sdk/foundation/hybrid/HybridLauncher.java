package com.didi.sdk.foundation.hybrid;

import android.content.Context;

import com.didi.sdk.business.api.WebService;

/**
 * Opens web pages in the app's web container.
 */
public final class HybridLauncher {

    private HybridLauncher() {
    }

    public static void openUrl(Context context, String url) {
        WebService.getInstance().openUrl(context, url);
    }
}
