/*
 * DiPushCenter.startService starts the Service and stopService stops it. While it lives, it
 * listens to PushConnectionManager and moves each state to the UI thread for
 * PushConnStateNotification.show. onCreate shows the current state at once, so the notification is
 * up before the first change arrives. onDestroy unregisters the listener and cancels the
 * notifications.
 */
package com.didi.sdk.foundation.push.didi

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.foundation.push.didi.notification.PushConnStateNotification
import com.didi.sdk.tools.utils.ThreadUtils

/**
 * The push connection Service: keeps the app in the foreground while the push link runs, showing
 * each link state (notification and link-state broadcast) as the link reports it.
 */
class PushConnectionService : Service(), PushConnStateListener {

    private val notification = PushConnStateNotification()

    override fun onCreate() {
        super.onCreate()
        PushConnectionManager.addConnStateListener(this)
        notification.show(PushConnectionManager.state, this)
    }

    /**
     * START_STICKY asks the system to restart the Service after killing it, possibly with a null
     * intent, which is never read here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onConnStateChanged(state: Int) {
        // State callbacks come from PushConnectionManager's thread. Posting keeps every show call
        // on the UI thread, like the one in onCreate.
        ThreadUtils.runOnUiThread { notification.show(state, this) }
    }

    override fun onDestroy() {
        PushConnectionManager.removeConnStateListener(this)
        PushConnStateNotification.cancelAll()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
