/*
 * When run, dismisses the popup by calling closeAll on the listener's fragment.
 */
package com.peltelin.driver.home.banner.internal.popup

internal class PopupClickRunnable(private val listener: PopupClickListener) : Runnable {
    override fun run() {
        listener.fragment.closeAll()
    }
}
