/*
 * Routes permission requests and checks to a handler chosen by the permission's checker class, and
 * gives that handler the current FragmentActivity for any UI it shows. Each public entry point
 * looks up the activity first. With no usable activity, it throws IllegalStateException while the
 * app is in the background. In the foreground, it instead falls back to a plain system check, or
 * returns 0 for a request. Denied flags are kept in a key-value store under each permission's key,
 * so later calls can tell that a permission was refused before.
 */
package com.didi.sdk.foundation.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.model.AbsPermission
import com.didi.sdk.foundation.permission.model.CameraPermission
import com.didi.sdk.foundation.permission.model.LocationPermission
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission
import com.didi.sdk.foundation.permission.model.RecordPermission
import com.didi.sdk.foundation.permission.model.SdCardPermission
import com.didi.sdk.tools.utils.ActivityUtils

/**
 * 权限检测入口
 */
object PermissionManager {
    /**
     * Distinct values from 1 to 6, one for each permission kind.
     */
    const val REQUEST_CODE_AUDIO_RECORD = 1
    const val REQUEST_CODE_BACKGROUND_LOCATION = 2
    const val REQUEST_CODE_CAMERA = 3
    const val REQUEST_CODE_FINE_LOCATION = 4
    const val REQUEST_CODE_PHONE_STATE = 5
    const val REQUEST_CODE_SD_CARD = 6
    /**
     * Built once when this object initializes, from each handler class's get(). If a Permission's
     * checkerClz is not one of these five classes, the request and both checks throw
     * NullPointerException whenever an activity is present.
     */
    private val requestHandler: HashMap<Class<out AbsPermission>, AbsPermission> = hashMapOf(Pair(LocationPermission::class.java,
            LocationPermission.get()), Pair(CameraPermission::class.java, CameraPermission.get()), Pair(RecordPermission::class.java,
            RecordPermission.get()), Pair(SdCardPermission::class.java, SdCardPermission.get()), Pair(PhoneInfoPermission::class.java,
            PhoneInfoPermission.get()))
    /**
     * Fetched once at object initialization and shared by the denied-flag store and read methods
     * below.
     */
    val storage = KVStorageService.getInstance().getStorage("kfpermis")

    /**
     * 请求权限
     *
     * @param permission 待请求的权限枚举项
     * @param callback   用户操作结果回调对象，如果不需要回调可不传，传 null
     */
    @JvmStatic
    @JvmOverloads
    @Throws(NullPointerException::class)
    fun requestPermission(permission: Permission, callback: RequestCallback? = null): Int {
        // A current activity that is not a FragmentActivity is treated the same as having no
        // activity.
        val activity: FragmentActivity? = ContextProviderService.getInstance().currentActivity as? FragmentActivity
        return activity?.let {
            // The handler is looked up by class, so several Permission entries can share one
            // handler.
            val request = (requestHandler[permission.checkerClz]
                    ?: throw  NullPointerException("No permission request handler was found."))
            // The handler's return value becomes this method's result.
            request.requestPermission(it, permission, callback)
        } ?: if (AppInfoService.getInstance().isBackground) {
            throw IllegalStateException("No Activity context was found.")
        } else {
            0
        }


    }

    /**
     * 检测权限，异步回调结果
     *
     * @param permission    待检测的权限枚举项
     * @param needPreHandle 是否需要在权限请求前提前处理检测逻辑
     * @param callback      用于获取检测结果
     */
    @JvmStatic
    @JvmOverloads
    @Throws(NullPointerException::class)
    fun checkPermissionAsync(permission: Permission, needPreHandle: Boolean = false, callback: CheckCallback? = null) {
        // As in requestPermission, a non-FragmentActivity counts as no activity.
        val activity: FragmentActivity? = ContextProviderService.getInstance().currentActivity as? FragmentActivity

        activity?.let {
            val checker = (requestHandler[permission.checkerClz]
                    ?: throw  NullPointerException("No permission checker was found."))
            // needPreHandle and callback are passed on unchanged, and the handler reports its
            // result through the callback.
            checker.checkPermission(it, permission, needPreHandle, callback)
        } ?: run {
            // No activity while in foreground reports the system state straight to the callback,
            // with no UI; in background this throws IllegalStateException.
            if (AppInfoService.getInstance().isBackground) {
                throw IllegalStateException("No Activity context was found.")
            } else if (SystemPermissionChecker.checkSelfPermission(null, permission.string)) {
                callback?.onPermissionGranted(permission)
            } else {
                callback?.onPermissionDenied(permission)
            }

        }


    }

    /**
     * 检测权限，同步获取结果
     *
     * @param permission    待检测的权限枚举项
     * @param needPreHandle 是否需要在权限请求前提前处理检测逻辑
     */
    @JvmStatic
    @JvmOverloads
    @Throws(NullPointerException::class)
    fun checkPermissionSync(permission: Permission, needPreHandle: Boolean = false): Boolean {
        val activity = ContextProviderService.getInstance().currentActivity as? FragmentActivity
        return activity?.let {
            val checker = (requestHandler[permission.checkerClz]
                    ?: throw  NullPointerException("No permission checker was found."))
            // The handler's synchronous answer is returned as is.
            checker.checkPermission(it, permission, needPreHandle)
        } ?: run {
            // No activity in foreground gives the system state, with no UI.
            if (AppInfoService.getInstance().isBackground) {
                throw IllegalStateException("No Activity context was found.")
            }
            SystemPermissionChecker.checkSelfPermission(null, permission.string)
        }


    }

    /**
     * Only ever writes true; nothing in this object clears the flag, so once it is stored,
     * isPermissionHasDenied reads true for that key from then on.
     */
    fun storePermissionDeniedFlag(permission: Permission) {
        storage.put(permission.key, true)
    }

    /**
     * Reads the flag under the same permission key used by storePermissionDeniedFlag. A key that
     * was never stored yields whatever getBoolean returns by default.
     */
    fun isPermissionHasDenied(permission: Permission): Boolean {
        return (storage.getBoolean(permission.key))
    }

    /**
     * permissionDesc is used only by GoSettingsRunnable, which is passed as the fallback to
     * openAppDetailSettings.
     */
    @JvmStatic
    fun gotoAppSettingPage(context: Context, permissionDesc: String) {
        // Posted to the UI thread so this may be called from any thread; the app's details page
        // opens, and the toast is the fallback when it cannot.
        ActivityUtils.runOnUiThread(context) { ActivityUtils.openAppDetailSettings(context, GoSettingsRunnable(context, permissionDesc)) }
    }
}
