/*
 * Brings the app's task to the foreground by asking ActivityManager to move the task of the top
 * activity, as reported by SpiDepsApi, to the front. bringAppForegroundIfNot checks foreground
 * state first and only then calls the context-taking overload. The no-argument overload does the
 * same move with the app context and logs through SpiDepsApi rather than Logger. When there is no
 * top activity, both overloads log and return, and an exception from the system call is caught and
 * logged rather than thrown.
 */
package com.didi.sdk.foundation.tools

import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.Logger
import com.didi.sdk.tools.utils.ActivityUtils

class AppUtil {

    companion object {

        /**
         * bring app to foreground if it's backgound
         */
        @JvmStatic
        fun bringAppForegroundIfNot() {
            val context = SpiDepsApi.getAppContext()
            // When the app is already in front, nothing is moved.
            if (!ActivityUtils.ApplicationState.isAppForeground(context)) {
                bringActivityToFront(context)
            }
        }

        /**
         * bring activity to front from background
         */
        @JvmStatic
        fun bringActivityToFront(context: Context) {
            val topActivity = SpiDepsApi.getTopActivity()
            // Without a top activity there is no task id to move, so the call ends here.
            if (null == topActivity) {
                Logger.getInstance().warn("bringActivityToFront fail")
                return
            }

            try {
                val am =
                    context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // moveTaskToFront can throw, for instance a SecurityException without the
                // task-reordering permission, so it stays inside the try.
                am.moveTaskToFront(topActivity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                Logger.getInstance().error("AppUtil", "failed to bringActivityToFront. ", e)
            }
        }

        /**
         * bring top activity to front using the app context
         */
        @JvmStatic
        fun bringActivityToFront() {
            val topActivity = SpiDepsApi.getTopActivity()
            if (null == topActivity) {
                SpiDepsApi.log("bringActivityToFront fail")
                return
            }
            try {
                val am =
                    SpiDepsApi.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                am.moveTaskToFront(topActivity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                SpiDepsApi.log("AppUtil failed to bringActivityToFront. ", e)
            }
        }
    }

}
