/*
 * Handles the camera permission through one shared instance built on AbsPermission, with a
 * separate permission object for each entry scene. Every scene gets the same tips before a
 * request. A grant goes straight to the callback, while a denial opens a dialog whose buttons
 * either run PermissionDeniedTask or ask again.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.PermissionStrings
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.PermissionTexts.Camera as PermissionTexts

class CameraPermission : AbsPermission(), PermissionServiceProvider.CameraPermission {

    companion object {

        const val SCENE_FACE_VERITY = 0
        const val SCENE_H5_TAKE_PIC = 1
        const val SCENE_SCAN_CODE = 2

        /**
         * Created on the first get() call; lazy synchronizes that creation by default, so all
         * callers share this one object.
         */
        private val instance: CameraPermission by lazy { CameraPermission() }

        @JvmStatic
        fun get(): CameraPermission = instance
    }

    /**
     * 扫码时相机权限
     */
    override fun getOnScanCode(): Permission {
        // Each call builds a new object instead of reusing one.
        return ScanCodeCameraPermission()
    }

    /**
     * 入口为H5拍照的相机权限
     */
    override fun getOnH5TakePic(): Permission {
        return H5TakePicCameraPermission()
    }

    /**
     * 人脸识别时相机权限
     */
    override fun getOnFaceVerify(): Permission {
        return FaceVerifyCameraPermission()
    }

    /**
     * The permission argument is ignored, so every scene shows identical tips.
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: Permission) {
        showPermissionTips(activity,
                PermissionTexts.getTipsTitle(),
                PermissionTexts.getTipsContent())
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        callback?.onPermissionGranted(permission)
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        // Each button label comes just before its action; the retry keeps this handler, the
        // activity and the callback so the request can run again.
        showDialog(activity,
                PermissionTexts.getDialogTitle(),
                PermissionTexts.getDialogContent(),
                PermissionStrings.getString(R.string.not_open),
                PermissionDeniedTask(callback, permission),
                PermissionStrings.getString(R.string.go_open),
                PermissionRequestRunnable(this, activity, permission, callback))
    }
}
