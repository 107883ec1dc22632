/*
 * Keeps a push service's foreground notification in step with the push connection state, and tells
 * listeners through local broadcasts. show maps a state code to one of three private methods. Each
 * of these methods first rechecks PushConnectionManager.isConnected(), so the live connection
 * overrides the requested state. Notifications come from a lazily resolved provider and all use
 * one id, so each call replaces the previous notification.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Service

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.PushConnectionManager
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didichuxing.foundation.spi.ServiceLoader

class PushConnStateNotification {
    /**
     * Resolved on first use: the ServiceLoader result, or DefaultPushNotificationProvider when
     * that lookup yields null.
     */
    private val _provider: PushNotificationProvider by lazy {
        var providerInternal = ServiceLoader.load(PushNotificationProvider::class.java)
            .get() as PushNotificationProvider?
        if (providerInternal == null) {
            providerInternal = DefaultPushNotificationProvider()
        }
        providerInternal
    }

    /**
     * Unknown codes fall back to the connecting notification; for example, state 2 behaves like 0.
     */
    fun show(state: Int, pushConnService: Service) {
        // -1: disconnected, 0: connecting, 1: connected
        when (state) {
            -1 -> showDisconnectedNotification(pushConnService)
            0 -> showConnectingNotification(pushConnService)
            1 -> showConnectedNotification(pushConnService)
            else -> showConnectingNotification(pushConnService)
        }

    }

    private fun showConnectedNotification(service: Service) {
        // When the live connection is not up, a connected request is shown as connecting instead.
        if (!PushConnectionManager.isConnected()) {
            showConnectingNotification(service)
        } else {
            val notification = _provider.createConnectedNotification()
            if (notification != null) {
                try {
                    // Stopping with removal and then restarting with the same notificationId swaps
                    // the visible notification. Exceptions from either call are tracked and
                    // logged, not rethrown.
                    service?.stopForeground(true)
                    service?.startForeground(notificationId, notification)
                } catch (e: Exception) {
                    OmegaTracker.getInstance().trackException("PushConnStateNotification", e)
                    PushLogger.error(TAG, "Failed to showConnectedNotification." + e.localizedMessage)
                }
            }
            // The broadcast is sent even when the provider returned no notification.
            sendPushConnectedBroadcast()
        }
    }

    private fun showDisconnectedNotification(service: Service) {
        // A disconnected request is redirected to the connected path when the link is actually up.
        if (PushConnectionManager.isConnected()) {
            showConnectedNotification(service)
        } else {
            val notification = _provider.createDisconnectedNotification()
            if (notification != null) {
                try {
                    service?.stopForeground(true)
                    service?.startForeground(notificationId, notification)
                } catch (e: Exception) {
                    OmegaTracker.getInstance().trackException("PushConnStateNotification", e)
                    PushLogger.error(TAG, "Failed to showDisconnectedNotification." + e.localizedMessage)
                }
            }
            sendPushDisconnectedBroadcast()
        }
    }

    private fun showConnectingNotification(service: Service) {
        if (PushConnectionManager.isConnected()) {
            showConnectedNotification(service)
        } else {
            val notification = _provider.createConnectingNotification()
            if (notification != null) {
                try {
                    service?.stopForeground(true)
                    service?.startForeground(notificationId, notification)
                } catch (e: Exception) {
                    OmegaTracker.getInstance().trackException("PushConnStateNotification", e)
                    PushLogger.error(TAG, "Failed to showConnectingNotification." + e.localizedMessage)
                }
            }
            // Listeners get the same offline broadcast for connecting as for disconnected.
            sendPushDisconnectedBroadcast()
        }
    }

    private fun sendPushConnectedBroadcast() {
        // Online broadcasts depend on this flag, while offline broadcasts are always sent.
        if (PushLogger.isOnlineBroadcastEnabled())
            BroadcastUtil.sendLocalBroadcast("action_link_state_online")
    }

    private fun sendPushDisconnectedBroadcast() {
        BroadcastUtil.sendLocalBroadcast("action_link_state_offline")
    }

    companion object {
        private const val TAG = "PushNotification -> "

        @JvmStatic
        val notificationId: Int = PushConnStateNotification::class.java.hashCode()

        @JvmStatic
        fun cancelAll() {
            NotificationUtil.cancel(notificationId)
        }
    }
}
