/*
 * Grant-side counterpart of HandlePermissionDenied. Invoking it reports the grant to the optional
 * callback and then drops recordPermission's dialogs for that permission; a null callback skips
 * only the report.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * On grant, the callback fires first, then dialogs left from an earlier denial are cleared.
 */
internal class HandlePermissionGranted(
    val recordPermission: RecordPermission,
    val callback: PermissionServiceProvider.RequestCallback?,
    val permission: PermissionServiceProvider.Permission
) : Function0<Unit> {

    override fun invoke() {
        callback?.onPermissionGranted(permission)
        recordPermission.clearRelatedDialog(permission)
    }
}
