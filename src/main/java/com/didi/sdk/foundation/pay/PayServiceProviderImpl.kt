/*
 * Holds the pay result listeners in one process-wide list; add and remove change that list, and
 * other code reads it directly.
 */
package com.didi.sdk.foundation.pay

import com.didi.sdk.business.api.PayServiceProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the pay result listeners that BusinessPayPushReceiver tells of each paid order.
 */
class PayServiceProviderImpl : PayServiceProvider {

    override fun addPayResultListener(listener: PayServiceProvider.PayResultListener) {
        // The contains check keeps each listener in the list only once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removePayResultListener(listener: PayServiceProvider.PayResultListener) {
        listeners.remove(listener)
    }

    companion object {
        @JvmField
        val listeners: MutableList<PayServiceProvider.PayResultListener> = CopyOnWriteArrayList()
    }
}
