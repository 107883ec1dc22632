/*
 * Runnable that loads the mark info's image URL into the holder's mark image when run.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.broadorder.model.BroadOrderMarkInfo

internal class MarkImageRefreshRunnable(private val info: BroadOrderMarkInfo, private val holder: OrderChooserViewHolder) : Runnable {
    override fun run() {
        holder.markImage.loadImage(info.markImageUrl)

    }
}
