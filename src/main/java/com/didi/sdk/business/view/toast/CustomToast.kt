package com.didi.sdk.business.view.toast

import android.content.Context
import android.widget.Toast

/**
 * The toast of a custom view; the one shown last is cancelled when the next one shows, so toasts
 * do not queue up.
 */
class CustomToast(context: Context) : Toast(context) {

    override fun show() {
        last?.cancel()
        last = this
        super.show()
    }

    companion object {
        @Volatile
        private var last: CustomToast? = null
    }
}
