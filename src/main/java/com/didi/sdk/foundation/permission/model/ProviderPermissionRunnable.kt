/*
 * Defers a permission request by capturing the provider, activity, permission and possibly null
 * callback. Calling run() later hands those same values, unchanged and unchecked, to
 * requestPermission on that PhoneInfoPermission.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

internal class ProviderPermissionRunnable(private val provider: PhoneInfoPermission,
                                          private val activity: FragmentActivity,
                                          private val permission: Permission,
                                          private val callback: RequestCallback?) : Runnable {
    override fun run() {
        provider.requestPermission(activity, permission, callback)
    }
}
