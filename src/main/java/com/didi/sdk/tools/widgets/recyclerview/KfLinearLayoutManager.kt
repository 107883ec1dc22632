/*
 * A LinearLayoutManager with the platform defaults (vertical, not reversed) and predictive item
 * animations turned off.
 */
package com.didi.sdk.tools.widgets.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The lists' LinearLayoutManager, without predictive item animations (lists whose items are
 * replaced as a whole).
 */
open class KfLinearLayoutManager @JvmOverloads constructor(
    context: Context?,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * Returning false makes RecyclerView skip the pre-layout pass for appearing and disappearing
     * items, so changes use simple animations only.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
