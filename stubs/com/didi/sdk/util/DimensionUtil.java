// Stand-in for the common UI library's dimension helper (outside code): dp to pixels.
package com.didi.sdk.util;

import android.content.Context;

public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static float dipToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
