/*
 * There is one no-argument factory per link state. A provider must therefore find any context it
 * needs by itself, as DefaultPushNotificationProvider does through ContextProviderService.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface

/**
 * Makes the foreground notification of each push link state; null shows none. A provider listed in
 * the registry replaces DefaultPushNotificationProvider.
 */
@ServiceProviderInterface
interface PushNotificationProvider {

    fun createConnectedNotification(): Notification?

    fun createDisconnectedNotification(): Notification?

    fun createConnectingNotification(): Notification?
}
