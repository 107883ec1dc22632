/*
 * Handles the result of a location permission request: either outcome clears the fragment's
 * pending-check flag, and a grant also posts a loading state and sets the location frequency from
 * the online state.
 */
package com.peltelin.driver.home.component.mainview

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * 位置权限请求回调
 * 授权后根据在线状态调整定位频率
 */
class LocationPermissionCallback(private val fragment: HomeFragment) : PermissionServiceProvider.RequestCallback {

    override fun onPermissionDenied(permission: PermissionServiceProvider.Permission) {
        fragment.isCheckLocPermission = false
    }

    override fun onPermissionGranted(permission: PermissionServiceProvider.Permission) {
        fragment.isCheckLocPermission = false
        // Loading is posted only after the first load has passed, and postValue lets this callback
        // run off the main thread.
        if (!fragment._viewModel.isFirstLoad()) {
            fragment._viewModel.getLoadingState().postValue(true)
        }
        
        // 获取到定位权限后根据在线状态调整定位频率
        val onlineStateService = OnlineStateService.getInstance()
        val locateFrequency =
            if (onlineStateService.isOnline()) 1000L
            else 36000L
        LocationService.getInstance().setLocateFrequency(locateFrequency)
    }
}
