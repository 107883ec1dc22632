/*
 * Supplies fixed values that describe a camera permission for face verification. It pairs the
 * platform CAMERA permission with CameraPermission as its checker class.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * @Package     com.didi.sdk.foundation.permission.model
 */
class FaceVerifyCameraPermission : PermissionServiceProvider.Permission {
    override fun getString(): String {
        return Manifest.permission.CAMERA
    }

    override fun getCheckerClz(): Class<CameraPermission> {
        return CameraPermission::class.java
    }

    override fun getRequestCode(): Int {
        return 1
    }

    /**
     * ScanCodeCameraPermission shares the CAMERA string and scene 3, but it returns true here and
     * request code 2, where this one returns false and 1.
     */
    override fun isCompulsive(): Boolean {
        return false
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
