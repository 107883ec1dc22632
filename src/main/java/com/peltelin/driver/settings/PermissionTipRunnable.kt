/*
 * Each run shows a toast that puts the permission item's name into a message asking the user to
 * enable that permission in settings.
 */
package com.peltelin.driver.settings

import com.didi.sdk.business.api.ToastService

/**
 * 跳转权限设置失败时的toast提示Runnable
 */
internal class PermissionTipRunnable(private val permission: PermissionManageActivity.PermissionItem) : Runnable {

    override fun run() {
        ToastService.getInstance().showToast(
            "跳转失败，请前往设置开启${permission.name}权限")
    }
}
