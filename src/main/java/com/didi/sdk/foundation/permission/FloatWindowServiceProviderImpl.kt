/*
 * Checks the overlay permission and opens the screen where the user can grant it; hiding a window
 * does nothing.
 */
package com.didi.sdk.foundation.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.FloatWindowServiceProvider
import com.didi.sdk.tools.utils.ActivityUtils

/**
 * The registered FloatWindowServiceProvider: the overlay permission ("draw over other apps").
 */
class FloatWindowServiceProviderImpl : FloatWindowServiceProvider {

    override fun hasPermission(): Boolean {
        // Before API 23 there is no runtime overlay check, so the permission always counts as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                Settings.canDrawOverlays(ContextProviderService.getInstance().appContext)
    }

    /**
     * The app shows no floating window of its own (the assistant window module holds only its
     * tracking), so there is nothing to take down.
     */
    override fun hideFloatWindow() {
    }

    /**
     * Opens the overlay settings of this app; where there are none, the app's details page.
     */
    override fun openPermissionSettings(context: Context?) {
        // Falls back to the application context when the caller gives none.
        val ctx = context ?: ContextProviderService.getInstance().appContext
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx.packageName))
        if (ctx !is android.app.Activity) {
            // Needed because starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Before API 23 the overlay action does not exist; the details page is also used when no
        // installed app handles the intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || intent.resolveActivity(ctx.packageManager) == null) {
            ActivityUtils.openAppDetailSettings(ctx, null)
            return
        }
        ctx.startActivity(intent)
    }
}
