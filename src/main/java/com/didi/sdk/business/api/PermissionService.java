package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Runtime permissions for every module: requests and checks go to the registered
 * {@link PermissionServiceProvider}.
 */
public final class PermissionService implements PermissionServiceProvider {

    private static final class InstanceHolder {
        static final PermissionService instance = new PermissionService();
    }

    public static final PermissionService getInstance() {
        return InstanceHolder.instance;
    }

    private final PermissionServiceProvider delegate;

    private PermissionService() {
        this.delegate = ServiceLocator.load(PermissionServiceProvider.class).get();
    }

    /**
     * Without a provider nothing is requested and -1 is returned.
     */
    @Override
    public final int requestPermission(Permission permission, RequestCallback callback) {
        return delegate != null ? delegate.requestPermission(permission, callback) : -1;
    }

    @Override
    public final int requestPermission(Permission permission, boolean needPreHandle) {
        return delegate != null ? delegate.requestPermission(permission, needPreHandle) : -1;
    }

    @Override
    public final boolean checkPermission(Permission permission, boolean needPreHandle) {
        return delegate != null && delegate.checkPermission(permission, needPreHandle);
    }

    @Override
    public final void checkPermission(Permission permission, boolean needPreHandle, CheckCallback callback) {
        if (delegate != null) {
            delegate.checkPermission(permission, needPreHandle, callback);
        }
    }

    @Override
    public final void requestPermissionTip(Context context, String permissionDesc) {
        if (delegate != null) {
            delegate.requestPermissionTip(context, permissionDesc);
        }
    }

    @Override
    public final CameraPermission getCameraPermission() {
        return delegate != null ? delegate.getCameraPermission() : null;
    }

    @Override
    public final LocationPermission getLocationPermission() {
        return delegate != null ? delegate.getLocationPermission() : null;
    }

    @Override
    public final RecordPermission getRecordPermission() {
        return delegate != null ? delegate.getRecordPermission() : null;
    }

    @Override
    public final SdCardPermission getSdCardPermission() {
        return delegate != null ? delegate.getSdCardPermission() : null;
    }

    @Override
    public final PhoneInfoPermission getPhoneInfoPermission() {
        return delegate != null ? delegate.getPhoneInfoPermission() : null;
    }

    /**
     * The permission of a hybrid page's user-info call: the phone state (the device ids), the
     * phone-info permission's H5 scene.
     */
    public final PermissionRequest getUserInfoRequest() {
        return () -> getPhoneInfoPermission().getOnH5Take();
    }

    /** The permission of a hybrid page's other-info call (the rest of the device's information). */
    public final PermissionRequest getOtherInfoRequest() {
        return () -> getPhoneInfoPermission().getOnH5Take();
    }
}
