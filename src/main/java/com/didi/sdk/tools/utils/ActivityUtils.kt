/*
 * Stateless helpers the screens call for an activity's state, the main thread, the app's settings
 * page, the target SDK, foreground state, the channel and the device id. deviceHelper is one
 * shared DeviceHelper.
 */
package com.didi.sdk.tools.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.util.Log

/**
 * Activity, app and device facts the screens ask for.
 */
object ActivityUtils {

    private const val TAG = "ActivityUtils"

    @JvmField
    val deviceHelper = DeviceHelper()

    /**
     * Nothing may be shown on or answered to an activity that is null, finishing or destroyed.
     */
    @JvmStatic
    fun isActivityInvalid(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed

    /**
     * Runs [r] on the main thread: through the activity when [context] is one, else through
     * [ThreadUtils.runOnUiThread].
     */
    @JvmStatic
    fun runOnUiThread(context: Context?, r: Runnable) {
        if (context is Activity) {
            // Activity.runOnUiThread runs r at once when already on the main thread and posts it
            // otherwise.
            context.runOnUiThread(r)
        } else {
            ThreadUtils.runOnUiThread(r)
        }
    }

    /**
     * Opens this app's page in the system settings; [onFailure] runs when no screen takes it.
     */
    @JvmStatic
    fun openAppDetailSettings(context: Context, onFailure: Runnable?) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            // A missing settings screen (ActivityNotFoundException) or any other failure is logged
            // and handed to onFailure, so the caller never sees the exception.
            Log.w(TAG, "openAppDetailSettings failed", e)
            onFailure?.run()
        }
    }

    object VersionHelper {
        /**
         * The target SDK the app declares, not the device's API level.
         */
        @JvmStatic
        fun targetSdkVersion(context: Context): Int = context.applicationInfo.targetSdkVersion
    }

    object ApplicationState {
        /**
         * True while this process is the foreground one, i.e. one of its activities is visible.
         */
        @JvmStatic
        fun isAppForeground(context: Context): Boolean {
            // Without an ActivityManager the app counts as not foreground.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            val pid = Process.myPid()
            return am.runningAppProcesses?.any {
                // Only this process's own entry at IMPORTANCE_FOREGROUND counts; a null process
                // list gives false.
                it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } ?: false
        }
    }

    object AppInfo {
        /**
         * The distribution channel, meta-data "CHANNEL" of the application; null when absent.
         */
        @JvmStatic
        fun getChannel(context: Context): String? =
            try {
                // Any lookup failure gives null; a value that isn't text is turned into text, e.g.
                // a numeric channel 100 gives "100".
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData?.get("CHANNEL")?.toString()
            } catch (e: Exception) {
                null
            }
    }

    class DeviceHelper {
        /**
         * Settings.Secure.ANDROID_ID; null when the system has none.
         */
        fun getDeviceId(context: Context): String? =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        /**
         * [getDeviceId], or "" when there is none, for places that can't take null.
         */
        fun getSecureDeviceId(context: Context): String = getDeviceId(context) ?: ""
    }
}
