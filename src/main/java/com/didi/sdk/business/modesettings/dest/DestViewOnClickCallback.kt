/*
 * Routes dialog button clicks to DestView: type 2 calls setNoRemind(false), type 3 dismisses the
 * dialog fragment if there is one, and other types are ignored.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.DialogServiceProvider

class DestViewOnClickCallback(private val destView: DestView) : DialogServiceProvider.ButtonClickCallback {
    override fun onClick(buttonType: Int, schemeType: Int, key: String?) {
        when (buttonType) {
            2 -> {
                destView.setNoRemind(false)
            }
            3 -> {
                destView.getDialogFragment()?.dismiss()
            }
        }
    }
}
