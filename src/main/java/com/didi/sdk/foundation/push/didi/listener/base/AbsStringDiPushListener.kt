/*
 * String(ByteArray, Charset) replaces malformed UTF-8 sequences with U+FFFD instead of throwing,
 * so a listener always gets a string, and an empty payload gives an empty string.
 */
package com.didi.sdk.foundation.push.didi.listener.base

/**
 * A listener of text payloads (UTF-8).
 */
abstract class AbsStringDiPushListener : AbsDiPushListener() {

    abstract fun onReceived(msg: String)

    final override fun dispatchMsg(msg: Any) {
        onReceived(String(msg as ByteArray, Charsets.UTF_8))
    }
}
