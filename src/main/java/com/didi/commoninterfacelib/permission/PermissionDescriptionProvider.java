/*
 * Supplies a permission dialog's texts: the two button labels and, for each permission name, the
 * reason shown.
 */
package com.didi.commoninterfacelib.permission;

/**
 * Texts of the dialog that explains a permission before it is asked for.
 */
public interface PermissionDescriptionProvider {

    String getConfirmText();

    String getCancelText();

    /**
     * Why the app needs the permission (an Android permission name).
     */
    String getPermissionDescription(String permission);
}
