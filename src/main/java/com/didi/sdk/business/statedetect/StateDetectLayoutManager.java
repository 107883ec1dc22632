/*
 * Vertical, top-to-bottom LinearLayoutManager whose vertical scrolling depends on the page's
 * adapter.
 */
package com.didi.sdk.business.statedetect;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The checked items, one under the other; the list does not scroll by itself while the page
 * shows the detection.
 */
class StateDetectLayoutManager extends LinearLayoutManager {
    private final StateDetectActivity activity;

    StateDetectLayoutManager(Context context, StateDetectActivity activity) {
        super(context, VERTICAL, false);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling is refused with no adapter or an empty one, and otherwise allowed as
        // LinearLayoutManager allows it.
        return activity.adapter != null && activity.adapter.getItemCount() > 0 && super.canScrollVertically();
    }
}
