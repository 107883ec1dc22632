/*
 * Manages the storage permission on top of AbsPermission. It shows a description before asking and
 * forwards a grant straight to the callback. On denial it reports to the callback first and then
 * shows a dialog. It also hands out scene-specific storage models, and get() returns one shared
 * instance.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.PermissionStrings
import com.didi.sdk.foundation.permission.PermissionTexts.SdCard as PermissionTexts
import com.didi.sdk.foundation.permission.R

class SdCardPermission : AbsPermission(), PermissionServiceProvider.SdCardPermission {

    /**
     * Shows the storage permission description before requesting
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        // Title and body come from the SdCard texts, which are imported under the PermissionTexts
        // alias.
        showPermissionTips(activity, PermissionTexts.getTipsTitle(), PermissionTexts.getTipsContent())
    }


    override fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        // A grant needs no dialog, and a null callback means nothing happens.
        callback?.onPermissionGranted(permission)
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        callback?.onPermissionDenied(permission)
        // The caller hears about the denial before the dialog appears; the "go open" button
        // retries through SdCardPermissionRequestTask, while "not open" does nothing more.
        showDialog(activity, PermissionTexts.getDeniedTitle(), PermissionTexts.getDeniedContent(),
                PermissionStrings.getString(R.string.not_open), null, PermissionStrings.getString(R.string.go_open),
                SdCardPermissionRequestTask(this, activity, permission, callback), null)
    }

    override fun getOnScanQrCode(): PermissionServiceProvider.Permission {
        // Each call builds a new ScanQrCodeSdCardPermission, whose scene is SCENE_SCAN_QR_CODE.
        return ScanQrCodeSdCardPermission()
    }

    override fun getOnH5TakePic(): PermissionServiceProvider.Permission {
        return SdCardPermissionInfo()
    }

    companion object {

        /**
         * Scene values; ScanQrCodeSdCardPermission reports SCENE_SCAN_QR_CODE as its scene.
         */
        const val SCENE_SAVE_IMAGE = 0
        const val SCENE_SCAN_QR_CODE = 1

        /**
         * Built on the first call to get() and reused afterward; the default lazy mode
         * synchronizes that first creation.
         */
        private val instance by lazy { SdCardPermission() }

        /**
         * 获取存储权限管理
         */
        @JvmStatic
        fun get(): SdCardPermission = instance

    }
}
