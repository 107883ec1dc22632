/*
 * Handles a dialog button click: it saves the current no-remind choice to key-value storage, and
 * tells the dest view when the button of type 2 is pressed.
 */
package com.didi.sdk.business.modesettings.dest

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.KVStorageServiceProvider
import kotlin.jvm.internal.Ref

class ChooseDestClickListener(val destView: DestView, val dialogCallback: KVStorageServiceProvider.Storage,
                              val noRemindFlag: Ref.BooleanRef) : DialogServiceProvider.ButtonClickCallback {
    override fun onClick(buttonType: Int, schemeType: Int, key: String?) {
        // Written on every click, whatever the button type, so storage holds the flag's latest
        // state.
        dialogCallback.put("dest_no_remind", noRemindFlag.element)
        if (buttonType == 2) {
            destView.onNoRemindConfirmed()
        }
    }
}
