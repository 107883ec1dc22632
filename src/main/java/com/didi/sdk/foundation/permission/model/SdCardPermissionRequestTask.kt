/*
 * Runnable that, when run, hands its stored activity, permission and callback to
 * requester.showPermissionRequestDesc. The settings page always opens, but the state is checked
 * again on page start only when permission.checkOnPageStarted() is true.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * The "go open" action of the storage denial dialog: the settings page is opened, and the state
 * is checked again when the page starts.
 */
internal class SdCardPermissionRequestTask(private val requester: SdCardPermission,
                                      private val activity: FragmentActivity,
                                      private val permission: PermissionServiceProvider.Permission,
                                      private val callback: PermissionServiceProvider.RequestCallback?) : Runnable {
    override fun run() {
        requester.showPermissionRequestDesc(activity, permission, callback)
    }
}
