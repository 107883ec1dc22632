/*
 * Handles a tap on a row. Tapping an unselected item logs the tap, clears selected on every item,
 * marks the tapped one and redraws all rows.
 */
package com.didi.sdk.business.modesettings.dest

import android.view.View

import com.didi.sdk.business.modesettings.ModeSettingsOmegaUtil
import com.didi.sdk.business.modesettings.model.RealItems

class DestLevelClickListener(
    private val adapter: DestLevelAdapter,
    private val direct: RealItems.IsDirect
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Tapping the row that is already selected does nothing, so it is neither tracked again
        // nor deselected.
        if (direct.selected == 0) {
            ModeSettingsOmegaUtil.trackRoutePlanClick(direct.title)
            adapter.list.forEach { item ->
                item.selected = 0
            }
            direct.selected = 1
            adapter.notifyDataSetChanged()
        }
    }
}
