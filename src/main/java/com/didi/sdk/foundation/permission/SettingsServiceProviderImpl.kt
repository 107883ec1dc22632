/*
 * Opens the system location-source settings screen for an activity and reports through onFail
 * whenever that screen cannot be opened.
 */
package com.didi.sdk.foundation.permission

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.didi.sdk.business.api.SettingsServiceProvider

/**
 * The registered SettingsServiceProvider: opens the system location settings.
 */
class SettingsServiceProviderImpl : SettingsServiceProvider {

    override fun showSettingsDialog(activity: Activity, onFail: Runnable?) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // No settings page to open on this device: the caller shows its own tips instead.
        if (intent.resolveActivity(activity.packageManager) == null) {
            onFail?.run()
            return
        }
        // A launch that throws even though an activity resolved, such as a SecurityException, also
        // calls onFail. A null onFail lets failures pass silently.
        runCatching { activity.startActivity(intent) }.onFailure { onFail?.run() }
    }
}
