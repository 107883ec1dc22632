/*
 * Supplies the storage settings used when scanning a QR code; SdCardPermission.getOnScanQrCode()
 * builds a new instance on each call.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import com.didi.sdk.business.api.PermissionServiceProvider

class ScanQrCodeSdCardPermission : PermissionServiceProvider.Permission {
    override fun getScene(): Int {
        // Reading SdCardPermission's constant (value 1) instead of a literal keeps this scene in
        // step with the manager; request code 5 and a check at page start complete the setup.
        return SdCardPermission.SCENE_SCAN_QR_CODE
    }

    override fun getCheckerClz(): Class<*> {
        return SdCardPermission::class.java
    }

    override fun getString(): String {
        return WRITE_EXTERNAL_STORAGE
    }

    override fun checkOnPageStarted(): Boolean {
        return true
    }

    override fun getDesc(): String {
        return "存储"
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun getRequestCode(): Int {
        return 5
    }

}
