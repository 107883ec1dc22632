// Stand-in for the map sug SDK's distance check (outside code): the host's model the search page
// asks whether a picked place is taken, and the answer.
package com.didi.map.sug.business;

import android.content.Context;

import com.didi.map.sug.business.data.POI;

public final class SugDistanceCheck {

    private SugDistanceCheck() {
    }

    /** The answer of a check: intercepted is true when the pick is stopped. */
    public interface ResultListener {
        void onResult(boolean intercepted);
    }

    /** The host's check of a picked place. */
    public interface Model {
        void checkDistance(Context context, POI poi, ResultListener listener);
    }
}
