// Stand-in for the Android support library class the served refresh-layout-kernel 2.0.5 is built
// against (android.support, not served; the app uses androidx): forwards to its androidx twin.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
