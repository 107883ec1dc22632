/*
 * Copies the fields of an optional source cheat model, then sets uiMode to 3, replacing any value
 * that was copied.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel

class OrderSelectorCheatModel(val cheatModel: BroadOrderCheatModel? = null) : BroadOrderCheatModel() {

    init {
        cheatModel?.let { copyFrom(it) }
        uiMode = 3
    }
}
