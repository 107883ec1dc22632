// Stand-in for the Android support library class the served refresh-layout-kernel 2.0.5 is built
// against (android.support, not served; the app uses androidx): forwards to its androidx twin.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
