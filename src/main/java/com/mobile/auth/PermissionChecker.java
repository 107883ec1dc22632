/*
 * Asks the Context about the permission for this process's own pid and uid.
 */
package com.mobile.auth;

import android.content.Context;
import android.os.Process;

/**
 * Whether the app holds a permission: 0 (PERMISSION_GRANTED) when it does, -1 when not.
 */
public class PermissionChecker {

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
