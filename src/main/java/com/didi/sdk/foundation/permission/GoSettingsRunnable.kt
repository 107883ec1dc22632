/*
 * Shows a toast telling the user to open settings themselves, filling the given permission label
 * into the localized string resource.
 */
package com.didi.sdk.foundation.permission

import android.content.Context
import com.didi.sdk.business.api.ToastService

internal class GoSettingsRunnable(val context: Context, val permissionLabel: String) : Runnable {

    override fun run() {
        val str = context.getString(R.string.pls_go_settings_by_yourself, permissionLabel)
        ToastService.getInstance().showToast(str)
    }
}
