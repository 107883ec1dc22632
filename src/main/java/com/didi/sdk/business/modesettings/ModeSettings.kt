/*
 * Gathers small static helpers the mode-settings code calls: the app context from
 * ContextProviderService, error logging through ModeLogger, reading a picked Poi out of a result
 * intent, and showing a dialog through DialogManager.
 */
package com.didi.sdk.business.modesettings

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.MapServiceProvider

/**
 * Shared pieces of the mode settings: the app context, the log, the picked place and dialogs.
 */
object ModeSettings {
    @JvmStatic
    val context: Context
        get() = ContextProviderService.getInstance().appContext

    @JvmStatic
    fun logError(msg: String?) {
        ModeLogger.error(msg)
    }

    /**
     * The place a POI search returned in its result intent, or null.
     */
    @JvmStatic
    fun parsePoi(data: Intent): MapServiceProvider.Poi? {
        // The as? cast turns a missing extra, or an extra of another type, into null instead of
        // throwing.
        return data.getSerializableExtra(MapServiceProvider.EXTRA_POI) as? MapServiceProvider.Poi
    }

    @JvmStatic
    fun showDialog(context: Context?, info: DialogServiceProvider.DialogInfo) {
        // Only an Activity gets the overload that also takes the info's button callback. Any other
        // context, or null, falls back to the app context and the two-argument call, so no
        // callback is passed from here.
        if (context is Activity) {
            DialogManager.getInstance().showDialog(context, info, info.btnClickCallback)
        } else {
            DialogManager.getInstance().showDialog(context ?: this.context, info)
        }
    }
}
