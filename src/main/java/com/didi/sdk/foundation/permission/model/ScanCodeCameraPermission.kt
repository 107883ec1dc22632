/*
 * Supplies fixed values that describe a camera permission for code scanning. It pairs the platform
 * CAMERA permission with CameraPermission as its checker class.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * @Package     com.didi.sdk.foundation.permission.model
 */
class ScanCodeCameraPermission : PermissionServiceProvider.Permission {
    override fun getString(): String {
        return Manifest.permission.CAMERA
    }

    override fun getCheckerClz(): Class<CameraPermission> {
        return CameraPermission::class.java
    }

    override fun getRequestCode(): Int {
        return 2
    }

    /**
     * FaceVerifyCameraPermission has the same string and scene but returns false here.
     */
    override fun isCompulsive(): Boolean {
        return true
    }

    override fun getDesc(): String {
        return "相机"
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }

    override fun getScene(): Int {
        return 3
    }

}
