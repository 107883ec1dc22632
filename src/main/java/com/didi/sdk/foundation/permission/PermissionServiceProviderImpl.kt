/*
 * Exposes PermissionManager as the app's PermissionServiceProvider. Most calls delegate unchanged.
 * The one exception is a request without pre-handling, which checks and asks the system directly.
 * The per-permission getters hand out each model's get() result.
 */
package com.didi.sdk.foundation.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.model.CameraPermission
import com.didi.sdk.foundation.permission.model.LocationPermission
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission
import com.didi.sdk.foundation.permission.model.RecordPermission
import com.didi.sdk.foundation.permission.model.SdCardPermission

/**
 * The registered PermissionServiceProvider: requests and checks go to [PermissionManager], which
 * picks the handler each Permission names.
 */
class PermissionServiceProviderImpl : PermissionServiceProvider {

    override fun requestPermission(permission: Permission, callback: RequestCallback?): Int {
        // The return code and the callback both come from PermissionManager.
        return PermissionManager.requestPermission(permission, callback)
    }

    /**
     * Without pre-handling only the system request is raised, on the current FragmentActivity, and
     * no tips card or dialog is shown.
     */
    override fun requestPermission(permission: Permission, needPreHandle: Boolean): Int {
        if (needPreHandle) {
            // With pre-handling, the whole flow is PermissionManager's and no callback is taken.
            return PermissionManager.requestPermission(permission)
        }
        // Already granted returns 0 at once, with no UI.
        if (SystemPermissionChecker.checkSelfPermission(null, permission.string)) {
            return 0
        }
        (ContextProviderService.getInstance().currentActivity as? FragmentActivity)?.let {
            // Passed no callback, so the user's answer is not reported back through this call.
            SystemPermissionChecker.request(it, permission, null)
        }
        // -1 is returned at once, before the user answers, so it means "not granted at the time of
        // the call".
        return -1
    }

    override fun checkPermission(permission: Permission, needPreHandle: Boolean): Boolean {
        // Answers synchronously; the overload below reports through the callback instead.
        return PermissionManager.checkPermissionSync(permission, needPreHandle)
    }

    override fun checkPermission(permission: Permission, needPreHandle: Boolean, callback: CheckCallback?) {
        PermissionManager.checkPermissionAsync(permission, needPreHandle, callback)
    }

    override fun requestPermissionTip(context: Context, permissionDesc: String) {
        // permissionDesc is passed to PermissionManager along with the settings page request.
        PermissionManager.gotoAppSettingPage(context, permissionDesc)
    }

    /**
     * Each getter returns whatever that model's get() gives; nothing is created or stored here.
     */
    override fun getCameraPermission(): PermissionServiceProvider.CameraPermission = CameraPermission.get()

    override fun getLocationPermission(): PermissionServiceProvider.LocationPermission = LocationPermission.get()

    override fun getRecordPermission(): PermissionServiceProvider.RecordPermission = RecordPermission.get()

    override fun getSdCardPermission(): PermissionServiceProvider.SdCardPermission = SdCardPermission.get()

    override fun getPhoneInfoPermission(): PermissionServiceProvider.PhoneInfoPermission = PhoneInfoPermission.get()
}
