/*
 * Turns a Boolean result into a fragment call: true calls onLoadSuccess, false calls onLoadFailed.
 */
package com.peltelin.driver.home.banner.internal

internal class ResultHandler(private val fragment: PopupDialogFragment) : Function1<Boolean, Unit> {

    override fun invoke(closeAll: Boolean) {
        if (closeAll) {
            fragment.onLoadSuccess()
        } else {
            fragment.onLoadFailed()
        }
    }
}
