/*
 * Runs the denial path for a record permission as a Function0. It first drops the dialogs
 * recordPermission keeps for this permission and reports the denial to the callback. It then
 * chooses a dialog by permission.scene through recordPermission's show methods and logs a stat for
 * most scenes. A dialog that appears is kept in recordPermission.dialogs under
 * permission.requestCode. A scene not listed in the when gets only the callback.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.foundation.permission.model.RecordPermission.Companion.trackRecordEvent
import com.didi.sdk.tools.utils.ThreadUtils
import java.lang.ref.WeakReference

/**
 * Handles a denied record permission: notifies the callback, then shows a scene-specific dialog
 * and remembers it.
 */
internal class HandlePermissionDenied(
    val recordPermission: RecordPermission,
    val permission: PermissionServiceProvider.Permission,
    val callback: PermissionServiceProvider.RequestCallback?,
    val activity: FragmentActivity
) : Function0<Unit> {

    override fun invoke() {
        // Old dialogs for this permission are cleared before a new one may be shown.
        recordPermission.clearRelatedDialog(permission)
        // The callback hears the denial before any dialog appears, and it hears it even when no
        // dialog follows.
        callback?.onPermissionDenied(permission)
        val scene = permission.scene
        // Stays null when no dialog is shown or for an unlisted scene, so nothing is stored.
        var dialog: DialogFragment? = null
        // The scene is matched by equality against RecordPermission's constants; an unlisted value
        // skips every branch.
        when (scene) {
            RecordPermission.SCENE_LISTENING_ORDER -> {
                // The also block stores the dialog before the null test, so the branch taken and
                // the value kept at the end always agree.
                if (recordPermission.showAutoEndOffDialog(activity, callback, permission).also {
                        dialog = it
                    }
                    != null
                ) {
                    // Stat value "2" marks a dialog shown, "0" marks none shown, per scene code.
                    trackRecordEvent(6, "2")
                    // This extra event, with page set to home, fires only when the dialog was
                    // shown.
                    OmegaTracker.getInstance().trackEvent("kf_home_orderInErrCard_sw", mapOf("page" to "home"))
                } else {
                    trackRecordEvent(6, "0")
                }
                // Online state is refreshed whether or not the dialog appears.
                OnlineStateService.getInstance().updateState(OnlineStateServiceProvider.OnlineState.getOnlineState())
            }
            RecordPermission.SCENE_JS_CALL -> {
                // The same pattern, written as an assignment followed by a test. For example, a
                // null dialog logs trackRecordEvent(7, "0") and stores nothing.
                dialog = recordPermission.showJsCallTipsDialog(activity, callback, permission)
                if (dialog != null) {
                    trackRecordEvent(7, "2")
                } else {
                    trackRecordEvent(7, "0")
                }
            }
            RecordPermission.SCENE_START_OFF -> {
                if (recordPermission.showStartOffInterceptDialog(activity, callback, permission).also {
                        dialog = it
                    }
                    != null
                ) {
                    trackRecordEvent(12, "2")
                    // The timeout task is only scheduled when a record config exists; otherwise
                    // the dialog has no automatic timeout.
                    RecordService.getInstance().audioRecordConfig?.let {
                        // The delay is taken from getMaxPermisDenyDuration() of the config read at
                        // this moment.
                        ThreadUtils.postDelayed(
                            recordPermission.tripDialogTimeoutTask,
                            it.getMaxPermisDenyDuration()
                        )
                    }
                } else {
                    trackRecordEvent(12, "0")
                }
            }
            RecordPermission.SCENE_TRIP_RECORD -> {
                // The trip record scene shows its dialog without reporting a stat.
                dialog = recordPermission.showTripRecordDeniedDialog(activity, callback, permission)
            }
        }
        if (dialog != null) {
            // Stored weakly by request code, so a dismissed dialog can be collected and a later one
            // for the same permission replaces it.
            recordPermission.dialogs.put(permission.requestCode, WeakReference(dialog))
        }
    }
}
