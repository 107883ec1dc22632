// Stand-in for the Android support library class the served refresh-layout-kernel 2.0.5 is built
// against (android.support, not served; the app uses androidx): forwards to its androidx twin.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
