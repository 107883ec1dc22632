/*
 * Drives the permission service end to end under Robolectric with a real MainActivity in front.
 * Each test takes a scene's Permission from the service and calls requestPermission or
 * checkPermission. It then plays the OS side, either by granting on the shadow application or by
 * handing a result to the activity's onRequestPermissionsResult. Outcomes are read in three ways:
 * the Recorder collects granted and denied callbacks, the tips card and the latest dialog are
 * scanned for their texts, and the shadow activity's last permission request shows whether the OS
 * prompt was raised again. start must run first because the click guard, the login and the dialog
 * history are shared state.
 */
package com.didi.sdk.foundation.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback;
import com.didi.sdk.business.api.PermissionServiceProvider.Permission;
import com.didi.sdk.business.api.PermissionServiceProvider.RecordPermission;
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.didi.sdk.foundation.permission.model.LocationSwitchStateCallback;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission jobs through PermissionService, with MainActivity in front.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {

    /**
     * The shared service instance; every scene's Permission is reached through its getters, so all
     * tests talk to the same object.
     */
    private final PermissionService service = PermissionService.getInstance();
    /**
     * One Recorder serves as both RequestCallback and CheckCallback, so answers from the request
     * path and the check path land in the same two lists.
     */
    private final Recorder rec = new Recorder();
    private MainActivity activity;

    /**
     * The order matters: the click guard is cleared before any dialog click, the login is stored
     * before the activity is built, and the dialog record is reset last so that
     * ShadowDialog.getLatestDialog sees only dialogs the test itself raised.
     */
    @Before
    public void start() throws ReflectiveOperationException {
        // the dialog buttons' fast-click guard is static, and each test's clock starts again: forget an earlier test's click
        java.lang.reflect.Field guard = com.didi.sdk.tools.utils.ClickUtils.class.getDeclaredField("filter");
        guard.setAccessible(true);
        // lastClickTime is looked up on the declared type of the filter field, so it is found on
        // whatever class that field holds.
        java.lang.reflect.Field last = guard.getType().getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // guard.get(null) works because filter is a static field; writing null into its
        // lastClickTime drops the remembered time, so this test's first click is not measured
        // against an earlier test's click.
        last.set(guard.get(null), null);
        LoginSupport.storeLogin(); // MainActivity stays only with a stored login
        // setup runs create, start and resume, so the activity is in front before any permission
        // request needs it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home page's loading dialog is not one of these dialogs
        DialogManager.getInstance().dismissLoading();
        // After this reset getLatestDialog returns null until a new dialog shows, which is what
        // the null checks in later tests rely on.
        ShadowDialog.reset();
    }

    @Test
    public void requestShowsTipsRaisesTheOsRequestAndReportsTheGrant() {
        Permission scan = service.getCameraPermission().getOnScanCode();
        // While the camera is not held, the request returns -1 and raises the OS prompt; once it
        // is granted, the same call returns 0 (see the end of this test).
        assertEquals(-1, service.requestPermission(scan, rec));
        View card = activity.findViewById(R.id.permissionTips);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(texts(card).contains("相机权限使用说明"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(CAMERA, asked.requestedPermissions[0]);

        // The grant is made on the shadow application as well as reported in the result array, so
        // a later check of the permission finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The tips card is hidden again once the result has been handled.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(List.of(scan), rec.granted);
        assertEquals(0, service.requestPermission(scan, rec));
    }

    @Test
    public void aDenialIsStoredAndOnlyCompulsiveOnesAreAskedAgain() {
        Permission face = service.getCameraPermission().getOnFaceVerify();
        service.requestPermission(face, rec);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denial is persisted under the permission's name in the "kfpermis" storage, so it
        // outlives this request.
        assertTrue(KVStorageService.getInstance().getStorage("kfpermis").getBoolean(CAMERA));
        assertTrue(dialogTexts().contains("相机权限未开启"));
        click("暂不开启");
        // The denial reaches the callback only after the dialog's button is clicked.
        assertEquals(List.of(face), rec.denied);

        service.requestPermission(face, rec);
        // With the denial stored, asking again for the face-verify scene raises no new OS request:
        // the last recorded request is still the same object, and the denied dialog is shown
        // instead.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertTrue(dialogTexts().contains("相机权限未开启"));
        service.requestPermission(service.getCameraPermission().getOnScanCode(), rec);
        // The scan-code scene asks the OS again despite the stored camera denial, so a new request
        // object is recorded.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void checkAnswersAndPreHandlingShowsTheDeniedDialog() {
        Permission qr = service.getSdCardPermission().getOnScanQrCode();
        // With pre-handling off, checkPermission only answers; the storage permission is not
        // granted yet, so it returns false.
        assertFalse(service.checkPermission(qr, false));
        service.checkPermission(qr, false, rec);
        assertEquals(List.of(qr), rec.denied);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Even after the looper idles, no dialog has appeared, so the callback form with false
        // also shows nothing.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(service.checkPermission(qr, true));
        // With pre-handling on, the check still returns false but shows the denied dialog.
        assertTrue(dialogTexts().contains("存储权限未开启"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // After the grant, both the plain form and the callback form answer granted.
        assertTrue(service.checkPermission(qr, false));
        service.checkPermission(qr, false, rec);
        assertEquals(List.of(qr), rec.granted);
    }

    @Test
    public void locationDenialGivesADialogForModeSettingsAndADenialForTheHomePage() {
        Permission home = service.getLocationPermission().getOnHomePageShow();
        service.checkPermission(home, true, rec);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The home page scene shows no dialog even with pre-handling on.
        assertEquals(null, ShadowDialog.getLatestDialog());
        Permission mode = service.getLocationPermission().getOnClickModeSettings();
        service.requestPermission(mode, rec);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(dialogTexts().contains("定位权限未开启"));
        // The dialog's cancel button delivers the denial for the mode-settings scene.
        click("取消");
        assertEquals(List.of(mode), rec.denied);
    }

    @Test
    public void switchStatesMapToGrantAndTheOffGpsOnlyAndPowerSaveDialogs() {
        LocationPermission handler = LocationPermission.get();
        Permission mode = handler.getOnClickModeSettings();
        // The callback is built directly from the handler, the recorder and the activity, so each
        // switch state can be fed in without a real location provider.
        LocationSwitchStateCallback states = new LocationSwitchStateCallback(handler, rec, activity);
        // Switch on is reported as a grant; each of the other three states opens its own dialog
        // instead.
        states.onSwitchOn(mode);
        assertEquals(List.of(mode), rec.granted);
        states.onSwitchOff(mode);
        assertTrue(dialogTexts().contains("定位服务未开启"));
        states.onGpsOnly(mode);
        assertTrue(dialogTexts().contains("当前仅使用GPS定位，位置可能不准，影响派单，请调整为高精度模式"));
        states.onNetworkOnly(mode);
        assertTrue(dialogTexts().contains("当前为省电定位模式，位置可能不准，影响派单，请调整为高精度模式"));
        // "go adjust": no location settings page in the sandbox, so the "i know" tips follow
        click("去调整");
        assertTrue(dialogTexts().contains("无法打开定位设置，请前往系统设置关闭省电定位模式"));
    }

    @Test
    public void eachMicrophoneSceneHasItsDialogAndAGrantDismissesIt() {
        RecordPermission record = service.getRecordPermission();
        String[] contents = {
                "未开启麦克风权限，当前功能无法使用，请前往开启",
                "未开启麦克风权限，无法进行行程录音，已为您自动收车，请开启后再出车",
                "未开启麦克风权限，无法进行行程录音，暂时无法出车，请前往开启",
                "行程中需要使用麦克风录音，保障司乘双方的安全，请前往开启"};
        Permission[] scenes = {record.getOnJsCall(), record.getOnListeningOrder(), record.getOnStartOff(),
                record.getOnStartRecord()};
        // scenes and contents are paired by index, so each scene checked with pre-handling must
        // show the text at the same position.
        for (int i = 0; i < scenes.length; i++) {
            service.checkPermission(scenes[i], true);
            assertTrue(contents[i], dialogTexts().contains(contents[i]));
        }
        Dialog trip = ShadowDialog.getLatestDialog();
        // Checking the last scene again closes the dialog that is showing; a second idle then
        // shows a fresh one, so trip and again are different dialogs.
        service.checkPermission(scenes[3], true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(trip.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        // Once the microphone is granted, the same check closes the dialog instead of opening one.
        service.checkPermission(scenes[3], true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
    }

    @Test
    public void phoneStateShowsItsTipsThenTheNotOpenDialog() {
        Permission phone = service.getPhoneInfoPermission().getOnH5Take();
        service.requestPermission(phone, rec);
        assertTrue(texts(activity.findViewById(R.id.permissionTips)).contains("设备权限使用说明"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The phone-info scene asks for READ_PHONE_STATE, and its tips card shows before the OS
        // answers.
        assertEquals(READ_PHONE_STATE, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denied dialog carries its title and both button labels as TextView texts.
        List<String> texts = dialogTexts();
        assertTrue(texts.contains("设备权限未开启"));
        assertTrue(texts.contains("暂不开启"));
        assertTrue(texts.contains("去开启"));
    }

    /**
     * Idles the main looper so a pending dialog transaction completes, then returns every text in
     * the latest dialog's window. If no dialog was ever shown, getLatestDialog is null and the
     * call throws.
     */
    private static List<String> dialogTexts() {
        shadowOf(android.os.Looper.getMainLooper()).idle();  // the dialog fragment's transaction
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Clicks the first view, searched depth first, whose text equals the given label. If none
     * matches, find returns null and performClick throws. The idle afterwards lets any work posted
     * by the click run before the test asserts.
     */
    private static void click(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order, depth-first search that returns the first match. contentEquals compares the
     * CharSequence content, so styled text with the same characters still matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView in pre-order. Buttons extend TextView, so their labels
     * are included alongside titles and messages.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /**
     * Keeps every callback in arrival order without removing duplicates, so equality with a
     * one-element list proves exactly one call.
     */
    static class Recorder implements RequestCallback, CheckCallback {
        final List<Permission> granted = new ArrayList<>();
        final List<Permission> denied = new ArrayList<>();

        @Override public void onPermissionGranted(Permission permission) { granted.add(permission); }

        @Override public void onPermissionDenied(Permission permission) { denied.add(permission); }
    }
}
