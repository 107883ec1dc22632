/*
 * The allow check returns false on every call and reads no input.
 */
package com.didi.sdk.foundation.net.apollo

class NetIDCApollo {
    companion object {

        @JvmStatic
        fun isAllow(): Boolean {
            return false
        }
    }
}
