/*
 * The type SignChannelFactory returns; its channels also extend BasePayImpl, which supplies
 * resumePolling, destroy and onActivityResume.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.callback.SignCallback
import com.didi.payment.sign.sdk.open.param.SignParam

/**
 * One pay channel's sign flow.
 */
interface ISignChannel {
    fun sign(param: SignParam, callback: SignCallback)

    fun resumePolling()

    fun destroy()

    fun onActivityResult(resultCode: Int)

    fun onActivityResume()

    fun isInstalled(): Boolean
}
