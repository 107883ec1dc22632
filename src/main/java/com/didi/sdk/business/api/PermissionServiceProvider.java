/*
 * Defines the permission contract shared by the facade and its provider. A Permission value
 * describes one system permission together with the class that handles it, and each category
 * interface hands out a fixed Permission per scene, such as scanning a code or serving an order.
 * Requests and checks come in callback and return-value forms. The handler interfaces add a
 * FragmentActivity to those same calls.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions: a {@link Permission} names the system permission and the handler (its
 * {@link Permission#getCheckerClz()}) that requests and checks it with its own tips, dialogs and
 * cards. Written in Java because Kotlin callers use both {@code p.string} and {@code p.getString()}.
 */
public interface PermissionServiceProvider {

    /**
     * Requests the permission through its handler; the callback hears the outcome.
     *
     * @return 0 when it is granted already, -1 otherwise
     */
    int requestPermission(Permission permission, RequestCallback callback);

    /**
     * Requests the permission; with {@code needPreHandle} the handler's tips card, grant and
     * denial UI run, without it only the system request is raised.
     */
    int requestPermission(Permission permission, boolean needPreHandle);

    /**
     * Checks the permission now; with {@code needPreHandle} the handler's grant or denial UI runs
     * too.
     */
    boolean checkPermission(Permission permission, boolean needPreHandle);

    /** Checks the permission and reports the result to the callback. */
    void checkPermission(Permission permission, boolean needPreHandle, CheckCallback callback);

    /** Opens the app's settings page so the user can grant {@code permissionDesc} there. */
    void requestPermissionTip(Context context, String permissionDesc);

    /**
     * Each getter groups the scene-specific Permission objects of one system permission.
     */
    CameraPermission getCameraPermission();

    LocationPermission getLocationPermission();

    RecordPermission getRecordPermission();

    SdCardPermission getSdCardPermission();

    PhoneInfoPermission getPhoneInfoPermission();

    interface Permission {
        /** The system permission name, e.g. android.permission.CAMERA. */
        String getString();

        /** The handler class that requests and checks this permission. */
        Class<?> getCheckerClz();

        int getRequestCode();

        /** Compulsive permissions are asked again even after the user denied them. */
        boolean isCompulsive();

        String getDesc();

        /** Whether the state is checked again when the page starts after a request. */
        boolean checkOnPageStarted();

        int getScene();

        /** The key of the denied flag. */
        default String getKey() {
            // By default the denied flag is keyed by the system name, so scenes sharing one system
            // permission share a flag unless an implementation overrides this.
            return getString();
        }

        /**
         * Alias of getRequestCode; the two differ only if an implementation overrides this
         * default.
         */
        default int requestCode() {
            return getRequestCode();
        }

        /**
         * Alias of checkOnPageStarted, under the same override rule.
         */
        default boolean shouldCheckOnStart() {
            return checkOnPageStarted();
        }
    }

    /**
     * RequestCallback and CheckCallback have the same shape but are distinct types, so an
     * implementation of one cannot be passed as the other.
     */
    interface RequestCallback {
        void onPermissionGranted(Permission permission);

        void onPermissionDenied(Permission permission);
    }

    interface CheckCallback {
        void onPermissionGranted(Permission permission);

        void onPermissionDenied(Permission permission);
    }

    /**
     * Activity-bound versions of the request and check calls, taking the FragmentActivity to run
     * against.
     */
    interface RequestHandler {
        int requestPermission(FragmentActivity activity, Permission permission, RequestCallback callback);
    }

    interface CheckHandler {
        void checkPermission(FragmentActivity activity, Permission permission, boolean needPreHandle, CheckCallback callback);

        /**
         * Same check as above, with the result returned instead of passed to a callback.
         */
        boolean checkPermission(FragmentActivity activity, Permission permission, boolean needPreHandle);
    }

    /**
     * Camera scenes: code scanning, photos taken from hybrid pages and face verification.
     */
    interface CameraPermission {
        Permission getOnScanCode();

        Permission getOnH5TakePic();

        Permission getOnFaceVerify();
    }

    /**
     * Location scenes; getOnOrderServing is what PermissionService.getPermissionHelper hands to
     * the serving screen.
     */
    interface LocationPermission {
        Permission getOnHomePageShow();

        Permission getOnClickModeSettings();

        Permission getOnOrderServing();

        Permission getOnStartOff();
    }

    /**
     * Recording scenes; unlike the other categories, this one also carries a direct grant check
     * and dialog cleanup.
     */
    interface RecordPermission {
        Permission getOnJsCall();

        Permission getOnListeningOrder();

        Permission getOnStartOff();

        Permission getOnStartRecord();

        /** Whether RECORD_AUDIO is granted, with no request or dialog. */
        boolean checkSelfPermission();

        /** Dismisses the denial dialog left open for this permission. */
        void clearRelatedDialog(Permission permission);
    }

    /**
     * Storage scenes for QR scanning and hybrid-page photos; the camera category has its own H5
     * photo scene.
     */
    interface SdCardPermission {
        Permission getOnScanQrCode();

        Permission getOnH5TakePic();
    }

    /**
     * One scene only; both hybrid-page requests in PermissionService resolve to it.
     */
    interface PhoneInfoPermission {
        Permission getOnH5Take();
    }

    /** The permission a hybrid page's call needs before it is answered. */
    interface PermissionRequest {
        /**
         * It has a single abstract method, so PermissionService builds these as lambdas.
         */
        Permission getPermission();
    }
}
