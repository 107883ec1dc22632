/*
 * Routes a dialog button click to one of two optional Runnables.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.DialogServiceProvider

class ButtonClickListener(private val positiveRunnable: Runnable?, private val negativeRunnable: Runnable?) : DialogServiceProvider.ButtonClickCallback {

    override fun onClick(buttonType: Int, param1: Int, param2: String?) {
        // Only button type 1 counts as positive; every other value runs the negative Runnable, and
        // a null Runnable makes that click do nothing.
        if (buttonType == 1) {
            positiveRunnable?.run()
        } else {
            negativeRunnable?.run()
        }
    }

}
