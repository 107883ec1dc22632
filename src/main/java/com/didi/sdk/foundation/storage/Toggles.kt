/*
 * Reads two remote feature switches through Apollo; each check reports true only when its toggle
 * is found and allows the caller.
 */
package com.didi.sdk.foundation.storage

import com.didichuxing.apollo.sdk.Apollo

/**
 * Apollo configurations
 */
internal class Toggles {
    companion object {
        private const val KFDRIVER_STORAGE_SWITCH_TO_MMKV =
            "kfdriver_storage_switch_to_mmkv"

        internal fun shouldSwitchToMMKV(): Boolean {
            val toggle = Apollo.getToggle(
                KFDRIVER_STORAGE_SWITCH_TO_MMKV, false
            )
            // A null result from getToggle counts as off, so the check returns false.
            return toggle != null && toggle.allow()
        }

        private const val KFDRIVER_PREFERENCES_OPTIMIZATION =
            "kfdriver_preferences_optimization"

        internal fun shouldOptimizeSharedPreferences(): Boolean {
            val toggle = Apollo.getToggle(
                KFDRIVER_PREFERENCES_OPTIMIZATION, false
            )
            // Same null-then-allow check as shouldSwitchToMMKV, applied to the preferences switch.
            return toggle != null && toggle.allow()
        }
    }
}
