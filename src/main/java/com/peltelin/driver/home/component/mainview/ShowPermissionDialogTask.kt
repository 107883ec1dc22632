/*
 * Shows the permission dialog on the current activity, then drops the fragment's page loading
 * dialog reference.
 */
package com.peltelin.driver.home.component.mainview

import android.app.Activity
import com.didi.sdk.business.api.DialogManager
import com.peltelin.driver.home.main.MainActivity

/**
 * 显示权限对话框的任务
 */
class ShowPermissionDialogTask(private val fragment: HomeFragment) : Runnable {

    override fun run() {
        DialogManager.getInstance().showPermissionDialog(MainActivity.getCurrentActivity() as Activity)
        fragment._pageLoadingDialog = null
    }
}
