// Stand-in for the device-info utility of the SDK's util module (com.didi.sdk.util, no file in the
// first commit): reads the device's identifiers from the platform's TelephonyManager.
package com.didi.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.ContextProviderService;

public final class SystemUtil {

    private SystemUtil() {
    }

    /** The device's IMEI; empty when it can't be read (no permission, no phone). */
    public static String getIMEI() {
        try {
            Context context = ContextProviderService.getInstance().getContext();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getImei() : null;
            return imei != null ? imei : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
