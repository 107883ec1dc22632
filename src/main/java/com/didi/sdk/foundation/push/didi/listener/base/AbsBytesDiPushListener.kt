/*
 * dispatchMsg casts to ByteArray, the form DiPushCenter.dispatch passes on. Any other argument
 * throws ClassCastException before onReceived is called.
 */
package com.didi.sdk.foundation.push.didi.listener.base

/**
 * A listener of raw payload bytes.
 */
abstract class AbsBytesDiPushListener : AbsDiPushListener() {

    abstract fun onReceived(msg: ByteArray)

    final override fun dispatchMsg(msg: Any) {
        onReceived(msg as ByteArray)
    }
}
