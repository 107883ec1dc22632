// Stand-in for the display helper of the outside com.didi.sdk.util library: dimension lookups.
package com.didi.sdk.util;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
