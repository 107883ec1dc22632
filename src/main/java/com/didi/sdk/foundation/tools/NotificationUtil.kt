/*
 * Static helpers that Java reaches through @JvmStatic. isEnabled and cancel use the lazily fetched
 * app context. checkNotificationEnabled and openNotificationSettings use the context the caller
 * passes. openNotificationSettings calls onFail at most once.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * The app's notification switch and its notifications.
 */
class NotificationUtil {

    companion object {

        /**
         * Resolved on first use through NotificationUtilCompanionAppContext.
         */
        private val appContext: Context by lazy(NotificationUtilCompanionAppContext)

        /**
         * Whether the user lets the app post notifications.
         */
        @JvmStatic
        fun isEnabled(): Boolean {
            // The same check as checkNotificationEnabled, made against the cached app context.
            return NotificationManagerCompat.from(appContext).areNotificationsEnabled()
        }

        /**
         * Runs [onDisabled] when notifications are switched off.
         */
        @JvmStatic
        fun checkNotificationEnabled(context: Context, onDisabled: () -> Unit) {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                onDisabled()
            }
        }

        /**
         * Opens the app's notification settings; runs [onFail] when no settings page can be opened.
         */
        @JvmStatic
        fun openNotificationSettings(context: Context, onFail: () -> Unit) {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                // Before API 26 the action and its two extras are given as plain strings, since
                // Settings has no constants for them there.
                Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("app_package", context.packageName)
                        .putExtra("app_uid", context.applicationInfo.uid)
            }
            // An activity started from a context that is not an Activity needs a new task, or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // When no activity handles the intent, failure is reported instead of starting
            // anything.
            if (intent.resolveActivity(context.packageManager) == null) {
                onFail()
                return
            }
            // Starting can still throw, for example a security exception; that also ends in
            // onFail.
            runCatching { context.startActivity(intent) }.onFailure { onFail() }
        }

        /**
         * Removes the notification posted under [id].
         */
        @JvmStatic
        fun cancel(id: Int) {
            NotificationManagerCompat.from(appContext).cancel(id)
        }
    }
}
