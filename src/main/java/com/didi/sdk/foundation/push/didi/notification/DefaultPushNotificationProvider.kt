/*
 * All three states go through create, which differs only in the text resource. Each call builds a
 * new ongoing notification in channel CHANNEL_ID, with a small sync icon and the app's label as
 * its title. Null comes back only when no app context is available.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.foundation.push.R

/**
 * The link-state notifications: the app's name over the state, in a quiet channel of their own,
 * made on first use.
 */
class DefaultPushNotificationProvider : PushNotificationProvider {

    override fun createConnectedNotification(): Notification? = create(R.string.push_link_connected)

    override fun createDisconnectedNotification(): Notification? = create(R.string.push_link_disconnected)

    override fun createConnectingNotification(): Notification? = create(R.string.push_link_connecting)

    private fun create(textId: Int): Notification? {
        // Without an app context nothing can be built, so the caller shows no notification for
        // this state.
        val context: Context = ContextProviderService.getInstance().appContext ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26. Creating one that already exists keeps the settings the
            // user gave it, so repeating this on every call changes none of them.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.push_link_channel),
                    NotificationManager.IMPORTANCE_LOW))
        }
        // Ongoing, so the user can't swipe it away. Below API 26 NotificationCompat ignores the
        // channel id.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(context.getString(textId))
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "push_link_state"
    }
}
