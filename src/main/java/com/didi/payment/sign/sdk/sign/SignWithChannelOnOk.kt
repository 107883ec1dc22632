/*
 * On OK, queries sign status with the stored parameter's channel id, the fragment's sign type,
 * message and tag; it is skipped when no parameter is stored.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.base.view.DialogCallbacks

internal class SignWithChannelOnOk(private val fragment: SignWithUIFragment, private val message: String?, private val tag: String?) : DialogCallbacks.OnOkListener {

    override fun onOk() {
        if (fragment.mSignParam != null) {
            fragment.querySignStatus(fragment.mSignParam!!.channelId, fragment.signType, message, tag)
        }
    }
}
