/*
 * Checks and requests Android runtime permissions for the SDK. The companion's checkSelfPermission
 * answers directly. Systems below Android 6.0 always count as granted. Apps targeting API 23 or
 * higher use the platform check, and older targets use an AppOpsManager lookup made by reflection.
 * Requests and start-time observation go through a headless CheckFragment attached to the calling
 * FragmentActivity, which caches each permission and its callback by request code. Results arrive
 * in onRequestPermissionsResult, and entries marked for start checks are re-evaluated in onStart:
 * once after creation, then after each foreground state 2 notice.
 */
package com.didi.sdk.foundation.permission

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Binder
import android.os.Build
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.tools.utils.ActivityUtils
import java.lang.reflect.Field
import java.lang.reflect.Method

class SystemPermissionChecker {
    companion object {

        /**
         * 通过 AppOpsManager 判断是否拥有给定权限
         *
         * @param context 为空时使用全局上下文
         * @param permission
         * @return 是否拥有权限，无法判断时返回 true
         */
        private @JvmStatic
        /**
         * Returns true when the permission has no AppOps mapping or no AppOpsManager is available.
         * Otherwise it counts as granted only if checkOp gives MODE_ALLOWED for this app's package
         * name.
         */
        fun checkSelfRuntimePermission(context: Context?, permission: String): Boolean {
            val name = convertPermissionToOpsFieldName(permission) ?: return true
            val ctx = context ?: ContextProviderService.getInstance().appContext
            val manager = ctx.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
            return manager?.run {
                val currentPackage = AppInfoService.getInstance().packageName
                return@run checkRuntimePermissionV19(this, name, currentPackage) == AppOpsManager.MODE_ALLOWED
            } ?: true
        }

        /**
         * Only these five permissions map to AppOpsManager field names, which
         * checkRuntimePermissionV19 reads by reflection. Any other permission gives null, and the
         * caller then treats it as granted.
         */
        private fun convertPermissionToOpsFieldName(permission: String): String? {
            return when (permission) {
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "OP_WRITE_EXTERNAL_STORAGE"
                Manifest.permission.ACCESS_FINE_LOCATION -> "OP_FINE_LOCATION"
                Manifest.permission.READ_PHONE_STATE -> "OP_READ_PHONE_STATE"
                Manifest.permission.CAMERA -> "OP_CAMERA"
                Manifest.permission.RECORD_AUDIO -> "OP_RECORD_AUDIO"
                else -> null
            }
        }

        /**
         * Passes a null context, so the app context from ContextProviderService is used.
         */
        @JvmStatic
        private fun checkSelfRuntimePermission(permission: String): Boolean {
            return checkSelfRuntimePermission(null, permission)
        }

        @JvmStatic
        fun checkSelfPermission(context: Context?, permission: String) : Boolean {
            val ctx = context ?: ContextProviderService.getInstance().appContext
            // context 为空时使用全局上下文
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before Android 6.0, permissions are granted at install time, so no runtime check
                // is made.
                true
            } else {
                // 对于 targetSdk 小于 23 的情况单独处理
                if (ActivityUtils.VersionHelper.targetSdkVersion(ctx) >= Build.VERSION_CODES.M) {
                    // For apps targeting 23 or higher, the platform check alone decides the
                    // result.
                    ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                } else {
                    // For apps targeting below 23, the platform check reports install-time grants
                    // even when the user has switched a permission off, so the AppOps mode is read
                    // instead.
                    checkSelfRuntimePermission(ctx, permission)
                }
            }
        }

        @JvmStatic
        fun checkSelfPermission(permission: String): Boolean {
            return checkSelfPermission(null, permission)
        }

        /**
         * Reads the op code from the named AppOpsManager field, then invokes the hidden
         * checkOp(int, int, String) with the calling uid and the given package.
         */
        private fun checkRuntimePermissionV19(manager: AppOpsManager, opsFieldName: String, targetPkg: String): Int {
            return try {
                val field: Field = AppOpsManager::class.java.getDeclaredField(opsFieldName)
                field.isAccessible = true
                val op = field.get(manager) as Int
                val method: Method = AppOpsManager::class.java.getDeclaredMethod("checkOp",
                        Integer.TYPE, Integer.TYPE, String::class.java)
                method.isAccessible = true
                method.invoke(manager, op, Binder.getCallingUid(), targetPkg) as Int
            } catch (e: Exception) {
                Logger.getInstance().error("SystemPermissionChecker -> Failed to checkOpsPermission for targetApi 19. ",
                        e.message)
                // Any reflection failure returns 0, which equals AppOpsManager.MODE_ALLOWED, so
                // the caller then reports the permission as granted.
                0
            }
        }

