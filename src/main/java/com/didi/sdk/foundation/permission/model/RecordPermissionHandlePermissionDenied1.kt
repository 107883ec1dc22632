package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.foundation.permission.model.RecordPermission.Companion.reportStat
import com.didi.sdk.tools.utils.ThreadUtils
import java.lang.ref.WeakReference

/**
 * Handles a denied record permission: notifies the callback, then shows a scene-specific dialog
 * and remembers it.
 */
private class RecordPermissionHandlePermissionDenied1(
    val recordPermission: RecordPermission,
    val permission: PermissionServiceProvider.Permission,
    val callback: PermissionServiceProvider.PermissionCallback?,
    val activity: FragmentActivity
) : Function0<Unit> {

    override fun invoke() {
        // Old dialogs for this permission are cleared before a new one may be shown.
        recordPermission.clearRelatedDialog(permission)
        callback?.onPermissionDenied(permission)
        val scene = permission.scene
        // Stays null when no dialog is shown or for an unlisted scene, so nothing is stored.
        var dialog: DialogFragment? = null
        when (scene) {
            0 -> {
                if (RecordPermission.showAutoEndOffDialog(recordPermission, activity, callback, permission).also {
                        dialog = it
                    }
                    != null
                ) {
                    // Stat value "2" marks a dialog shown, "0" marks none shown, per scene code.
                    reportStat(6, "2")
                    OmegaTracker.getInstance().trackEvent("kf_home_orderInErrCard_sw", mapOf("page" to "home"))
                } else {
                    reportStat(6, "0")
                }
            }
            1 -> {
                dialog = RecordPermission.showJsCallTipsDialog(recordPermission, activity, callback, permission)
                // Online state is refreshed whether or not the tips dialog appears.
                OnlineStateService.getInstance().updateState(OnlineStateServiceProvider.OnlineState.getOnlineState())
                if (dialog != null) {
                    reportStat(7, "2")
                } else {
                    reportStat(7, "0")
                }
            }
            2 -> {
                if (RecordPermission.showStartOffInterceptDialog(recordPermission, activity, callback, permission).also {
                        dialog = it
                    }
                    != null
                ) {
                    reportStat(12, "2")
                    // The timeout task is only scheduled when a record config exists; otherwise
                    // the dialog has no automatic timeout.
                    RecordService.getInstance().audioRecordConfig?.let {
                        ThreadUtils.postDelayed(
                            RecordPermission.getTripDialogTimeoutTask(recordPermission),
                            getMaxPermisDenyDuration(it)
                        )
                    }
                } else {
                    reportStat(12, "0")
                }
            }
            3 -> {
                // Scene 3 shows its dialog without reporting a stat.
                dialog = RecordPermission.showTripRecordDeniedDialog(recordPermission, activity, callback, permission)
            }
        }
        if (dialog != null) {
            // Stored weakly by scene, so a dismissed dialog can be collected and a later one for
            // the same scene replaces it.
            recordPermission.getDialogs().put(permission.scene, WeakReference(dialog))
        }
    }
}
