/*
 * onCreate binds three rows of activity_settings to their targets. The driver info row opens its
 * url through WebService; the other two start their screens through each one's actionStart.
 */
package com.peltelin.driver.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.WebService
import com.peltelin.driver.R

/**
 * The settings screen: the driver's information page (the url of the extra "driver_info_url",
 * shown only with one), permission management and notification settings.
 */
class SettingsActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val driverInfoUrl = intent.getStringExtra(EXTRA_DRIVER_INFO_URL)
        findViewById<View>(R.id.settings_driver_info).apply {
            // The click listener is set even when the row is hidden, but a gone row takes no taps,
            // so in practice openUrl is reached only with a url.
            visibility = if (driverInfoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { WebService.getInstance().openUrl(this@SettingsActivity, driverInfoUrl) }
        }
        findViewById<View>(R.id.settings_permission_manage).setOnClickListener {
            PermissionManageActivity.actionStart(this)
        }
        findViewById<View>(R.id.settings_notification).setOnClickListener {
            NotificationSettingsActivity.actionStart(this)
        }
    }

    companion object {
        /**
         * Callers starting this screen put the info url under this key.
         */
        const val EXTRA_DRIVER_INFO_URL = "driver_info_url"
    }
}