        /**
         * 权限检测会话
         *
         * @param activity
         * @param permission
         * @return 是否应向用户展示申请该权限的理由
         */
        fun shouldShowRequestPermissionRationale(
            activity: Activity,
            permission: String
        ): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        /**
         * 检测变化会话
         *
         * @param permission
         */
        fun observeStateChangedOnPageStart(activity: FragmentActivity, permission: Permission, callback: RequestCallback?) {
            // Both entry points reuse the activity's single tagged fragment, so they share the
            // state cached by earlier requests.
            CheckFragment.findOrAttachFragment(activity).observeStateChangedOnPageStart(permission, callback)
        }

        @Throws(Exception::class)
        fun request(activity: FragmentActivity, permission: Permission, callback: RequestCallback?) {
            CheckFragment.findOrAttachFragment(activity).requestPermission(permission, callback)
        }
    }

    /**
     * A fragment used for checking state changed or requesting on requested that must be executed in current activity.
     *
     */
    class CheckFragment : Fragment(), AppStateServiceProvider.ForegroundStateChangeListener {
        companion object {
            /**
             * Lookups by this tag keep one CheckFragment per activity FragmentManager.
             */
            private const val PERMISSION_FRAGMENT_TAG = "KfCheckFragment"

            /**
             * Find or attach fragment from or to given [FragmentActivity].
             *
             * @param activity activity with the fragment.
             * @return a [CheckFragment] instance.
             */
            fun findOrAttachFragment(activity: FragmentActivity): CheckFragment {
                val manager = activity.supportFragmentManager
                var fragment = manager.findFragmentByTag(PERMISSION_FRAGMENT_TAG)
                if (fragment == null) {
                    fragment = CheckFragment()
                    val transaction = manager.beginTransaction().add(fragment, PERMISSION_FRAGMENT_TAG)
                    // From API 24 the add runs synchronously, so the fragment is attached before
                    // this method returns. Older versions only schedule the commit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        transaction.commitNowAllowingStateLoss()
                    } else {
                        transaction.commitAllowingStateLoss()
                    }
                }
                return fragment as CheckFragment
            }
        }

        /**
         * Pending system requests, keyed by request code. SparseArray.append falls back to put
         * when the key is not larger than the last one, so a second request with the same code
         * replaces the first permission and its callback.
         */
        private val permissions = SparseArray<Permission>()
        private val callbacks = SparseArray<RequestCallback?>()
        /**
         * Entries re-checked on the next armed onStart. They come from requests whose
         * shouldCheckOnStart() is true and from observeStateChangedOnPageStart.
         */
        private val permissionsToCheckOnStart = SparseArray<Permission>()
        private val callbacksToCheckOnStart = SparseArray<RequestCallback?>()

        /**
         * Starts true so the first onStart evaluates pending checks. After that, only
         * onForegroundStateChanged sets it again.
         */
        private var _foregroundStateChangedFlag = true

        init {
            // Registered on construction and unregistered in onDestroy, so the listener lasts
            // exactly as long as the fragment.
            AppStateService.getInstance().registerForegroundStateListener(this)
        }

        override fun onForegroundStateChanged(newState: Int) {
            // Only state 2 arms the next onStart check. Other states leave the flag unchanged.
            if (newState == 2) {
                _foregroundStateChangedFlag = true
            }
        }

        override fun onDestroy() {
            AppStateService.getInstance().unregisterForegroundStateListener(this)
            super.onDestroy()
        }

        /**
         * Request permission with permission and request callback.
         *
         * @param permission permission to check
         * @param callback request callback.
         */
        fun requestPermission(permission: Permission, callback: RequestCallback?) {
            if (Manifest.permission.CAMERA == permission.getString()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // 对于 Android 6.0 以下的系统，直接尝试打开相机检测是否被拒绝
                    checkPermissionByCamera(permission, callback)
                } else {
                    performRequestPermission(permission, callback)
                }
            } else {
                performRequestPermission(permission, callback)
            }
        }

        /**
         * 尝试获取相机，如无法获取到，说明禁止了使用相机
         *
         * @param permission
         * @param callback
         */
        @Suppress("DEPRECATION")
        private fun checkPermissionByCamera(permission: Permission, callback: RequestCallback?) {
            var camera: Camera? = null
            try {
                camera = Camera.open()
                // Reading the parameters and writing them back makes a real call on the opened
                // device. A failure to open or configure lands in the catch and is reported as
                // denied.
                camera!!.parameters = camera!!.parameters
                callback?.onPermissionGranted(permission)
            } catch (e: Exception) {
                callback?.onPermissionDenied(permission)
            } finally {
                // Release is wrapped in runCatching so a failing release cannot throw out of this
                // method after the callback has run.
                runCatching { camera?.release() }
            }
        }

        /**
         * 使用系统方法请求权限
         *
         * @param permission
         * @param callback
         * @param checkOnPageStart
         */
        private fun performRequestPermission(permission: Permission, callback: RequestCallback?, checkOnPageStart: Boolean = false) {
            // Caching first lets onRequestPermissionsResult find the callback under the same
            // request code.
            cachePermission(permission, callback)
            // Each system request carries exactly one permission, which the result handler relies
            // on when it reads index 0.
            requestPermissions(arrayOf(permission.getString()), permission.requestCode())
        }

        private fun cachePermission(permission: Permission, callback: RequestCallback?) {
            val code = permission.requestCode()
            permissions.append(code, permission)
            callbacks.append(code, callback)
            if (permission.shouldCheckOnStart()) {
                permissionsToCheckOnStart.append(code, permission)
                callbacksToCheckOnStart.append(code, callback)
            }
        }

        @Suppress("DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permis: Array<String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permis, grantResults)
            // Empty arrays return before the cleanup at the end, so those cached entries stay
            // until the same code is requested again.
            permis.firstOrNull() ?: return
            val result = grantResults.getOrNull(0) ?: return
            // Since permissions are checked one-by-one in our library, the first element in [permissions]
            // is trustable.
            permissions[requestCode, null]?.takeIf { it.requestCode() == requestCode }
                    ?.let {
                        // A stored permission whose own code differs from requestCode is skipped,
                        // but it is still removed below.
                        val callback = callbacks[requestCode, null]
                        // A grant drops the start-time check for this code, so onStart will not
                        // report it again. A denial keeps that check, so the next armed onStart
                        // re-checks the permission.
                        if (PackageManager.PERMISSION_GRANTED == result) {
                            callback?.onPermissionGranted(it)
                            permissionsToCheckOnStart.remove(requestCode)
                            callbacksToCheckOnStart.remove(requestCode)
                        } else {
                            // Records the denial through PermissionManager before the callback
                            // runs.
                            PermissionManager.storePermissionDeniedFlag(it)
                            callback?.onPermissionDenied(it)
                        }
                    }
            // Request entries are removed whatever the result, so a later result with the same
            // code finds nothing.
            permissions.remove(requestCode)
            callbacks.remove(requestCode)
        }

        fun observeStateChangedOnPageStart(permission: Permission, callback: RequestCallback?) {
            // An existing entry with the same code is replaced, just as in cachePermission.
            permissionsToCheckOnStart.append(permission.requestCode(), permission)
            callbacksToCheckOnStart.append(permission.requestCode(), callback)
        }

        override fun onStart() {
            super.onStart()
            if (_foregroundStateChangedFlag) {
                _foregroundStateChangedFlag = false
                val length = permissionsToCheckOnStart.size()
                for (index in 0 until length) {
                    val code = permissionsToCheckOnStart.keyAt(index)
                    val permission = permissionsToCheckOnStart.valueAt(index)
                    // Uses the host activity as the context, so the check follows the same version
                    // and target-SDK branches as checkSelfPermission.
                    val checkResult = checkSelfPermission(requireActivity(), permission.getString())
                    if (checkResult) {
                        callbacksToCheckOnStart[code, null]?.onPermissionGranted(permission)
                    } else {
                        callbacksToCheckOnStart[code, null]?.onPermissionDenied(permission)
                    }
                }

                // All pending checks are dropped after one pass. Each observer is therefore
                // notified at most once per registration and must register again to be checked on
                // a later start.
                permissionsToCheckOnStart.clear()
                callbacksToCheckOnStart.clear()
            }
        }
    }
}
