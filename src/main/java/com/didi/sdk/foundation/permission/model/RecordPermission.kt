/*
 * Handles the microphone (RECORD_AUDIO) permission as a single shared instance. It hands out
 * scene-specific Permission objects, reacts to grant or denial by logging an event and posting the
 * follow-up work to the UI thread, and shows scene-specific dialogs that lead to the settings
 * page. Each dialog method first dismisses whatever dialog is held in dialogs for the same request
 * code, then shows a new one. The new dialog's confirm action is a task object built from this
 * instance, the activity, the permission and the callback.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.foundation.permission.PermissionStrings
import com.didi.sdk.foundation.permission.PermissionTexts.Record as PermissionTexts
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.SystemPermissionChecker
import com.didi.sdk.tools.utils.ThreadUtils
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class RecordPermission : AbsPermission(), PermissionServiceProvider.RecordPermission {
    /**
     * Maps a permission's request code to its open dialog, held weakly so a destroyed fragment can
     * still be garbage-collected; clearRelatedDialog is the reader here.
     */
    internal val dialogs: WeakHashMap<Int, WeakReference<DialogFragment>> = WeakHashMap<Int, WeakReference<DialogFragment>>()

    internal val tripDialogTimeoutTask: Runnable = TrackEventRunnable

    companion object {
        /**
         * Scene identifiers 0 to 3, one per situation in which recording permission is requested.
         */
        const val SCENE_JS_CALL = 0
        const val SCENE_LISTENING_ORDER = 1
        const val SCENE_START_OFF = 2
        const val SCENE_TRIP_RECORD = 3

        /**
         * Built on first call to get(); Kotlin's default lazy is synchronized, so concurrent first
         * calls still yield one instance.
         */
        private val instance: RecordPermission by lazy {
            RecordPermission()
        }

        @JvmStatic
        fun get(): RecordPermission = instance

        /**
         * If the RecordService has no event reporter, the event is silently dropped.
         */
        fun trackRecordEvent(type: Int, messageData: String) {
            val event = RecordService.getInstance().eventReporter
            event?.logEvent(type, messageData)
        }
    }

    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: Permission) {
        showPermissionTips(activity,
                PermissionTexts.tipsTitle, PermissionTexts.tipsContent)
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: RequestCallback?,
                                         permission: Permission) {
        // Both the granted and denied paths log the same event (type 4, "1") before handing off.
        trackRecordEvent(4, "1")
        // The handler object runs on the UI thread via ThreadUtils, so the callback and any UI it
        // touches are reached there regardless of the calling thread.
        ThreadUtils.runOnUiThread(HandlePermissionGranted(this, callback, permission))
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: RequestCallback?,
                                        permission: Permission) {
        trackRecordEvent(4, "1")
        ThreadUtils.runOnUiThread(HandlePermissionDenied(this, permission, callback, activity))
    }

    internal fun showAutoEndOffDialog(activity: FragmentActivity, callback: RequestCallback?,
                                     permission: Permission): DialogFragment? {
        // Dismissing the previous dialog for this request code first keeps two dialogs from
        // stacking for one permission.
        clearRelatedDialog(permission)
        return showDialog(activity, PermissionTexts.dialogTitle, PermissionTexts.autoEndOffContent,
                PermissionStrings.getString(R.string.cancel),
                TrackPermissionStatRunnable,
                PermissionStrings.getString(R.string.go_to_settings_page),
                PermissionRequestTask(this, activity, permission, callback))
    }

    internal fun showJsCallTipsDialog(activity: FragmentActivity, callback: RequestCallback?,
                                     permission: Permission
    ): DialogFragment? {
        clearRelatedDialog(permission)
        return showDialog(activity, PermissionTexts.dialogTitle, PermissionTexts.jsCallContent,
                PermissionStrings.getString(R.string.cancel),
                ReportTask,
                PermissionStrings.getString(R.string.go_to_settings_page),
                JsCallRequestTask(this, activity, permission, callback))
    }

    internal fun showStartOffInterceptDialog(activity: FragmentActivity,
                                            callback: RequestCallback?,
                                            permission: Permission
    ): DialogFragment? {
        clearRelatedDialog(permission)
        return showDialog(activity,
                PermissionTexts.dialogTitle,
                PermissionTexts.startOffInterceptContent,
                PermissionStrings.getString(R.string.cancel),
                DenyFullRecordCancelTask(this),
                PermissionStrings.getString(R.string.go_to_settings_page),
                DenyFullRecordSetTask(this, activity, permission, callback))
    }

    /**
     * Unlike the other three dialog methods, this one takes its title and content from string
     * resources instead of PermissionTexts.
     */
    internal fun showTripRecordDeniedDialog(
            activity: FragmentActivity, callback: RequestCallback?,
            permission: Permission
    ): DialogFragment? {
        clearRelatedDialog(permission)
        return showDialog(activity,
                PermissionStrings.getString(R.string.kf_mic_permission_tips_dialog_title),
                PermissionStrings.getString(R.string.kf_mic_permission_tips_dialog_content_for_trip_check),
                PermissionStrings.getString(R.string.cancel),
                null,
                PermissionStrings.getString(R.string.go_to_settings_page),
                TripRecordRequestTask(this, activity, permission, callback))
    }

    override fun clearRelatedDialog(permission: Permission) {
        // Example: if request code 5 maps to a reference whose fragment was already collected, the
        // entry is removed and nothing is dismissed.
        val reference = dialogs[permission.getRequestCode()]
        if (reference != null) {
            dialogs.remove(permission.getRequestCode())
            val dialog = reference.get()
            if (dialog != null) {
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // after the activity has saved its state.
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Each getter builds a fresh Permission object on every call; none are cached.
     */
    override fun getOnJsCall(): Permission = StartOffRecordPermission()


    override fun getOnListeningOrder(): Permission = ListeningOrderRecordPermission()


    override fun getOnStartOff(): Permission = StartRecordAudioPermission()


    override fun getOnStartRecord(): Permission = RecordPermissionProvider()


    /**
     * Checks the live system grant through the application context, independent of any dialog or
     * request flow above.
     */
    override fun checkSelfPermission(): Boolean {
        return SystemPermissionChecker.checkSelfPermission(
            ContextProviderService.getInstance().getContext(),
            Manifest.permission.RECORD_AUDIO
        )
    }
}
