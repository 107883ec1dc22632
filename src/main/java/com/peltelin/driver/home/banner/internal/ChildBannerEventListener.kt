/*
 * PopupDialogFragment implements this listener: onBannerEvent closes the popup, and onBannerClose
 * moves to the next page or closes after the last.
 */
package com.peltelin.driver.home.banner.internal

import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * What a popup page tells the popup: the page was used (clicked, or asked to close every page) or
 * closed by its close button.
 */
internal interface ChildBannerEventListener {
    fun onBannerEvent(data: PopupBannerItem.Data)
    fun onBannerClose()
}
