/*
 * Thin Runnable around r whose only work is calling showOpenTogglePageFailTipsDialog on
 * r.locationPermission.
 */
package com.didi.sdk.foundation.permission.model

/**
 * Defers the toggle-page failure dialog, reading activity, code and permission from r when it
 * runs.
 */
internal class SettingsRequestRunnable(private val r:SettingsDialogRunnable) : Runnable {

    override fun run() {
        r.locationPermission.showOpenTogglePageFailTipsDialog(r.activity, r.code, r.permission)
    }
}
