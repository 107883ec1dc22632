/*
 * Asks the shared dialog manager to close the loading dialog shown on a given activity.
 */
package com.peltelin.driver.util.helper;

import android.app.Activity;

import com.didi.sdk.business.api.DialogManager;

/**
 * Dialog helpers of the app's screens.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Closes the waiting (loading) dialog shown on the activity; nothing for null. */
    public static void dismissWaitingDialog(Activity activity) {
        if (activity != null) {
            DialogManager.getInstance().dismissLoadingDialog(activity);
        }
    }
}
