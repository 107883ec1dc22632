/*
 * Groups the text getters by permission: Camera, SdCard, Record and Location each turn a fixed
 * resource id into text through PermissionStrings. Nothing is stored, so each call yields a fresh
 * string. Several getters share one resource, so editing one string changes every place that uses
 * it.
 */
package com.didi.sdk.foundation.permission

/**
 * The texts of each permission handler's tips card, dialogs and home cards, one holder per
 * handler, read from the resources on each call.
 */
object PermissionTexts {

    /**
     * Tips texts shown around the request, and dialog texts; each getter maps to its own resource.
     */
    object Camera {
        fun getTipsTitle(): String = PermissionStrings.getString(R.string.kf_camera_permission_tips_title)
        fun getTipsContent(): String = PermissionStrings.getString(R.string.kf_camera_permission_tips_content)
        fun getDialogTitle(): String = PermissionStrings.getString(R.string.kf_camera_permission_dialog_title)
        fun getDialogContent(): String = PermissionStrings.getString(R.string.kf_camera_permission_dialog_content)
    }

    /**
     * Unlike Camera, the second pair is for the denied state rather than a request dialog.
     */
    object SdCard {
        fun getTipsTitle(): String = PermissionStrings.getString(R.string.kf_sdcard_permission_tips_title)
        fun getTipsContent(): String = PermissionStrings.getString(R.string.kf_sdcard_permission_tips_content)
        fun getDeniedTitle(): String = PermissionStrings.getString(R.string.kf_sdcard_permission_denied_title)
        fun getDeniedContent(): String = PermissionStrings.getString(R.string.kf_sdcard_permission_denied_content)
    }

    /**
     * Properties with custom getters rather than functions, so Kotlin callers write
     * Record.tipsTitle and Java callers call getTipsTitle(); each access still reads the resource
     * again.
     */
    object Record {
        val tipsTitle: String get() = PermissionStrings.getString(R.string.kf_mic_permission_tips_title)
        val tipsContent: String get() = PermissionStrings.getString(R.string.kf_mic_permission_tips_content)
        /**
         * The dialog title comes from the denied-title resource; the three contents that follow
         * are alternatives shown with it in different situations.
         */
        val dialogTitle: String get() = PermissionStrings.getString(R.string.kf_mic_permission_denied_title)
        val autoEndOffContent: String get() = PermissionStrings.getString(R.string.kf_mic_permission_auto_end_off_content)
        val jsCallContent: String get() = PermissionStrings.getString(R.string.kf_mic_permission_js_call_content)
        val startOffInterceptContent: String get() = PermissionStrings.getString(R.string.kf_mic_permission_start_off_intercept_content)
    }

    /**
     * The texts fall into three groups: the permission request (tip and dialog), home cards
     * (settings, denied, location switched off, switched to device-only, power saving), and
     * dialogs for the switch states.
     */
    object Location {
        fun requestTipTitle(): String = PermissionStrings.getString(R.string.kf_loc_permission_tips_title)
        fun requestTipContent(): String = PermissionStrings.getString(R.string.kf_loc_permission_tips_content)
        /**
         * Same resource as settingsHomeTitle and deniedHomeTitle, so all three titles read alike.
         */
        fun requestDialogTitle(): String = PermissionStrings.getString(R.string.kf_loc_permission_denied_title)
        fun requestDialogContent(): String = PermissionStrings.getString(R.string.kf_loc_permission_denied_dialog_content)
        fun settingsHomeTitle(): String = PermissionStrings.getString(R.string.kf_loc_permission_denied_title)
        fun settingsHomeContent(): String = PermissionStrings.getString(R.string.kf_loc_permission_settings_home_content)
        fun deniedHomeTitle(): String = PermissionStrings.getString(R.string.kf_loc_permission_denied_title)
        fun deniedHomeContent(): String = PermissionStrings.getString(R.string.kf_loc_permission_denied_home_content)
        /**
         * Shares its title resource with openDialogTitle.
         */
        fun openToggleHomeTitle(): String = PermissionStrings.getString(R.string.kf_loc_toggle_off_title)
        fun openToggleHomeContent(): String = PermissionStrings.getString(R.string.kf_loc_toggle_off_home_content)
        /**
         * This title resource is shared by all four adjust getters, both home and dialog, for
         * device-only and power-saving mode alike; only the contents differ.
         */
        fun adjustToggleHomeTitle(): String = PermissionStrings.getString(R.string.kf_loc_toggle_adjust_title)
        fun adjustToggleHomeContent(): String = PermissionStrings.getString(R.string.kf_loc_toggle_gps_only_home_content)
        fun adjustPowerHomeTitle(): String = PermissionStrings.getString(R.string.kf_loc_toggle_adjust_title)
        fun adjustPowerHomeContent(): String = PermissionStrings.getString(R.string.kf_loc_toggle_power_save_home_content)
        fun openDialogTitle(): String = PermissionStrings.getString(R.string.kf_loc_toggle_off_title)
        fun openDialogContent(): String = PermissionStrings.getString(R.string.kf_loc_toggle_off_dialog_content)
        fun adjustDialogTitle(): String = PermissionStrings.getString(R.string.kf_loc_toggle_adjust_title)
        /**
         * The device-only content, paired with adjustDialogTitle.
         */
        fun adjustDialogContent(): String = PermissionStrings.getString(R.string.kf_loc_toggle_gps_only_dialog_content)
        fun adjustPowerDialogTitle(): String = PermissionStrings.getString(R.string.kf_loc_toggle_adjust_title)
        /**
         * The power-saving content, paired with adjustPowerDialogTitle.
         */
        fun adjustPowerDialogContent(): String = PermissionStrings.getString(R.string.kf_loc_toggle_power_save_dialog_content)
    }
}
