/*
 * Supplies constant settings for a camera request checked by CameraPermission, with scene 0 and
 * request code 3.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class H5TakePicCameraPermission : PermissionServiceProvider.Permission {

    override fun getScene(): Int = 0

    override fun getCheckerClz(): Class<*> {
        return CameraPermission::class.java
    }

    override fun getString(): String {
        return Manifest.permission.CAMERA
    }

    /**
     * Unlike the location and microphone models here, this one asks to be checked when the page
     * starts.
     */
    override fun checkOnPageStarted(): Boolean {
        return true
    }

    override fun getDesc(): String {
        return "相机"
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun getRequestCode(): Int {
        return 3
    }

}
