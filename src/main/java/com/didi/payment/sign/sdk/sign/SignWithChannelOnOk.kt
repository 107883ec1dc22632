package com.didi.payment.sign.sdk.sign

import com.didi.payment.base.view.DialogCallbacks

/**
 * On confirm, queries sign status for the current parameter's channel, passing message and tag
 * along.
 */
internal class SignWithChannelOnOk(private val fragment: SignWithUIFragment, private val message: String, private val tag: String) : DialogCallbacks.OnOkListener {

    override fun onOk() {
        // Skipped when the fragment has no sign parameter, since channelId comes from it.
        if (fragment.signParam != null) {
            fragment.querySignStatus2(fragment.signParam!!.channelId, fragment.getSignType(), message, tag)
        }
    }
}
