// Stand-in for the Android support library class the served refresh-layout-kernel 2.0.5 is built
// against (android.support, not served; the app uses androidx): forwards to its androidx twin.
// No view of the app is one, so the refresh layout never finds one to listen to.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTotalScrollRange() {
        return 0;
    }

    /**
     * Listener ignored here; the library calls it on every offset change.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }
}
