/*
 * Handles the phone-info permission as one shared instance built on AbsPermission. A grant hides
 * the request description and is passed straight to the caller's callback. A denial is passed on
 * first, and then a dialog offers to open the permission through a ProviderPermissionRunnable. The
 * request description shows fixed tip text, and getOnH5Take hands out a fresh provider object.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.PermissionStrings
import com.didi.sdk.foundation.permission.R

/**
 * Singleton obtained through get(); the internal constructor is for the module's factory
 * (PhoneInfoPermissionCompanionInstance), every other caller takes the one lazily created instance.
 */
class PhoneInfoPermission internal constructor() : AbsPermission(), PermissionServiceProvider.PhoneInfoPermission {

    override fun handlePermissionGranted(
        activity: FragmentActivity,
        callback: PermissionServiceProvider.RequestCallback?,
        permission: PermissionServiceProvider.Permission
    ) {
        // When this is reached through PermissionRequestCallback, the description has already been
        // hidden once, so this second hide repeats that step.
        hidePermissionRequestDesc(activity)
        callback?.onPermissionGranted(permission)
    }

    override fun handlePermissionDenied(
        activity: FragmentActivity,
        callback: PermissionServiceProvider.RequestCallback?,
        permission: PermissionServiceProvider.Permission
    ) {
        // The callback hears of the denial before the dialog appears, whichever button is tapped
        // afterwards.
        callback?.onPermissionDenied(permission)
        val title: String
        val message: String
        if (permission.requestCode != 0) {
            title = PermissionStrings.getString(R.string.driver_sdk_permission_description_background_denied_state_phone_title)
            message = PermissionStrings.getString(R.string.driver_sdk_permission_description_background_denied_state_phone_default)
        } else {
            title = PermissionStrings.getString(R.string.driver_sdk_permission_description_background_denied_state_phone_title)
            message = PermissionStrings.getString(R.string.driver_sdk_permission_description_background_denied_state_phone_default)
        }
        // The not_open button gets a null action, and go_open runs a ProviderPermissionRunnable
        // that holds this instance, the activity, the permission and the callback.
        showDialog(
            activity,
            title,
            message,
            PermissionStrings.getString(R.string.not_open),
            null,
            PermissionStrings.getString(R.string.go_open),
            ProviderPermissionRunnable(this, activity, permission, callback)
        )
    }

    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        when (permission.requestCode) {
            0 -> showPermissionTips(activity, "设备权限使用说明", "用于检测您的设备是否被盗，保障人车一致和账号安全")
            else -> showPermissionTips(activity, "设备权限使用说明", "用于检测您的设备是否被盗，保障人车一致和账号安全")
        }
    }

    /**
     * A new PhoneInfoPermissionProvider is built on each call.
     */
    override fun getOnH5Take(): PermissionServiceProvider.Permission {
        return PhoneInfoPermissionProvider()
    }

    companion object {
        const val H5_TAKE = 0

        /**
         * By default, by lazy initialises under synchronization, so concurrent first calls to
         * get() still share one instance.
         */
        private val instance: PhoneInfoPermission by lazy { PhoneInfoPermission() }

        /**
         * Lets Java call PhoneInfoPermission.get() without going through Companion.
         */
        @JvmStatic
        fun get(): PhoneInfoPermission = instance
    }
}
