/*
 * On OK, calls the fragment's sign with its stored parameter, and does nothing when that parameter
 * is null.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.base.view.DialogCallbacks

internal class ParamCheckOnOk(private val fragment: SignWithUIFragment) : DialogCallbacks.OnOkListener {

    override fun onOk() {
        if (fragment.mSignParam != null) {
            fragment.sign(fragment.mSignParam!!)
        }
    }
}
