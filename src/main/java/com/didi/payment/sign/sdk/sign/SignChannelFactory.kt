/*
 * Maps a channel id to a new sign flow: 308 gives a MonthPayImpl, and any other id returns null
 * early. The channel id is stored on the flow before it is returned as an ISignChannel.
 */
package com.didi.payment.sign.sdk.sign

import android.content.Context
import com.didi.payment.sign.sdk.sign.monthpay.MonthPayImpl

/**
 * The sign flow of a pay channel id; null for a channel this SDK cannot sign.
 */
object SignChannelFactory {
    const val CHANNEL_MONTH_PAY = 308

    @JvmStatic
    fun create(context: Context?, channelId: Int): ISignChannel? {
        val channel: BasePayImpl = when (channelId) {
            CHANNEL_MONTH_PAY -> MonthPayImpl(context)
            else -> return null
        }
        channel.channelId = channelId
        return channel as ISignChannel
    }
}
