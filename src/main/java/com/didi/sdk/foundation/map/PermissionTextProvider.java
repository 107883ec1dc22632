/*
 * Supplies the permission helper with localized dialog texts: the confirm and cancel button labels
 * and an explanation for each permission. All texts are read from string resources through the
 * context that MapHelper.registerPermissionProvider passes in. Permission names are compared
 * without regard to case against Android manifest permission strings. A name that matches none of
 * them is returned unchanged as its own description.
 */
package com.didi.sdk.foundation.map;

import android.content.Context;

import com.didi.commoninterfacelib.permission.PermissionDescriptionProvider;

final class PermissionTextProvider
    implements PermissionDescriptionProvider
{

    /**
     * Used only to resolve string resources. MapHelper.init supplies the Application, so the
     * strings follow the app's current locale configuration.
     */
    final Context context;

    PermissionTextProvider(Context context1)
    {
        context = context1;
    }

    @Override
    public String getConfirmText()
    {
        return context.getString(R.string.driver_sdk_permission_description_dialog_confirm);
    }

    @Override
    public String getCancelText()
    {
        return context.getString(R.string.driver_sdk_permission_description_dialog_cancel);
    }

    @Override
    public String getPermissionDescription(String s)
    {
        // Because the comparison ignores case, "android.permission.camera" also gets the camera
        // text.
        if("android.permission.CAMERA".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_camera);
        if("android.permission.READ_EXTERNAL_STORAGE".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_readstore);
        if("android.permission.WRITE_EXTERNAL_STORAGE".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_writestore);
        if("android.permission.READ_SMS".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_readsms);
        if("android.permission.CALL_PHONE".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_callphone);
        // Coarse, background and fine location (on the next check) all map to the same location
        // text.
        if("android.permission.ACCESS_COARSE_LOCATION".equalsIgnoreCase(s) || "android.permission.ACCESS_BACKGROUND_LOCATION".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_location);
        if("android.permission.ACCESS_FINE_LOCATION".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_location);
        if("android.permission.RECORD_AUDIO".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_recording);
        if("android.permission.READ_PHONE_STATE".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_phonestate);
        // An unmatched name such as "android.permission.SEND_SMS" falls through and is returned
        // as-is. A null name matches nothing, because equalsIgnoreCase(null) is false, so null is
        // returned.
        if("android.permission.READ_CONTACTS".equalsIgnoreCase(s))
            return context.getString(R.string.driver_sdk_permission_description_readcontact);
        else
            return s;
    }
}
