/*
 * Produces a vertical list layout manager on demand from the fragment's context.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager

class HomeFragmentLayoutManager(
    private val fragment: HomeFragment
) : () -> KfLinearLayoutManager {
    override fun invoke(): KfLinearLayoutManager {
        // Each call returns a new, non-reversed instance.
        return KfLinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
    }
}
