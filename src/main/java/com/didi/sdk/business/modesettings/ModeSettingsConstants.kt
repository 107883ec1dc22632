/*
 * Groups listen-mode settings constants with small static helpers: two listen-mode codes, a
 * preference key, the get and set API names, errno codes, and two status-bar helpers. Every
 * function is @JvmStatic, so Java callers can reach it as a static method without going through
 * Companion. adjustStatusBarStyle paints an Activity's status bar white with a false flag, and
 * restoreStatusBarStyle sets it transparent with a true flag.
 */
package com.didi.sdk.business.modesettings

import android.app.Activity
import com.didi.sdk.tools.utils.StatusBarUtils

class ModeSettingsConstants {
    companion object {
        /**
         * Being a const false, any check guarded by this flag never runs its true branch.
         */
        const val SHOULD_CHECK_LOC_PERMISSION_ON_CACHE_REFRESH_FAIL = false

        /**
         *  1=>'全部接单',
         *  3=>'仅即时'
         */
        const val LISTEN_MODE_ALL = 1
        const val LISTEN_MODE_INSTANT = 3

        const val DRIVER_ORDER_SETTINGS_PREFER_DISTANCE = "kfdriver_order_settings_prefer_distance"

        /**
         * 返回服务端API的BaseUrl地址
         */
        @JvmStatic
        fun getApiUrl() = Omega.getApiUrl()

        /**
         * 将页面的状态栏颜色调整为白色
         */
        @JvmStatic
        fun adjustStatusBarStyle(activity:Activity) {
            // The color is read from the Activity's own resources, so the Activity must still hold
            // valid resources when this is called.
            StatusBarUtils.setStatusBarColor(
                activity,
                activity.resources.getColor(R.color.color_white),
                false)
        }

        /**
         * 将页面的状态栏颜色恢复为透明
         */
        @JvmStatic
        fun restoreStatusBarStyle(activity: Activity) {
            StatusBarUtils.setStatusBarColor(
                activity,
                activity.resources.getColor(android.R.color.transparent),
                true)
        }

        @JvmStatic
        fun getGetApiName(): String {
            // The name is returned as a bare path with no base URL or leading slash.
            return "dGetListenMode/index"
        }

        @JvmStatic
        fun getSetApiName(): String {
            return "dSetListenMode/index"
        }
    }

    /**
     * 接单设置相关的errno常量定义
     */
    class ErrorNo {
        /**
         * Nested in its own companion, so Kotlin callers write
         * ModeSettingsConstants.ErrorNo.RESPONSE_MODE_SETTINGS_CONFLICT.
         */
        companion object {
            /**
             * 接单模式设置冲突
             */
            const val RESPONSE_MODE_SETTINGS_CONFLICT = 22222

            /**
             * 顺路当日接单量为0
             */
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO = 114111
        }
    }
}
