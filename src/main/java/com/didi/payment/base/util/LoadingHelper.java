/*
 * Static helpers for the pay screens: they close any ProgressDialogFragment an activity holds and
 * gather the uid and city parameters from DriverInfoService.
 */
package com.didi.payment.base.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay SDK's loading dialogs on an activity, and the common parameters of its events.
 */
public final class LoadingHelper {

    private LoadingHelper() {
    }

    /** Dismisses the loading dialogs the activity shows. */
    public static void dismiss(FragmentActivity activity) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        // Only fragments attached directly to the activity's support manager are checked, not
        // child fragments; dismissAllowingStateLoss closes the dialog even after the activity has
        // saved its state.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    /** The signed-in user's id ("uid") and city ("city_id"). */
    public static Map<String, Object> getCommonParams(Context context) {
        // A new map is built on every call, so callers may add their own keys to it.
        Map<String, Object> params = new HashMap<>();
        DriverInfoService info = DriverInfoService.getInstance();
        params.put("uid", info.getDriverId());
        params.put("city_id", info.getRegisteredCity());
        return params;
    }
}
