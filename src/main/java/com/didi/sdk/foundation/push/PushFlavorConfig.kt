/*
 * Supplies push hooks: one reports kick-off error code -1 to an optional callback, and the other
 * hands back the given params map unchanged.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener

internal class PushFlavorConfig {

    companion object {
        @JvmStatic
        fun addPushOnKickOffError(callback: PushConnStateListener.Callback?) {
            // A null callback skips the call silently.
            callback?.onKickOffError(-1)
        }

        @JvmStatic
        fun resolvePushIdUploadParams(map: MutableMap<String, Any>): MutableMap<String, Any> {
            return map
        }
    }

}
